package de.garvovio.banking.api;

import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TreeMap;

public class AmountsSum {

	private final TreeMap<Currency, BigDecimal> sums;
	private final TreeMap<Currency, Integer> counts;

	public AmountsSum() {
		// Currencies are keyed by code, so different instances with the same code share one sum.
		// Output is sorted alphabetically by code.
		sums = new TreeMap<>((c1, c2) -> c1.getCurrencyCode().compareTo(c2.getCurrencyCode()));
		counts = new TreeMap<>((c1, c2) -> c1.getCurrencyCode().compareTo(c2.getCurrencyCode()));
	}

	public void addAmount(BigDecimal amount, Currency cur) {
		BigDecimal sum = sums.get(cur);
		if (sum == null) {
			sum = BigDecimal.ZERO;
		}
		// A null amount throws here, so it is never added to the sums.
		sums.put(cur, sum.add(amount));
		Integer num = counts.get(cur);
		if (num == null) {
			num = 0;
		}
		counts.put(cur, num + 1);
	}

	/**
	 * Appends sum cells. A number of <code>tableCols</code> - 1 cells is
	 * spanned. If more than one currency code was provided, all different
	 * currencies are listed and summarized.
	 * 
	 * @param table     A BLTable (<code>LDList</code> etc.). The sum cells
	 *                  will be appended here.
	 * @param tableCols The number of columns the table contains.
	 * @param locale    The locale of this document
	 * @return          the table back
	 * 
	 * @throws PDFException A PDFException may occur if an invalid table was
	 *                      provided.
	 */
	public BLTable<?> addSumCells(BLTable<?> table, int tableCols,
			Locale locale) throws PDFException {
		return addSumCells(table, tableCols, BLFont.FONT_BOLD,  locale);
	}
	
	/**
	 * Appends sum cells with a special font. A number of
	 * <code>tableCols</code> - 1 cells is spanned. If more than one currency
	 * code was provided, all different currencies are listed and summarized.
	 * 
	 * 
	 * @param table     A BLTable (<code>LDList</code> etc.). The sum cells
	 *                  will be appended here.
	 * @param tableCols The number of columns the table contains.
	 * @param font      The font of the cells
	 * @param locale    The locale of this document
	 * @return          the table back
	 * 
	 * @throws PDFException A PDFException may occur if an invalid table was
	 *                      provided.
	 */
	public BLTable<?> addSumCells(BLTable<?> table, int tableCols, BLFont font,
			Locale locale) throws PDFException {
		// With no amounts added, the table is returned unchanged.
		if (!(sums.isEmpty())) {
			for (Currency curLoop : sums.keySet()) {
				// The label spans all but the last column. For example, 4 columns give a 3-column
				// label and a 1-column amount. With 2 columns or fewer, the table's default
				// colspan is kept.
				if (tableCols > 2) {
					table.setDefaultColspan(tableCols - 1);
				}
				table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
				Integer numTra = counts.get(curLoop);
				if (sums.size() > 1) {
					table.addCell(
							BankingApiMessages.getString(locale, "AmountSums.sum.currency", numTra, curLoop),
							font);
				} else {
					table.addCell(BankingApiMessages.getString(locale, "AmountSums.sum", numTra), font);
				}
				// Reset before the amount cell, so the amount and any following cells span one
				// column.
				table.setDefaultColspan(1);
				table.addCell(PaymentUtils.formatAmount(sums.get(curLoop), curLoop, locale), font);
			}
		}
		return table;
	}
}
