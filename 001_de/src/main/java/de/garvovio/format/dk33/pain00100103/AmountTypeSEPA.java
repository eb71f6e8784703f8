/*
 * Wraps an InstdAmt child, an amount with a Ccy attribute: createChild makes and stores it during
 * parsing, endElement requires it, and printValue writes it back.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Instructed amount.
 */
public class AmountTypeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Instructed amount; the currency is an attribute.
	 */
	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
		this.instdAmt = instdAmt;
	}

	public AmountTypeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Returning the new object while assigning it to instdAmt lets the parser fill that same
		// instance; other names or namespaces give null.
		if (parser.isParentUri(uri) && "InstdAmt".equals(localName) && parser.allowChild(0))
			return instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 marks InstdAmt as mandatory.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "InstdAmt", instdAmt);
	}
}
