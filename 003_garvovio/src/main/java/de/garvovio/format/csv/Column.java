package de.garvovio.format.csv;

import de.garvovio.validation.RegularExpressions;

import java.io.Serializable;

/**
 * Where the value of one field of a CSV or Excel format comes from: either a column of the row
 * (index from 0) or a fixed value that is used for every row. A column with a fixed value has the
 * index -1. The maximum length and the pattern say how the value is checked; a length of -1 or
 * less means no length limit.
 */
public class Column implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int columnIndex;
	private final String value;
	private final String fieldKey;
	private final int maxFieldLength;
	private final RegularExpressions pattern;

	/**
	 * A column read from the row at the given index.
	 */
	public Column(int columnIndex, String fieldKey, int maxFieldLength, RegularExpressions pattern) {
		this(columnIndex, null, fieldKey, maxFieldLength, pattern);
	}

	/**
	 * A fixed value used for every row.
	 */
	public Column(String value, String fieldKey, int maxFieldLength, RegularExpressions pattern) {
		this(-1, value, fieldKey, maxFieldLength, pattern);
	}

	private Column(int columnIndex, String value, String fieldKey, int maxFieldLength, RegularExpressions pattern) {
		this.columnIndex = columnIndex;
		this.value = value;
		this.fieldKey = fieldKey;
		this.maxFieldLength = maxFieldLength;
		this.pattern = pattern;
	}

	/**
	 * @return the index of the column in the row, or -1 for a fixed value
	 */
	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * @return the fixed value, or null if the value is read from the row
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the name of the field, used in messages
	 */
	public String getFieldKey() {
		return fieldKey;
	}

	public int getMaxFieldLength() {
		return maxFieldLength;
	}

	/**
	 * @return the pattern the value must match, or null
	 */
	public RegularExpressions getPattern() {
		return pattern;
	}
}
