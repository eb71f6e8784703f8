/*
 * Models a rate as a required type choice (Tp) plus an optional validity range (VldtyRg). Children
 * are built as their tags are read and written back in the same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Rate4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RateType4Choice tp;

	public RateType4Choice getTp() {
		return tp;
	}

	private ActiveOrHistoricCurrencyAndAmountRange2 vldtyRg;

	public ActiveOrHistoricCurrencyAndAmountRange2 getVldtyRg() {
		return vldtyRg;
	}

	public void setVldtyRg(ActiveOrHistoricCurrencyAndAmountRange2 vldtyRg) {
		this.vldtyRg = vldtyRg;
	}

	/**
	 * Takes only Tp, the child at index 0 that endElement checks with checkLastMandatory; VldtyRg
	 * is supplied afterwards through its setter.
	 */
	public Rate4(RateType4Choice tp) {
		this.tp = tp;
	}

	public Rate4() {

	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indices 0 and 1 follow the order Tp, then VldtyRg, which is also the order
			// printValue writes them.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new RateType4Choice();
			}
			if ("VldtyRg".equals(localName) && parser.allowChild(1)) {
				return vldtyRg = new ActiveOrHistoricCurrencyAndAmountRange2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "VldtyRg", vldtyRg);
	}
}
