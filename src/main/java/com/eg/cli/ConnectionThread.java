package com.eg.cli;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Sends the request on the connection to the manager and reads its reply
 * (an ArrayList of Strings) into data. The thread starts when it is made;
 * done is set when it ends, after a failure too.
 */
public class ConnectionThread extends Thread {
	/**
	 * The classes that a reply of the manager may hold, an ArrayList of Strings
	 * (Object for the list's array): any other is refused
	 */
	public static final ObjectInputFilter REPLY_FILTER = ObjectInputFilter.Config
			.createFilter("java.util.ArrayList;java.lang.String;java.lang.Object;!*");

	public volatile boolean done = false;

	public ArrayList data;

	private HttpURLConnection connection;

	private boolean isObject;

	private String text;

	private Object[] objs;

	public ConnectionThread(HttpURLConnection connection, boolean isObject, String text, ArrayList data, Object[] objs) {
		this.connection = connection;
		this.isObject = isObject;
		this.text = text;
		this.data = data;
		this.objs = objs;
		// The thread starts here, after every field is set, so run sees them all. Callers poll
		// done rather than join.
		start();
	}

	public void run() {
		try {
			if (isObject) {
				ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
				for (int i = 0; i < objs.length; i++) {
					out.writeObject(objs[i]);
				}
				out.close();
			} else {
				connection.getOutputStream().write(text.getBytes("UTF-8"));
				connection.getOutputStream().close();
			}
			ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
			// The filter is set before readObject, so a reply holding any class outside the filter
			// is refused. The exception is swallowed, and data keeps only what it already held.
			in.setObjectInputFilter(REPLY_FILTER);
			data.addAll((ArrayList) in.readObject());
			in.close();
		} catch (Exception e) {
		} finally {
			// done is set in finally, so a poller ends even when sending or reading failed.
			done = true;
		}
	}
}
