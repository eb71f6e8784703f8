/*
 * Parses a ':61:' line, plus an optional second line of remittance text, into the Field61 kept in
 * field61. handle moves one offset through the first line: value date, optional booking date, 'R'
 * and 'E' marks, D/C flag, optional funds-code letter, amount, three-character type, then
 * references split at '//'.
 */
package de.garvovio.format.swift;

import java.math.BigDecimal;
import java.util.List;

public class Field61Handler extends SwiftHandler {
	protected Field61 field61;
	
	public int getMaxBlockLength() {
		return 2;
	}

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		String valutaDate = line.substring(4, 10);
		int offset = 10;
		String bookingDate = null;
		
		// The booking date is read only when a digit follows the value date; a short form '037'
		// reads '037D', sees the non-digit, steps back one and becomes '0307'.
		if (Character.isDigit(line.charAt(offset))) {
			bookingDate = line.substring(offset, offset+=4);

			// Fix spaces instead of zeros in booking date, e.g. insert 07 for 7.
			if (!Character.isDigit(bookingDate.charAt(3))) {
				--offset;
				bookingDate = bookingDate.substring(0, 2) + "0" + bookingDate.charAt(2);
			}
			if (bookingDate.length() < 4) {
				bookingDate = "0" + bookingDate;
			}
		}
		
		boolean isReversal = false;
		if (line.charAt(offset) == 'R') {
			++offset;
			isReversal = true;
		}

		boolean isExtendedDebit = false;
		if (line.charAt(offset) == 'E') {
			++offset;
			isExtendedDebit = true;
		}
		
		boolean isDebit;
		switch (line.charAt(offset)) {
		case 'D':
			isDebit = true;
			break;
		case 'C':
			isDebit = false;
			break;
		default:
			throw new ParseException("Credit or debit flag expected in line: " + line);
		}
		++offset;
		
		char fundsCode = line.charAt(offset);
		if (Character.isLetter(fundsCode)) {
			++offset;
		} else {
			fundsCode = ' ';
		}

		int start = offset;
		++offset;
		for (char c; offset < line.length() && (Character.isDigit(c = line.charAt(offset)) || c == ','); ++offset) {
			// find end of value
		}
		BigDecimal value = parseDecimal(line.substring(start, offset));
		// A debit is negative and a reversal flips the sign: D gives minus, RD plus, RC minus.
		if (isDebit ^ isReversal) {
			value = value.negate();
		}
		
		// Skips one character after the amount: in '...0315D123,45NTRFNONREF//BANKREF' the amount
		// is '123,45', the type 'TRF', and the references 'NONREF' and 'BANKREF'.
		++offset;
		String transactionType = line.substring(offset, offset+3);

		offset += 3;
		int deliminatorIndex = line.indexOf("//", offset);
		String zkRef;
		String bkRef = null;
		if (deliminatorIndex > 0) {
			zkRef = line.substring(offset, deliminatorIndex);
			bkRef = line.substring(deliminatorIndex+2);
		} else {
			zkRef = line.substring(offset);
		}
		
		String remittanceInformation = null;
		if (block.size() == 2) {
			remittanceInformation = block.get(1);
		}
		field61 = new Field61(valutaDate, bookingDate, isReversal, isExtendedDebit, fundsCode, value, transactionType, zkRef, bkRef, remittanceInformation);
	}

	public String willHandle(String line) {
		return line.startsWith(":61:") ? line : null;
	}
}
