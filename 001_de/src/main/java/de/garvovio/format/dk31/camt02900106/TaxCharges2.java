/*
 * Holds a tax charge with an identifier, a rate and an amount. These are parsed into three fields
 * at positions 0, 1 and 2 and written back by printValue in the same order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() { return id; }
	public void setId(Max35Text id) { this.id = id; }

	private PercentageRate rate;
	public PercentageRate getRate() { return rate; }
	public void setRate(PercentageRate rate) { this.rate = rate; }

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) { this.amt = amt; }

	public TaxCharges2() {
	}

	/**
	 * Each accepted child is assigned to its field and returned in one expression, so the parser
	 * fills the same object the getter returns. A repeated name that the parser accepts replaces
	 * the earlier object. Anything else returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "Id".equals(localName) && parser.allowChild(0) ) {
				return id = new Max35Text();
			}
			if( "Rate".equals(localName) && parser.allowChild(-1,1) ) {
				return rate = new PercentageRate();
			}
			if( "Amt".equals(localName) && parser.allowChild(-1,2) ) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Id", id);
		xmlWriter.writeNamespacedElement(null, "Rate", rate);
		xmlWriter.writeNamespacedElement(null, "Amt", amt);
	}
}
