package de.garvovio.format.csv;

import de.garvovio.format.sepa.csv.FieldI;

/**
 * A column layout of a CSV or Excel payment file, as the parsers and converters read it.
 */
public interface FormatI {

	/**
	 * @return the column of the field, or null if the field is not mapped
	 */
	Column getColumn(FieldI field);

	/**
	 * @return the number of columns a row must have at least
	 */
	int minimumColumns();

	/**
	 * @return the amount text in the form Double.parseDouble reads, or "" if there is none
	 */
	String getAmountString(String value);

	boolean isCreditFormat();

	boolean isDifferingCurrencyAllowed();

	boolean isSCTInstAllowed();

	boolean isBicMandatory();
}
