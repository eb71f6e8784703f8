/*
 * Parses a ':90D:' line into field90D: digits from index 5 give the count, the next three
 * characters the currency, the rest the amount.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public class Field90DHandler extends SwiftHandler {
	protected Field90D field90D;
	
	public int getMaxBlockLength() {
		return 1;
	}
	
	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		// For ':90D:3EUR45,00', decIndex lands on 6, giving count 3, currency 'EUR' and amount
		// text '45,00'.
		int decIndex = skipInteger(line, 5);
		int numberOfPayments = parseInteger(line.substring(5, decIndex));
		Currency currency = parseCurrency(line.substring(decIndex, decIndex+3));
		BigDecimal val = parseDecimal(line.substring(decIndex+3));
		field90D = new Field90D(numberOfPayments, currency, val);
	}

	public String willHandle(String line) {
		return (line.startsWith(":90D:")) ? line : null;			
	}
}
