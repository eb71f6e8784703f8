/*
 * Holds an Incl value of type TrueFalseIndicator and an Amt value of type
 * ActiveOrHistoricCurrencyAndAmount. The parser fills them through createChild, endElement then
 * calls the parser's checkLastMandatory, and printValue writes them in the same Incl-then-Amt
 * order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditLine2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private TrueFalseIndicator incl;
	public TrueFalseIndicator getIncl() {
		return incl;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/**
	 * Incl has no setter, so this constructor and parsing are the only ways to give it a value.
	 */
	public CreditLine2(TrueFalseIndicator incl) {
		super();
		this.incl = incl;
	}

	public CreditLine2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Incl".equals(localName) && parser.allowChild(0)) {
				return incl = new TrueFalseIndicator();
			} else if("Amt".equals(localName) && parser.allowChild(1)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the one createChild gives to Incl.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Incl", incl);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
