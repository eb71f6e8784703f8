/*
 * Holds a tax charge as an identifier, a rate and an amount. createChild fills the three fields
 * from the parsed child elements, and printValue writes them back as Id, Rate and Amt.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text	id;
	private PercentageRate	rate;
	private ActiveOrHistoricCurrencyAndAmount	amt;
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
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)){
			// Each branch runs only when both the name matches and the parser's check for that
			// position passes. If the parser accepts a second element with the same name, the new
			// object replaces the earlier one in the field.
			if("Id".equals(localName) && p.allowChild(0))
				return id = new Max35Text();
			else if("Rate".equals(localName) && p.allowChild(-1, 1))
				return rate = new PercentageRate();
			else if("Amt".equals(localName) && p.allowChild(-1, 2))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
		}
		// null is returned for unknown names and for foreign-namespace children.
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		// The write order has to stay in step with the positions 0, 1 and 2 used in createChild.
		w.writeNamespacedElement(null, "Id", id);
		w.writeNamespacedElement(null, "Rate", rate);
		w.writeNamespacedElement(null, "Amt", amt);
	}

}
