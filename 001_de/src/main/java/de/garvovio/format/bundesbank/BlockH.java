/*
 * Wraps one raw EBCDIC record and extracts the SWIFT MT103 message in it on first use.
 * getSwiftMessage converts the record to ASCII once and skips the 83-byte leading part. If the
 * last byte of that part is '1', it also drops a 207-byte trailing accounting part. It then feeds
 * the rest to an MT103Parser, whose handle callback stores the result.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt103.MT103Listener;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.format.swift.mt103.MT103Parser;

public class BlockH implements BundesbankItem, MT103Listener {
	protected static final int LENGTH_FIRST_PART = 83;
	protected static final int LENGTH_ACCOUNTING_PART = 207;
	private static final long serialVersionUID = 1L;
	private byte[] rawBlock;
	private int length = -1;

	private byte[] ascii = null;

	private MT103Message message;

	protected BlockH(byte[] bytes, int length) {
		this.rawBlock = bytes;
		this.length = length;
	}
	
	public MT103Message getSwiftMessage() throws ParseException {
		if ( message == null ) {
			if ( ascii == null ) {
				ascii = new byte[length];
				EBCDICConverter.convertCharacterField(rawBlock, ascii, 0, 0, length);
			}
			boolean accountingPart = "1".equals(DTAUtil.getString(ascii, LENGTH_FIRST_PART-1, 1));
			// Example: a 400-byte record flagged '1' gives 400 - 83 - 207 = 110 SWIFT bytes, and
			// 317 when unflagged.
			int swiftLength = length - LENGTH_FIRST_PART - (accountingPart ? LENGTH_ACCOUNTING_PART : 0);
			MT103Parser parser = new MT103Parser(this);
			parser.handleBytes(ascii, LENGTH_FIRST_PART, swiftLength);
			parser.close();
		}
		return message;
	}

	@Override
	public byte[] getItem() {
		if (length != rawBlock.length) {
			byte[] raw = new byte[length];
			System.arraycopy(rawBlock, 0, raw, 0, length);
			return raw;
		} else
			return rawBlock;
	}

	@Override
	public void handle(MT103Message message) {
		this.message = message;
	}
}
