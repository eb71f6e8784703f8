/*
 * Holds a field 25 account identification as trimmed text, optionally a bank code and account
 * joined by '/', and offers views of its parts. Equality and hash code use only that text.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field25 extends SwiftElement {
	private static final long serialVersionUID = 1L;
	String value;

	public Field25(String value) {
		if (value != null)
			value = value.trim();
		this.value = value;
	}

	public Field25(String bic, String account) {
		if (bic != null)
			bic = bic.trim();
		if (account != null)
			account = account.trim();
		this.value = bic + "/" + account;
	}

	public String getPlainValue() {
		return value;
	}

	/**
	 * Returns null when there is no '/' or when '/' is the first character.
	 */
	public String getBankcode() {
		int p = value.indexOf('/');
		return (p > 0) ? value.substring(0, p) : null;
	}

	public String getAccount() {
		int p = value.indexOf('/');
		if (p < 1)
			return this.value;

		// A trailing three-letter suffix is dropped when the part after '/' has at least four
		// characters. For example, '12345678/0123456789EUR' gives '0123456789', while
		// '12345678/EUR' is returned whole.
		String account = value.substring(p + 1);
		if (account.length() >= 4) {
			for (int i = 1; i < 4; i++)
				if (!Character.isLetter(account.charAt(account.length() - i)))
					return account;
			return account.substring(0, account.length() - 3);
		} else
			return account;
	}

	/**
	 * Only the first character is tested, so an empty value throws
	 * StringIndexOutOfBoundsException.
	 */
	public boolean isBIC() {
		return Character.isLetter(value.charAt(0));
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":25:");
		out.write(value);
		out.write("\r\n");
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Field25))
			return false;
		return this.value.equals(((Field25) obj).value);
	}
}
