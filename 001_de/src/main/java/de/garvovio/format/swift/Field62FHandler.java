package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field62FHandler extends SwiftHandler {
	protected Field62F field62F;
	
	public int getMaxBlockLength() {
		return 1;
	}
	
	protected abstract Currency guessCurrency();

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		Currency currency;
		BigDecimal val;
		// Layout: ":62F:" (0-4), D/C mark (5), date (6-11), currency (12-14), amount from 15.
		int startIndex = 15;
		
		try {
			currency = parseCurrency(line.substring(12, 15));
		} catch (IllegalArgumentException e) {
			/*
			 * If the currency is unknown or the formatting of the balance
			 * is wrong, e.g. the currency is omitted, the currency is guessed
			 * and the balance is parsed from the first digit after the date.
			 */
			currency = guessCurrency();
			// On an unreadable currency, the amount is parsed from the first digit after the date.
			startIndex = skipNonInteger(line, 12);
		}
		val = parseDecimal(line.substring(startIndex));
		// Only 'D' negates; any other mark leaves the amount positive.
		if (line.charAt(5) == 'D') {
			val = val.negate();
		}

		field62F = new Field62F(line.substring(6, 12), val, currency);
	}

	public String willHandle(String line) {
		return line.startsWith(":62F:") ? line : null;
	}
}
