/*
 * Reads and writes four children: an overall totals object, a credit totals object, a debit totals
 * object and a repeatable list of per-code totals. createChild compares each child tag in the
 * parent namespace, creates an object of the matching type, stores it and returns it so it can
 * receive its content. It passes positions 0 to 3 in the same order that printValue writes the
 * tags. Fields stay null, and the list stays empty, until a matching tag is parsed or a setter is
 * called.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TotalTransactions2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private NumberAndSumOfTransactions2 ttlNtries;
	private NumberAndSumOfTransactions1 ttlCdtNtries;
	private NumberAndSumOfTransactions1 ttlDbtNtries;
	private List<TotalsPerBankTransactionCode2> ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode2>(0);

	public NumberAndSumOfTransactions2 getTtlNtries() {
		return ttlNtries;
	}
	public void setTtlNtries(NumberAndSumOfTransactions2 ttlNtries) {
		this.ttlNtries = ttlNtries;
	}
	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}
	public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
		this.ttlCdtNtries = ttlCdtNtries;
	}
	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}
	public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
		this.ttlDbtNtries = ttlDbtNtries;
	}
	/**
	 * Returns the list field itself, not a copy, so callers add per-code totals through it. There
	 * is no setter, and printValue writes whatever the list holds at that moment.
	 */
	public List<TotalsPerBankTransactionCode2> getTtlNtriesPerBkTxCds() {
		return ttlNtriesPerBkTxCds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("TtlNtries".equals(localName)) {
				if (parser.allowChild(0)) {
					return this.ttlNtries = new NumberAndSumOfTransactions2();
				}
			}
			if ("TtlCdtNtries".equals(localName)) {
				// TtlCdtNtries and TtlDbtNtries use the same object type and differ only in their
				// tag name and position, 1 versus 2.
				if (parser.allowChild(-1, 1)) {
					return this.ttlCdtNtries = new NumberAndSumOfTransactions1();
				}
			}
			if ("TtlDbtNtries".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return this.ttlDbtNtries = new NumberAndSumOfTransactions1();
				}
			}
			if ("TtlNtriesPerBkTxCd".equals(localName)) {
				// Each repeated TtlNtriesPerBkTxCd tag appends a new object to the list instead of
				// replacing a field. That object is returned so the parser fills it.
				if (parser.allowOrIsChild(-1, 3)) {
					final TotalsPerBankTransactionCode2 totalsPerBankTransactionCode2 = new TotalsPerBankTransactionCode2();
					this.ttlNtriesPerBkTxCds.add(totalsPerBankTransactionCode2);
					return totalsPerBankTransactionCode2;
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must stay in step with positions 0 to 3 in createChild, or output tags
		// would come out in a different order than parsing expects.
		writer.writeNamespacedElement(null, "TtlNtries", ttlNtries);
		writer.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
		writer.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
		writer.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
	}

}
