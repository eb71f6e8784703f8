/*
 * Amount paired with the currency of transfer; the two-argument constructor takes both, and
 * neither has a setter. Parsing fills them in createChild by child name. endElement passes 1 to
 * checkLastMandatory, where most other types here pass 0. printValue writes Amt then CcyOfTrf.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EquivalentAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	private ActiveOrHistoricCurrencyCode ccyOfTrf;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public ActiveOrHistoricCurrencyCode getCcyOfTrf() { return ccyOfTrf; }
	
	public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf) {
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}

	public EquivalentAmount2() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)){
			// Amt uses allowChild(0) and CcyOfTrf uses allowChild(1); other names or namespaces
			// return null.
			if ("Amt".equals(localName) && parser.allowChild(0))
				return this.amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CcyOfTrf".equals(localName) && parser.allowChild(1))
				return this.ccyOfTrf = new ActiveOrHistoricCurrencyCode();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "CcyOfTrf", this.ccyOfTrf);
	}
}
