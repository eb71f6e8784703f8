/*
 * The LCR variant of the "03" line, with a different layout. The date occupies 24–29 in ddMMyy
 * form, the bank code sits at 81–85, and a 15-character creditor SIREN field sits at 134–148.
 * Parsing reads only these fields plus the common part. buildBlock writes fixed filler and
 * constants in place of comportment, sub-type, reference and originator identification.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class CFONB160Block03LCR extends CFONB160Block03 {

	private static final long serialVersionUID = 1L;

	/**
	 * Read trimmed from characters 134–148 and written back space-padded to 15 characters. A null
	 * value becomes 15 spaces.
	 */
	private String creditorSIREN; // Creancier IDxxxxxxxxxxxxxxx -> SIREN

	public CFONB160Block03LCR() {
		super();
	}

	/**
	 * The implicit super() first sets blockType to "03", and parseGeneralPart then replaces it
	 * with the line's own value. An unparseable date leaves the execution date null.
	 */
	public CFONB160Block03LCR(String dLine) {
		parseGeneralPart(dLine);
		try {
			this.setExecutionDate(CFONB160.DDMMYY.parse(dLine.substring(24, 30)));
		} catch (ParseException ex) {
			// Ignore
		}
		this.originator = dLine.substring(30, 54).trim();
		this.currencyFlag = dLine.charAt(80);
		this.bankCode = dLine.substring(81, 86);
		this.branchCode = dLine.substring(86, 91);
		this.accountNumber = dLine.substring(91, 102);
		this.creditorSIREN = dLine.substring(134, 149).trim(); // 15 chars
	}

	public String getCreditorSIREN() {
		return creditorSIREN;
	}

	public void setCreditorSIREN(String creditorSIREN) {
		this.creditorSIREN = creditorSIREN;
	}

	protected String buildBlock() {
		StringBuilder lineBuilder = new StringBuilder(160);
		lineBuilder.append(blockType);
		lineBuilder.append(paymentType);
		// Positions 4–11 hold this fixed value here, where the general Block03 line has spaces.
		lineBuilder.append("00000001");

		lineBuilder.append(StringUtils.fillUpFromRight(senderId, SPACE, 6));
		appendSpaces(lineBuilder, 6);
		// The date written is today's date, not the stored execution date, so parsing a line and
		// building it again can change this field.
		lineBuilder.append(CFONB160.DDMMYY.format(new Date()));

		lineBuilder.append(StringUtils.fillUpFromRight(originator, SPACE, 24));
		appendSpaces(lineBuilder, 24);

		// Position 78 is the constant '3' and position 79 is '0', followed by the currency flag at
		// 80. This keeps the bank code at 81.
		lineBuilder.append('3');
		lineBuilder.append('0'); // Comportement
		lineBuilder.append(currencyFlag);

		lineBuilder.append(bankCode);
		lineBuilder.append(branchCode);
		lineBuilder.append(accountNumber);
		appendSpaces(lineBuilder, 16);
		appendSpaces(lineBuilder, 6); // Critère de dotation
		appendSpaces(lineBuilder, 10);

		// Creancier IDxxxxxxxxxxxxxxx -> SIREN
		fillUpFromRight(lineBuilder, creditorSIREN, SPACE, 15);
		appendSpaces(lineBuilder, 11);

		return lineBuilder.toString();
	}
}
