/*
 * Reports how many transactions carry one status, with an optional control sum, and maps that to
 * and from XML. The two-argument constructor sets the required count and status. createChild fills
 * all three fields as their tags arrive, at positions 0, 1 and 2. endElement checks the mandatory
 * positions, and printValue writes the fields in the same order.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class NumberOfTransactionsPerStatus3 extends BaseElement {
    private static final long serialVersionUID = 1L;

	/**
	 * Kept as digit text rather than a number, so Max15NumericText validates it and this class
	 * never converts it.
	 */
	private Max15NumericText dtldNbOfTxs;
	private TransactionIndividualStatus3Code dtldSts;
	private DecimalNumber dtldCtrlSum;
	
	
	public Max15NumericText getDtldNbOfTxs() {
		return dtldNbOfTxs;
	}
	public TransactionIndividualStatus3Code getDtldSts() {
		return dtldSts;
	}
	
	public DecimalNumber getDtldCtrlSum() {
		return dtldCtrlSum;
	}
	public void setDtldCtrlSum(DecimalNumber dtldCtrlSum) {
		this.dtldCtrlSum = dtldCtrlSum;
	}
	public NumberOfTransactionsPerStatus3(Max15NumericText dtldNbOfTxs, TransactionIndividualStatus3Code dtldSts) {
		this.dtldNbOfTxs = dtldNbOfTxs;
		this.dtldSts = dtldSts;
	}

	public NumberOfTransactionsPerStatus3() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtldNbOfTxs".equals(localName) && parser.allowChild(0)) {
				return dtldNbOfTxs = new Max15NumericText();
			}
			if ("DtldSts".equals(localName) && parser.allowChild(1)) {
				return dtldSts = new TransactionIndividualStatus3Code();
			}
			if ("DtldCtrlSum".equals(localName) && parser.allowChild(2)) {
				return dtldCtrlSum = new DecimalNumber();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of DtldSts, the later of the two children the constructor requires.
		// DtldCtrlSum at position 2 stays optional.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null,"DtldNbOfTxs",dtldNbOfTxs);
		xmlWriter.writeNamespacedElement(null,"DtldSts",dtldSts);
		xmlWriter.writeNamespacedElement(null,"DtldCtrlSum",dtldCtrlSum);
	}
}
