/*
 * Wraps one raw EBCDIC record and reads fixed-position fields from an ASCII copy that extractBlock
 * builds once and every accessor shares. The amount, a three-character currency field and a
 * one-digit field come from fixed offsets. getSwiftMessage parses the text after the first 83
 * bytes through an MT103Parser, whose handle callback stores the result. When the flag byte at
 * offset 82 is '1', it leaves out a trailing 207-byte accounting part.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt103.MT103Listener;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.format.swift.mt103.MT103Parser;

public class BlockN implements BundesbankItem, MT103Listener {
	protected static final int LENGTH_FIRST_PART = 83;
	protected static final int LENGTH_ACCOUNTING_PART = 207;
	private static final long serialVersionUID = 1L;
	private byte[] rawBlock;
	private int length = -1;

	private byte[] ascii = null;

	private MT103Message message;

	protected BlockN(byte[] bytes, int length) {
		this.rawBlock = bytes;
		this.length = length;
	}
	
	public int getFieldN9b() {
		extractBlock();
		return (int) DTAUtil.getNumericalField(ascii, 67, 1);
	}

	public String getCurrencyFieldN9a() {
		extractBlock();
		return DTAUtil.getString(ascii, 64, 3);
	}

	/**
	 * Converts the whole record only on the first call; later calls reuse ascii, so the raw buffer
	 * is read just once.
	 */
	private void extractBlock() {
		if ( ascii == null ) {
			ascii = new byte[length];
			EBCDICConverter.convertCharacterField(rawBlock, ascii, 0, 0, length);
		}
	}

	public long getAmount() throws InvalidSumAmountException {
		try {
			extractBlock();
			// Fifteen digits starting at offset 26; a NumberFormatException raised while parsing
			// is reported as InvalidSumAmountException instead.
			return DTAUtil.getNumericalField(ascii, 26, 15);
		} catch (NumberFormatException e) {
			throw new InvalidSumAmountException(new String(ascii, 25, 15));
		}
	}

	
	public MT103Message getSwiftMessage() throws ParseException {
		if ( message == null ) {
			extractBlock();
			boolean accountingPart = "1".equals(DTAUtil.getString(ascii, LENGTH_FIRST_PART-1, 1));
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
