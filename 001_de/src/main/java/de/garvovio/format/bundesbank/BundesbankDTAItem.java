/*
 * Keeps its own copy of the first toRead bytes of a record and parses three fixed-position decimal
 * fields from it: amount (offset 79, 11 digits), recipient account (21, 10) and bank code (13, 8).
 */
package de.garvovio.format.bundesbank;

import java.io.Serializable;

public class BundesbankDTAItem implements BundesbankItem, Serializable {
	private static final long serialVersionUID = 1L;
	byte[] cblock;

	BundesbankDTAItem(byte[] bytes, int toRead) {
		cblock = new byte[toRead];
		System.arraycopy(bytes, 0, cblock, 0, toRead);
	}

	public byte[] getData() {
		return cblock;
	}


	public long getAmount() {
		return Long.parseLong(new String(cblock, 79, 11));
	}

	public long getRecipientAccount() {
		return Long.parseLong(new String(cblock, 21, 10));
	}

	public int getRecipientBankcode() {
		return Integer.parseInt(new String(cblock, 13, 8));
	}

	@Override
	public byte[] getItem() {
		return cblock;
	}

}
