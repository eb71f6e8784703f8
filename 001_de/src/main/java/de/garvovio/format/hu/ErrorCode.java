package de.garvovio.format.hu;

/**
 * @see GroupedExtractor#toString(java.util.Locale, int, ErrorCode, String...)
 */
public enum ErrorCode {
	/**
	 * Constant names are bundle keys; renaming one breaks message lookup.
	 */
	CONSTANT_EXPECTED,
	WRONG_BLOCK_LENGTH,
	INVALID_VALUE,
	MISSING_VALUE,
	NO_MORE_DATA_EXPECTED,
}
