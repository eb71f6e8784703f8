/*
 * Pairs an amount with the currency of transfer. Both fields come from the constructor, or
 * createChild creates them when Amt and CcyOfTrf arrive in the parent namespace, each new object
 * replacing the field. printValue writes Amt and then CcyOfTrf.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EquivalentAmount2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	
	private ActiveOrHistoricCurrencyCode ccyOfTrf;
	
	public ActiveOrHistoricCurrencyCode getCcyOfTrf() {
		return ccyOfTrf;
	}
	
	/**
	 * The class has no setters, so outside parsing this constructor is the only way to set the two
	 * fields.
	 */
	public EquivalentAmount2(
			ActiveOrHistoricCurrencyAndAmount amt,
			ActiveOrHistoricCurrencyCode ccyOfTrf) {
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}
	
	public EquivalentAmount2() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			} else if ("CcyOfTrf".equals(localName) && parser.allowChild(1)) {
				return ccyOfTrf = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 matches CcyOfTrf, the last child that createChild handles.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
	}
	
}
