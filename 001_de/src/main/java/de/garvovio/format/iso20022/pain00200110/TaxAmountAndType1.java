/*
 * Holds a TaxAmountType1Choice under Tp and an amount under Amt, read from and written to XML in
 * that order. createChild creates and stores the child object for each recognised element.
 * endElement gives the parser the index of Amt when this element closes. printValue writes both
 * fields back in the same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private TaxAmountType1Choice tp;
	private ActiveOrHistoricCurrencyAndAmount amt;
	public TaxAmountType1Choice getTp() {
		return tp;
	}
	public void setTp(TaxAmountType1Choice value) {
		this.tp = value;
	}
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}
	
	/**
	 * Takes only amt; tp stays null until it is set or parsed. Since amt has no setter, this
	 * constructor and parsing are the only ways to fill it.
	 */
	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	public TaxAmountAndType1() {
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				if ("Tp".equals(local) && parser.allowChild(c)) {
					TaxAmountType1Choice e = new TaxAmountType1Choice();
					this.tp = e;
					return e;
				}
			}
			{
				int c = 1;
				// A second Amt accepted by the parser would replace the stored object rather than
				// add one.
				if ("Amt".equals(local) && parser.allowChild(-1, c)) {
					ActiveOrHistoricCurrencyAndAmount e = new ActiveOrHistoricCurrencyAndAmount();
					this.amt = e;
					return e;
				}
			}
		}

		return null;
	}
	
	/**
	 * Passes index 1, the position of Amt, so the parser can run its check against that position
	 * once this element ends.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Tp", this.tp);
		out.writeElement(null, "Amt", this.amt);
	}
}
