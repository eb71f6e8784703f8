/*
 * Holds a required Tp rate-type choice, set only through the constructor, and an optional VldtyRg
 * amount range that has a setter. Parsing places Tp at position 0 and VldtyRg at position 1, and
 * printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RateType4Choice tp;
	private CurrencyAndAmountRange2 vldtyRg;

	public RateType4Choice getTp() { return tp; }

	public CurrencyAndAmountRange2 getVldtyRg() { return vldtyRg; }

	/**
	 * VldtyRg is the only field with a setter, because it is optional and the constructor leaves
	 * it null.
	 */
	public void setVldtyRg(final CurrencyAndAmountRange2 value) { this.vldtyRg = value; }

	public Rate3(final RateType4Choice tp) {
		super();
		this.tp = tp;
	}

	public Rate3() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new RateType4Choice();
			if ("VldtyRg".equals(localName) && parser.allowChild(1)) return this.vldtyRg = new CurrencyAndAmountRange2();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 0, the index of Tp, so only Tp is checked as required; VldtyRg at position 1 may
		// be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "VldtyRg", vldtyRg);
	}

}
