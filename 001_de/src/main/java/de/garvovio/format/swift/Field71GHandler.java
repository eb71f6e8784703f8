/*
 * Like the ':71F:' parser but using parseCurrency: characters 5-7 give the currency, the rest the
 * amount, comma replaced by a point before BigDecimal parses it.
 */
package de.garvovio.format.swift;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field71GHandler extends SwiftHandler {
	protected Field71G field71G;
	
	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		field71G = new Field71G(parseCurrency(line.substring(5, 8)), new BigDecimal(line.substring(8).replace(',', '.')));
	}

	public String willHandle(String line) {
		return (line.startsWith(":71G:") && line.length() > 8) ? line : null;
	}
}
