/*
 * Pairs a type choice with an amount. createChild stores Tp at position 0 and Amt at position 1,
 * endElement calls checkLastMandatory(1) on close, and printValue writes Tp before Amt.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private TaxAmountType1Choice tp;
	public TaxAmountType1Choice getTp() { return tp; }
	public void setTp(TaxAmountType1Choice tp) { this.tp = tp; }

	private ActiveOrHistoricCurrencyAndAmount amt;
	/**
	 * amt has no setter, so it comes only from the one-argument constructor or from parsing.
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	public TaxAmountAndType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "Tp".equals(localName) && parser.allowChild(0) ) {
				return tp = new TaxAmountType1Choice();
			}
			if( "Amt".equals(localName) && parser.allowChild(-1,1) ) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	/**
	 * The argument 1 is Amt's position, the same child the one-argument constructor takes.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Amt", amt);
	}
}
