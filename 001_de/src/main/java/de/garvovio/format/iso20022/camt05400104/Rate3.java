/*
 * Holds a Tp rate type choice and a VldtyRg amount range for one XML element. createChild numbers
 * them 0 and 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RateType4Choice tp;
	
	private CurrencyAndAmountRange2 vldtyRg;

	public RateType4Choice getTp() {
		return tp;
	}
	
	public CurrencyAndAmountRange2 getVldtyRg() {
		return vldtyRg;
	}

	public void setVldtyRg(CurrencyAndAmountRange2 vldtyRg) {
		this.vldtyRg = vldtyRg;
	}

	/**
	 * Takes only tp. vldtyRg stays null unless setVldtyRg or parsing sets it.
	 */
	public Rate3(RateType4Choice tp) {
		super();
		this.tp = tp;
	}

	public Rate3() {
		super();
	}

	/**
	 * Tp becomes an empty RateType4Choice, whose own createChild then picks between Pctg and Othr.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new RateType4Choice();
				return tp;
			}
			if ("VldtyRg".equals(localName) && parser.allowChild(1)) {
				vldtyRg = new CurrencyAndAmountRange2();
				return vldtyRg;
			}
		}
		return null;
	}
	/**
	 * Passes 0, the Tp position, which matches the single field the constructor requires.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "VldtyRg", vldtyRg);
	}

	
	
}
