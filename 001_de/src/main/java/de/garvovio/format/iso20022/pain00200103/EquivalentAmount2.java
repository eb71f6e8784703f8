/*
 * Pairs an amount with the currency of transfer, both mandatory. They are parsed from the Amt and
 * CcyOfTrf children and written back in that order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class EquivalentAmount2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt; // 1..1
	private ActiveOrHistoricCurrencyCode ccyOfTrf; // 1..1

	// Getter
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	// Getter
	public ActiveOrHistoricCurrencyCode getCcyOfTrf() {
		return ccyOfTrf;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param amt
	 * @param ccyOfTrf
	 */
	public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt,
			ActiveOrHistoricCurrencyCode ccyOfTrf) {
		this.amt = amt;
		this.ccyOfTrf = ccyOfTrf;
	}

	/*
	 * Default Constructor for reader
	 */
	public EquivalentAmount2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		// Each name is matched only in the parent's namespace and only when allowChild accepts its
		// position, 0 for Amt and 1 for CcyOfTrf; anything else yields null.
		if (ep.isParentUri(namespaceURI)) {
			if ("Amt".equals(localName) && ep.allowChild(0)) {
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			} else if ("CcyOfTrf".equals(localName) && ep.allowChild(1)) {
				ccyOfTrf = new ActiveOrHistoricCurrencyCode();
				return ccyOfTrf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 1 is the position of CcyOfTrf, the last of the two fields marked 1..1.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
	}

}
