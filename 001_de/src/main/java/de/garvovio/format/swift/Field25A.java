/*
 * Holds a field 25A account without its leading slash. writeTo puts the ':25A:/' prefix back, so
 * parsing and writing reproduce the original line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field25A extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private String account;

	public Field25A(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":25A:/");
		out.write(account);
		out.write("\r\n");
	}
}
