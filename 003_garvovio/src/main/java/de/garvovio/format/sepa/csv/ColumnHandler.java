package de.garvovio.format.sepa.csv;

/**
 * Turns the column names of a stored format (for example "A" or "AA" in Excel files) into column
 * indexes from 0.
 */
public interface ColumnHandler {

	int convertColStringToIndex(String columnString);
}
