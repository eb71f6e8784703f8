package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Every child is optional; there is no endElement override that checks for a mandatory one.
 */
public class TotalTransactions6 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private NumberAndSumOfTransactions4 ttlNtries;
	private NumberAndSumOfTransactions1 ttlCdtNtries;
	private NumberAndSumOfTransactions1 ttlDbtNtries;

	/**
	 * Total number of entries for which the statement is issued.
	 */
	public NumberAndSumOfTransactions4 getTtlNtries() {
		return ttlNtries;
	}

	/**
	 * Total number of entries for which the statement is issued.
	 */
	public void setTtlNtries(NumberAndSumOfTransactions4 value) {
		this.ttlNtries = value;
	}

	/**
	 * Total credit entries for which the statement is issued.
	 */
	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}

	/**
	 * Total credit entries for which the statement is issued.
	 */
	public void setTtlCdtNtries(NumberAndSumOfTransactions1 value) {
		this.ttlCdtNtries = value;
	}

	/**
	 * Total debit entries for which the statement is issued.
	 */
	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}

	/**
	 * Total debit entries for which the statement is issued.
	 */
	public void setTtlDbtNtries(NumberAndSumOfTransactions1 value) {
		this.ttlDbtNtries = value;
	}

	/**
	 * The list starts empty and is never null. With no setter, callers add to the returned list
	 * directly.
	 */
	private List<TotalsPerBankTransactionCode5> ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode5>(0);

	/**
	 * Total entries per transaction code.
	 */
	public List<TotalsPerBankTransactionCode5> getTtlNtriesPerBkTxCds() {
		return ttlNtriesPerBkTxCds;
	}

	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("TtlNtries".equals(tag)) {
				if (!parser.allowChild(0)) return null;
				ttlNtries = new NumberAndSumOfTransactions4();
				return ttlNtries;
			}
			if ("TtlCdtNtries".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				ttlCdtNtries = new NumberAndSumOfTransactions1();
				return ttlCdtNtries;
			}
			if ("TtlDbtNtries".equals(tag)) {
				if (!parser.allowChild(-1,2)) return null;
				ttlDbtNtries = new NumberAndSumOfTransactions1();
				return ttlDbtNtries;
			}
			if ("TtlNtriesPerBkTxCd".equals(tag)) {
				// The repeatable tag uses allowOrIsChild, unlike the single tags. Each accepted
				// occurrence appends a new object instead of replacing one.
				if (!parser.allowOrIsChild(-1,3)) return null;
				TotalsPerBankTransactionCode5 obj = new TotalsPerBankTransactionCode5();
				ttlNtriesPerBkTxCds.add(obj);
				return obj;
			}
		}
		return null;
	}
	
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null,"TtlNtries",ttlNtries);
		printer.writeNamespacedElement(null,"TtlCdtNtries",ttlCdtNtries);
		printer.writeNamespacedElement(null,"TtlDbtNtries",ttlDbtNtries);
		// The list is written last, matching its position 3 in createChild, after the three single
		// totals.
		printer.writeElements(null,"TtlNtriesPerBkTxCd",ttlNtriesPerBkTxCds);
	}	
}
