package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used for reporting total entries, of a certain status, and total credit and debit entries included in the message.
 */
public class TotalTransactions4 extends BaseElement {
	/**
	 * Three optional single totals come first, then a repeating list of totals per bank
	 * transaction code. Parsing and printing both use this order.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private NumberAndSumOfTransactions4 ttlNtries;
	/* 	(0,1)	*/	private NumberAndSumOfTransactions1 ttlCdtNtries;
	/* 	(0,1)	*/	private NumberAndSumOfTransactions1 ttlDbtNtries;

	//	Getters and Setters
	
	/**
	 * Specifies the total number and the sum of entries.
	 */
	public NumberAndSumOfTransactions4 getTtlNtries() {
		return ttlNtries;
	}
	/**
	 * Specifies the total number and the sum of entries.
	 */
	public void setTtlNtries(NumberAndSumOfTransactions4 ttlNtries) {
		this.ttlNtries = ttlNtries;
	}
	/**
	 * Specifies the total number and the sum of credit entries.
	 */
	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}
	/**
	 * Specifies the total number and the sum of credit entries.
	 */
	public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
		this.ttlCdtNtries = ttlCdtNtries;
	}
	/**
	 * Specifies the total number and the sum of debit entries.
	 */
	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}
	/**
	 * Specifies the total number and the sum of debit entries.
	 */
	public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
		this.ttlDbtNtries = ttlDbtNtries;
	}
	
	
	/**
	 * Starts empty and is never reassigned, so the getter never returns null. There is no setter,
	 * so entries are added through the returned list.
	 */
	private List<TotalsPerBankTransactionCode3> ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode3>(0);

	/**
	 * Total of entries per bank transaction code.
	 */
	public List<TotalsPerBankTransactionCode3> getTtlNtriesPerBkTxCds() {
		return ttlNtriesPerBkTxCds;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Positions 0 to 3 follow TtlNtries, TtlCdtNtries, TtlDbtNtries, TtlNtriesPerBkTxCd. Other
		// names or namespaces return null.
		if(parser.isParentUri(uri)) {
			if("TtlNtries".equals(localName) && parser.allowChild(0))
				return ttlNtries = new NumberAndSumOfTransactions4();
			if("TtlCdtNtries".equals(localName) && parser.allowChild(-1, 1))
				return ttlCdtNtries = new NumberAndSumOfTransactions1();
			if("TtlDbtNtries".equals(localName) && parser.allowChild(-1, 2))
				return ttlDbtNtries = new NumberAndSumOfTransactions1();
			// allowOrIsChild lets this element repeat. Each occurrence appends a new entry in
			// document order and is returned, so its children are parsed into it.
			if("TtlNtriesPerBkTxCd".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				TotalsPerBankTransactionCode3 entry = new TotalsPerBankTransactionCode3();
				ttlNtriesPerBkTxCds.add(entry);
				return entry;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TtlNtries", ttlNtries);
		writer.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
		writer.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
		// The list goes last through writeElements, one element per entry, matching its parse
		// position.
		writer.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
	}
}
