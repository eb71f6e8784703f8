/*
 * Binds an amount paired with its currency of transfer. Parsing fills the two fields through
 * createChild, and printValue writes Amt then CcyOfTrf.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * No setters exist, so both fields come only from the two-argument constructor or from parsing.
 * The default constructor leaves them null.
 */
public class EquivalentAmount2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

	private ActiveOrHistoricCurrencyCode ccyOfTrf;

	public ActiveOrHistoricCurrencyCode getCcyOfTrf() { return ccyOfTrf; }

	public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf) {
		super();
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}

	public EquivalentAmount2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if(parser.isParentUri(namespaceURI)) {
			if("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("CcyOfTrf".equals(localName) && parser.allowChild(1)) {
				return ccyOfTrf = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1 to the closing check, where the other types in this package pass 0.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
	}


}
