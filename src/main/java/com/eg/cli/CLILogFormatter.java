package com.eg.cli;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats the CLI's log files: "NewLine" writes a line break, "LogTime" the
 * current date and time, any other message its text, then the stack trace of
 * the exception logged with it.
 */
public class CLILogFormatter extends Formatter {

	public String format(LogRecord record) {
		String message = record.getMessage();
		if (message.equals("NewLine")) {
			return System.getProperty("line.separator");
		}
		if (message.equals("LogTime")) {
			return new Date().toString();
		}
		if (record.getThrown() == null) {
			return message;
		}
		StringWriter trace = new StringWriter();
		record.getThrown().printStackTrace(new PrintWriter(trace));
		return message + System.getProperty("line.separator") + trace;
	}
}
