/*
 * Base class for the fixed-width 160-character CFONB160 lines. It parses and builds the common
 * leading 18 characters (block type, payment type, 8 spaces, sender id) and provides padding
 * helpers. Subclasses implement buildBlock for their own layout, and write emits that line.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

public abstract class CFONB160Block implements Serializable {

	private static final long serialVersionUID = 1L;

	// C Zone
	public static final String BLOCK_TYPE_03 = "03";
	public static final String BLOCK_TYPE_06 = "06";
	public static final String BLOCK_TYPE_07 = "07";
	public static final String BLOCK_TYPE_08 = "08";
	public static final String BLOCK_TYPE_16 = "16";

	protected static final char SPACE = 32;
	protected static final char ZERO = 48;

	protected String blockType;

	protected String paymentType;
	protected String senderId; // 14 digits to 6 digits, left 8 digits are spaces

	/**
	 * Offsets: 0–1 block type, 2–3 payment type, 4–11 unused, 12–17 sender id. The line must be at
	 * least 18 characters long, or substring throws.
	 */
	protected void parseGeneralPart(String line) {
		blockType = line.substring(0, 2);
		paymentType = line.substring(2, 4);
		// from char 4 to char 12 spaces
		senderId = line.substring(12, 18).trim(); // 14 digits to 6 digits, left 8 digits are spaces
	}

	/**
	 * The exact mirror of parseGeneralPart, so that a parsed block writes its first 18 characters
	 * back at the same positions.
	 */
	protected void buildGeneralPart(StringBuilder lineBuilder) {
		lineBuilder.append(blockType);
		lineBuilder.append(paymentType);
		appendSpaces(lineBuilder, 8);
		lineBuilder.append(StringUtils.fillUpFromRight(senderId, SPACE, 6));
	}

	/**
	 * A null value still produces length filler characters, so every later field stays at its
	 * fixed offset.
	 */
	protected void fillUpFromRight(StringBuilder lineBuilder, String value, char c, int length) {
		if (value != null) {
			lineBuilder.append(StringUtils.fillUpFromRight(value, c, length));
		} else {
			appendChars(lineBuilder, c, length);
		}
	}

	protected void fillUpFromLeft(StringBuilder lineBuilder, String value, char c, int length) {
		if (value != null) {
			lineBuilder.append(StringUtils.fillUpFromLeft(value, c, length));
		} else {
			appendChars(lineBuilder, c, length);
		}
	}

	protected void appendChars(StringBuilder lineBuilder, char chr, int number) {
		for (int i = 0; i < number; i++) {
			lineBuilder.append(chr);
		}
	}

	protected void appendSpaces(StringBuilder lineBuilder, int number) {
		for (int i = 0; i < number; i++) {
			lineBuilder.append(SPACE);
		}
	}

	protected void appendZeroes(StringBuilder lineBuilder, int number) {
		for (int i = 0; i < number; i++) {
			lineBuilder.append(ZERO);
		}
	}

	/**
	 * Flushes the writer but does not close it, so the caller keeps control of the stream and can
	 * write several blocks to it.
	 */
	protected void write(OutputStream outputStream) throws IOException {
		OutputStreamWriter writer = new OutputStreamWriter(outputStream);
		writer.write(buildBlock());
		writer.flush();
	}

	protected abstract String buildBlock();

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

}
