/*
 * Holds a tax charge with Id, Rate and Amt children. createChild creates the child for a
 * recognised name, keeps it in its field and returns it. printValue writes the three fields back
 * as Id, Rate and Amt, the same order as the indices 0 to 2 passed to the parser checks.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	private PercentageRate rate;
	private ActiveOrHistoricCurrencyAndAmount amt;

	public Max35Text getId() {
		return id;
	}
	public void setId(Max35Text id) {
		this.id = id;
	}

	public PercentageRate getRate() {
		return rate;
	}
	public void setRate(PercentageRate rate) {
		this.rate = rate;
	}

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			if ("Rate".equals(localName) && parser.allowChild(-1, 1)) {
				return rate = new PercentageRate();
			}
			if ("Amt".equals(localName) && parser.allowChild(-1, 2)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		// Null means the element is not one of the three children here, lies in another namespace,
		// or failed the parser's check.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Id", id);
		xw.writeNamespacedElement(null, "Rate", rate);
		xw.writeNamespacedElement(null, "Amt", amt);
	}
}
