/*
 * The "03" header line of a CFONB160 payment file. One constructor parses a 160-character line at
 * fixed offsets. buildBlock writes the same fields back at the same offsets, using space padding
 * for text fields and zeroes when no date is set. The date carries only one year digit, so parsing
 * rebuilds the full year from the current date.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class CFONB160Block03 extends CFONB160Block {

	private static final long serialVersionUID = 1L;

	// D Zone
	protected static final char XPF_CHAR = 32;
	protected static final char EUR_CHAR = 69;

	/**
	 * The defaults are spaces, so a block built with the no-argument constructor still writes
	 * filler at offsets 18 and 20.
	 */
	private char comportment = SPACE;
	private char subType = SPACE;

	private Date executionDate; // ddMMy
	protected String originator; // max 24 char
	private String refNumber; // max 7 char
	protected char currencyFlag = EUR_CHAR;
	protected String bankCode; // 5 char
	protected String branchCode; // 5 char
	protected String accountNumber; // 11 char
	private String originatorIdentification; // 16 char

	/**
	 * This constructor is also the implicit super() call from the parsing constructors, which then
	 * overwrite blockType from the line.
	 */
	public CFONB160Block03() {
		this.blockType = BLOCK_TYPE_03;
	}

	public CFONB160Block03(String dLine) {
		parseGeneralPart(dLine);

		comportment = dLine.charAt(18);
		subType = dLine.charAt(20);

		try {
			StringBuffer dateBuffer = new StringBuffer();
			// Characters 25–28 give the day and month, and character 29 gives only the last year
			// digit. The century and decade come from today. For example, with the current decade
			// digit 2 and year digit 4, a read digit 5 becomes century + "2" + "5".
			dateBuffer.append(dLine.substring(25, 29));
			int readDecade = Integer.parseInt(dLine.substring(29, 30));
			String yearString = CFONB160.DDMMYYYY.format(new Date()).substring(4);
			dateBuffer.append(yearString.substring(0, 2));
			int currentDecade = Integer.parseInt(yearString.substring(2, 3));
			int currentDecadeDigit = Integer.parseInt(yearString.substring(3));
			// special case: read year digit is 0 and current year digit is 9
			if (readDecade == 0 && currentDecadeDigit == 9) {
				dateBuffer.append(currentDecade + 1);
			} else {
				dateBuffer.append(currentDecade);
			}
			dateBuffer.append(readDecade);
			this.executionDate = CFONB160.DDMMYYYY.parse(dateBuffer.toString());
		} catch (ParseException ex) {
			this.executionDate = null;
		}
		// Text fields are trimmed on read and padded again in buildBlock. Branch code, account
		// number and bank code are kept untrimmed at 5, 11 and 5 characters.
		this.originator = dLine.substring(30, 54).trim();
		this.refNumber = dLine.substring(54, 61).trim();
		this.currencyFlag = dLine.charAt(80);
		this.branchCode = dLine.substring(86, 91);
		this.accountNumber = dLine.substring(91, 102);
		this.originatorIdentification = dLine.substring(102, 118).trim();
		// In this layout the bank code sits near the end of the line, at 149–153. Positions 81–85
		// are written as spaces.
		this.bankCode = dLine.substring(149, 154);
	}

	/**
	 * Layout: general part 0–17, comportment 18, space 19, sub-type 20, spaces 21–24, date 25–29,
	 * originator 30–53, reference 54–60, spaces 61–79, currency flag 80, spaces 81–85, branch
	 * 86–90, account 91–101, originator identification 102–117, spaces 118–148, bank 149–153,
	 * spaces 154–159. That totals 160 characters when the code fields have their full widths.
	 */
	protected String buildBlock() {
		StringBuilder lineBuilder = new StringBuilder(160);

		buildGeneralPart(lineBuilder);

		lineBuilder.append(comportment);
		lineBuilder.append(SPACE);
		lineBuilder.append(subType);
		appendSpaces(lineBuilder, 4);

		// 5 digits
		if (executionDate != null) {
			lineBuilder.append(CFONB160.getDateAsDDMMY(executionDate));
		} else {
			appendZeroes(lineBuilder, 5);
		}

		// 24 char
		lineBuilder.append(StringUtils.fillUpFromRight(originator, SPACE, 24));

		// 7 char
		if (refNumber != null) {
			lineBuilder.append(StringUtils.fillUpFromRight(refNumber, SPACE, 7));
		} else {
			appendSpaces(lineBuilder, 7);
		}

		// 19 spaces
		appendSpaces(lineBuilder, 19);

		// 1 char currency flag
		lineBuilder.append(currencyFlag);

		// 5 spaces
		appendSpaces(lineBuilder, 5);

		// 5 digits branch code
		lineBuilder.append(branchCode);

		// 11 digits bank account
		lineBuilder.append(accountNumber);

		// 16 char originator identification
		if (originatorIdentification != null) {
			lineBuilder.append(StringUtils.fillUpFromRight(originatorIdentification, SPACE, 16));
		} else {
			appendSpaces(lineBuilder, 16);
		}

		// 31 spaces
		appendSpaces(lineBuilder, 31);

		// 5 char bank code
		lineBuilder.append(bankCode);

		appendSpaces(lineBuilder, 6);

		return lineBuilder.toString();
	}

	/**
	 * A short label with the payment type and raw execution date, intended for readable output
	 * rather than file content.
	 */
	public String getInfo() {
		StringBuffer result = new StringBuffer();
		result.append("CFONB160Block03: ");
		result.append("PaymentType=").append(this.paymentType);
		result.append("; ExecutionDate=").append(this.executionDate);
		return result.toString();
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getOriginator() {
		return originator;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	public char getComportment() {
		return comportment;
	}

	public void setComportment(char comportment) {
		this.comportment = comportment;
	}

	public char getSubType() {
		return subType;
	}

	public void setSubType(char subType) {
		this.subType = subType;
	}

	public String getRefNumber() {
		return refNumber;
	}

	public void setRefNumber(String refNumber) {
		this.refNumber = refNumber;
	}

	protected char getCurrencyFlag() {
		return currencyFlag;
	}

	protected void setCurrencyFlag(char currencyFlag) {
		this.currencyFlag = currencyFlag;
	}

	public String getOriginatorIdentification() {
		return originatorIdentification;
	}

	public void setOriginatorIdentification(String originatorIdentification) {
		this.originatorIdentification = originatorIdentification;
	}

}
