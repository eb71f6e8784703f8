/*
 * Pairs a tax amount type with an amount that the constructor takes and endElement checks.
 * createChild fills Tp at slot 0 and Amt at slot 1. endElement calls checkLastMandatory(1) when
 * the element closes, and printValue writes Tp then Amt.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	private TaxAmountType1Choice tp;
	public TaxAmountType1Choice getTp() {
		return tp;
	}

	public void setTp(TaxAmountType1Choice tp) {
		this.tp = tp;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/**
	 * amt has no setter, so outside parsing this constructor is the way to fill it. Amt is the
	 * slot-1 child that endElement names.
	 */
	public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	public TaxAmountAndType1() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return tp = new TaxAmountType1Choice();
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) return amt = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
	}

}
