/*
 * Holds the instructed amount of a transaction: an InstdAmt child becomes an
 * ActiveOrHistoricCurrencyAndAmountSEPA during parsing, endElement passes slot 0 to the parser,
 * and printValue writes it out.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;

	/**
	 * @see #instdAmt
	 */
	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
		return instdAmt;
	}

	public AmountTypeSEPA(ActiveOrHistoricCurrencyAndAmountSEPA instdAmt) {
		super();
		this.instdAmt = instdAmt;
	}

	public AmountTypeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// InstdAmt is slot 0. The created object is kept in instdAmt and handed back so the parser
		// fills its value and its Ccy attribute.
		if (parser.isParentUri(uri) && "InstdAmt".equals(localName) && parser.allowChild(0)) {
			return instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the slot of instdAmt, the one child the full constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "InstdAmt", instdAmt);
	}
}
