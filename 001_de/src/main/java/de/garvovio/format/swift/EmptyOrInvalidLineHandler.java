package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler for surplus empty or invalid lines: Nothing is stored in the message
 * and no parser errors or message warnings are produced
 *
 */
public class EmptyOrInvalidLineHandler extends SwiftHandler {

	@Override
	public String willHandle(String block) {
		// Whitespace-only lines count as surplus here, as in EmptyLineHandler.
		if (block.trim().length() == 0)
			return block;
		
		// text without : and { is surely invalid
		if (block.indexOf(':') < 0 && block.indexOf('{') < 0)
			return block;
		
		// Any line with ':' or '{' is left for the field or block handlers.
		return null;
	}

	@Override
	public void handle(List<String> block) throws ParseException {
	}

	@Override
	public int getMaxBlockLength() {
		return 1;
	}

}
