/*
 * Static helpers for camt rendering that give an amount its sign from the debit or credit marker
 * and add label and value rows only when a value is present.
 */
package de.garvovio.format.camt;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.DecimalElement;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;

import java.math.BigDecimal;

public class CamtUtil {
	/**
	 * Only the exact marker DBIT negates; any other marker keeps the value positive. For example,
	 * 7.10 with DBIT gives -7.10.
	 */
	public static BigDecimal getAmount(DecimalElement amt, TextValue creditDebit) {
		if("DBIT".equals(creditDebit.getValue()))
			return amt.getValue().negate();
		return amt.getValue();
	}
	
	protected static void add(BLTable ultimateTable, String origAccountNumber, String str) throws PDFException {
		if(null != origAccountNumber && origAccountNumber.trim().length() > 0) {
			ultimateTable.addCell(str);
			ultimateTable.addCell(origAccountNumber);
		}
	}
	
	/**
	 * The label goes beside the first entry only. For two lines the rows are (label, line1) and
	 * (empty, line2).
	 */
	protected static void addAll(BLTable ultimateTable, String[] origAccountName, String str) throws PDFException {
		boolean first = true;
		if(null != origAccountName && origAccountName.length > 0) {
			for(String n : origAccountName) {
				if(first) {
					ultimateTable.addCell(str);
					first = false;
				} else {
					ultimateTable.addEmptyCell();
				}
				ultimateTable.addCell(n);
			}
		}
	}
}
