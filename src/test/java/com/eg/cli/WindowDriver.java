/*
 * Runs a command class's main in this JVM with the arguments after "--", then drives its frame on
 * the event thread: it prints each text field with its index, fills fields from "index=value"
 * arguments and clicks the buttons whose text equals the second argument. It then waits for a
 * dialog, prints its message and disposes it. Exit code 4 means a window never showed within about
 * 30 seconds; exit code 3 means the JVM was still running 3 seconds after the dialog was disposed.
 */
package com.eg.cli;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs a window command in this JVM as a user would: prints its text fields,
 * types "index=value" into them, clicks a button, prints and closes the
 * dialog that follows. Usage: WindowDriver Command Button [i=value...] [-- args...]
 */
public class WindowDriver {

	public static void main(String[] args) throws Exception {
		int dash = Arrays.asList(args).indexOf("--");
		// Without "--" the command gets no arguments; "Foo OK 0=x -- a b" gives dash 3 and command
		// args {a, b}.
		String[] commandArgs = dash < 0 ? new String[0] : Arrays.copyOfRange(args, dash + 1, args.length);
		Class.forName("com.eg.cli." + args[0]).getMethod("main", String[].class).invoke(null, (Object) commandArgs);
		JFrame frame = (JFrame) waitFor(JFrame.class);
		SwingUtilities.invokeAndWait(() -> {
			ArrayList fields = new ArrayList();
			ArrayList buttons = new ArrayList();
			collect(frame, fields, buttons);
			// Indices follow collect's depth-first order, which is what the "index=value"
			// arguments refer to.
			for (int i = 0; i < fields.size(); i++) {
				System.out.println("field " + i + ": " + ((JTextComponent) fields.get(i)).getText());
			}
			// Settings run from args[2] up to "--" or the end; split limit 2 keeps later "=" in
			// the value, so "1=a=b" sets field 1 to "a=b".
			for (int i = 2; i < (dash < 0 ? args.length : dash); i++) {
				String[] setting = args[i].split("=", 2);
				((JTextComponent) fields.get(Integer.parseInt(setting[0]))).setText(setting[1]);
			}
			for (int i = 0; i < buttons.size(); i++) {
				AbstractButton button = (AbstractButton) buttons.get(i);
				if (button.getText().equals(args[1])) {
					// Queued instead of called directly, so this invokeAndWait returns and the
					// main thread can go on to wait for the dialog the click opens.
					SwingUtilities.invokeLater(button::doClick);
				}
			}
		});
		JDialog dialog = (JDialog) waitFor(JDialog.class);
		ArrayList panes = new ArrayList();
		// A null button list makes collect skip buttons.
		collect(dialog, panes, null);
		System.out.println("dialog: " + ((JOptionPane) panes.get(0)).getMessage());
		SwingUtilities.invokeLater(dialog::dispose);
		Thread.sleep(3000);
		System.out.println("window still open");
		System.exit(3);
	}

	private static Window waitFor(Class type) throws InterruptedException {
		// 300 polls of 100 ms give about 30 seconds.
		for (int i = 0; i < 300; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing()) {
					return windows[j];
				}
			}
			Thread.sleep(100);
		}
		System.out.println("no " + type.getSimpleName() + " shown");
		System.exit(4);
		// Never reached after System.exit; the return only satisfies the compiler.
		return null;
	}

	private static void collect(Container container, ArrayList fields, ArrayList buttons) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTextComponent || children[i] instanceof JOptionPane) {
				fields.add(children[i]);
			} else if (children[i] instanceof AbstractButton && buttons != null) {
				buttons.add(children[i]);
			}
			if (children[i] instanceof Container) {
				collect((Container) children[i], fields, buttons);
			}
		}
	}
}
