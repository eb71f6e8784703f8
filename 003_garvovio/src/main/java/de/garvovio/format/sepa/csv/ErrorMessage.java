package de.garvovio.format.sepa.csv;

/**
 * A row of a converted file that failed its check, with the reason.
 */
public class ErrorMessage {

	private final int row;
	private final String message;

	public ErrorMessage(int row, String message) {
		this.row = row;
		this.message = message;
	}
}
