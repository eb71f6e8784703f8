/*
 * Holds an optional identifier, rate and amount for a tax charge. createChild stores Id, Rate and
 * Amt at positions 0, 1 and 2, and printValue writes them in that order. A new child must
 * therefore be added to both places with a matching position. All three fields have setters and
 * the constructor takes no arguments.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private PercentageRate rate;
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public Max35Text getId() { return id; }
	public void setId(Max35Text value) { id = value; }
	public PercentageRate getRate() { return rate; }
	public void setRate(PercentageRate value) { rate = value; }
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public void setAmt(ActiveOrHistoricCurrencyAndAmount value) { amt = value; }
	
	public TaxCharges2() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName)) {
				if(parser.allowChild(0))
					return id = new Max35Text();
			} else if("Rate".equals(localName)) {
				if(parser.allowChild(-1,1))
					return rate = new PercentageRate();
			} else if("Amt".equals(localName)) {
				if(parser.allowChild(-1,2))
					return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes in the same order as the positions in createChild. writeNamespacedElement is
		// given each field whether it is set or null.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
	
}
