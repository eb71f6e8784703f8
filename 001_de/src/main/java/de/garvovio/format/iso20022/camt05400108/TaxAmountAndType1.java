/*
 * Pairs an optional tax amount type choice with an amount. Parsing fills tp and amt through
 * createChild at positions 0 and 1, endElement checks position 1, and printValue writes Tp and
 * then Amt.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private TaxAmountType1Choice tp;
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public TaxAmountType1Choice getTp() { return tp; }
	public void setTp(TaxAmountType1Choice value) { tp = value; }
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	
	/**
	 * Amt is the constructor argument and has no setter, so it is fixed at construction or during
	 * parsing. Tp can be set later through setTp.
	 */
	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public TaxAmountAndType1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName)) {
				if(parser.allowChild(0))
					return tp = new TaxAmountType1Choice();
			} else if("Amt".equals(localName)) {
				if(parser.allowChild(-1,1))
					return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Amt, the child taken by the constructor.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
	
}
