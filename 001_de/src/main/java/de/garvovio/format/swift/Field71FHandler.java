/*
 * Reads a ':71F:' line into field71F: currency from characters 5-7, amount from the rest with its
 * comma made a point, so '12,50' becomes 12.50.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field71FHandler extends SwiftHandler {
	protected Field71F field71F;
	
	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> block) throws ParseException {
		String line = block.get(0);
		field71F = new Field71F(Currency.getInstance(line.substring(5, 8)), new BigDecimal(line.substring(8).replace(',', '.')));
	}

	/**
	 * Length above 8 leaves at least one amount character.
	 */
	public String willHandle(String line) {
		return (line.startsWith(":71F:") && line.length() > 8) ? line : null;
	}
}
