/*
 * Prints the rows either as aligned columns or as comma-separated lines. The column form splits
 * every row first, finds each column's widest cell, then pads and prints each row.
 */
package com.eg.cli;

import java.util.ArrayList;

/**
 * Prints a show reply of the manager: each item is one row whose cells are
 * separated by "~Hash~", the first row holds the column headings.
 */
public class CLIValidator {
	private static final String delim = "~Hash~";

	public void showInTabularFormat(ArrayList rows) {
		String[][] table = new String[rows.size()][];
		int columns = 0;
		for (int i = 0; i < table.length; i++) {
			// The limit -1 keeps trailing empty cells, so "a~Hash~" gives two cells and its empty
			// second column still counts in the widths.
			table[i] = rows.get(i).toString().split(delim, -1);
			columns = Math.max(columns, table[i].length);
		}
		int[] widths = new int[columns];
		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < table[i].length; j++) {
				widths[j] = Math.max(widths[j], table[i][j].length());
			}
		}
		for (int i = 0; i < table.length; i++) {
			StringBuffer line = new StringBuffer();
			StringBuffer rule = new StringBuffer();
			for (int j = 0; j < table[i].length; j++) {
				line.append(pad(table[i][j], widths[j], ' ')).append("  ");
				rule.append(pad("", widths[j], '-')).append("  ");
			}
			System.out.println(line.toString().stripTrailing());
			// Only the heading row gets a dash rule beneath it, matching the padded column widths.
			if (i == 0) {
				System.out.println(rule.toString().stripTrailing());
			}
		}
	}

	public void showInCSVFormat(ArrayList rows) {
		for (int i = 0; i < rows.size(); i++) {
			System.out.println(rows.get(i).toString().replace(delim, ","));
		}
	}

	private String pad(String cell, int width, char fill) {
		StringBuffer sb = new StringBuffer(cell);
		while (sb.length() < width) {
			sb.append(fill);
		}
		return sb.toString();
	}
}
