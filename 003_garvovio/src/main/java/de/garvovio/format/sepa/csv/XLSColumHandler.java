/*
 * Turns column letters into zero-based indices with Apache POI, so "A" gives 0 and "AB" gives 27.
 */
package de.garvovio.format.sepa.csv;

import org.apache.poi.ss.util.CellReference;

public class XLSColumHandler implements ColumnHandler {

	@Override
	public int convertColStringToIndex(String columnString) {
		return CellReference.convertColStringToIndex(columnString);
	}

}
