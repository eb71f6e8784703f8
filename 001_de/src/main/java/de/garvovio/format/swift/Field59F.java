/*
 * Holds a :59F: beneficiary as free-text lines with an optional account and writes them back: the
 * tag, then '/' plus the account on its own line if set, then one CRLF-ended line per address
 * entry.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Freitext-Hinweis auf einen Beneficiary
 */
public class Field59F extends Beneficiary {
	private static final long serialVersionUID = 1L;

	String[] address;
	String account;

	public Field59F(String[] address) {
		this.address = address;
	}

	public String[] getAddress() {
		return address;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		writer.write(":59F:");
		if (account != null) {
			writer.write('/');
			writer.write(account);
			writer.write("\r\n");
		}
		for (int i = 0; i < address.length; i++) {
			writer.write(address[i]);
			writer.write("\r\n");
		}
	}

}
