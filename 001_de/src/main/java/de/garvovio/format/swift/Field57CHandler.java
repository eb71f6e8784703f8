package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler für das :57C:-Statement.
 */
public abstract class Field57CHandler extends SwiftHandler {
	protected Field57C field57C;

	public int getMaxBlockLength() {
		return 1;
	}

	public void handle(List<String> lines) throws ParseException {
		//Der Inhalt wird bereits in willHandle übernommen.
	}

	/**
	 * Builds field57C from the text after ":57C:" here, because handle does nothing; a bare tag
	 * returns null.
	 */
	public String willHandle(String result) {
		if (result.startsWith(":57C:") && result.length() > 5) {
			field57C = new Field57C(result.substring(5));
			return result;
		}
		return null;
	}

}
