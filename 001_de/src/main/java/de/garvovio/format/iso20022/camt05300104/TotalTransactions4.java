package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to indicate total entries, sum of total entries, and sum total entries per bank transaction code. 
 */
public class TotalTransactions4 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Total number of entries (credit and debit). 
	 */
	private NumberAndSumOfTransactions4 ttlNtries;

	public NumberAndSumOfTransactions4 getTtlNtries() {
		return ttlNtries;
	}

	public void setTtlNtries(NumberAndSumOfTransactions4 ttlNtries) {
		this.ttlNtries = ttlNtries;
	}

	/**
	 * Total number of entries for transactions that represent credits. 
	 */
	private NumberAndSumOfTransactions1 ttlCdtNtries;

	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}

	public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
		this.ttlCdtNtries = ttlCdtNtries;
	}

	/**
	 * Total number of entries for transactions that represent debits. 
	 */
	private NumberAndSumOfTransactions1 ttlDbtNtries;

	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}

	public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
		this.ttlDbtNtries = ttlDbtNtries;
	}

	/**
	 * Total number and sum of entries per bank transaction code. 
	 */
	private List<TotalsPerBankTransactionCode3> ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode3>(0);

	/**
	 * Returns the live list, not a copy. No setter exists, so entries per bank transaction code
	 * are added through this list, and parsing appends to the same list.
	 */
	public List<TotalsPerBankTransactionCode3> getTtlNtriesPerBkTxCds() {
		return ttlNtriesPerBkTxCds;
	}

	/**
	 * Positions 0 to 3 follow the output order in printValue. TtlCdtNtries and TtlDbtNtries share
	 * the type NumberAndSumOfTransactions1, while TtlNtries uses NumberAndSumOfTransactions4.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Total number of entries (credit and debit). 
			 */
			if ("TtlNtries".equals(localName) && p.allowChild(0)) {
				ttlNtries = new NumberAndSumOfTransactions4();
				return ttlNtries;
			}
			/*
			 * Total number of entries for transactions that represent credits. 
			 */
			if ("TtlCdtNtries".equals(localName) && p.allowChild(-1, 1)) {
				ttlCdtNtries = new NumberAndSumOfTransactions1();
				return ttlCdtNtries;
			}
			/*
			 * Total number of entries for transactions that represent debits. 
			 */
			if ("TtlDbtNtries".equals(localName) && p.allowChild(-1, 2)) {
				ttlDbtNtries = new NumberAndSumOfTransactions1();
				return ttlDbtNtries;
			}
			/*
			 * Total number and sum of entries per bank transaction code. 
			 */
			if ("TtlNtriesPerBkTxCd".equals(localName) && p.allowOrIsChild(-1, 3)) {
				// This is the only repeatable element. Each occurrence appends, so list order is
				// document order.
				TotalsPerBankTransactionCode3 child = new TotalsPerBankTransactionCode3();
				ttlNtriesPerBkTxCds.add(child);
				return child;
			}
		}
		return null;
	}

	/**
	 * Writes the three totals first and the per-code list last, the same order the parser's
	 * positions assume.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "TtlNtries", ttlNtries);
		writer.writeElement(null, "TtlCdtNtries", ttlCdtNtries);
		writer.writeElement(null, "TtlDbtNtries", ttlDbtNtries);
		writer.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
	}
}
