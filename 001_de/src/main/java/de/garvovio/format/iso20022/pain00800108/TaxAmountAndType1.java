/*
 * Pairs an optional-looking type choice Tp with an amount Amt. The amount is given through the
 * constructor and has no setter, while Tp has both a getter and a setter. Parsing fills either
 * field by tag in the parent namespace. endElement calls checkLastMandatory with Amt's position,
 * and printValue writes Tp then Amt.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the TaxAmountType1Choice wrapper. The choice between Cd and Prtry happens inside it,
	 * not here.
	 */
	private TaxAmountType1Choice tp;
	
	public TaxAmountType1Choice getTp() {
		return tp;
	}
	public void setTp(TaxAmountType1Choice tp) {
		this.tp = tp;
	}
	/**
	 * Can be set only by the constructor or by parsing, because no setter exists.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	public TaxAmountAndType1() {
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Tp".equals(tagName)) {
				// Tp passes position 0 and Amt passes (-1, 1), the same order printValue uses.
				if (parser.allowChild(0)) {
					tp = new TaxAmountType1Choice();
					return tp;
				}
			}
			if ("Amt".equals(tagName)) {
				if (parser.allowChild(-1, 1)) {
					amt = new ActiveOrHistoricCurrencyAndAmount();
					return amt;
				}
			}
		}
		
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Amt's position, the last element in this sequence.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Amt", amt);
	}
	
}
