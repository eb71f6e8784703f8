/*
 * Holds a required Tp rate-type choice and an optional VldtyRg amount range for one XML element,
 * filled from child tags during parsing and written back in Tp, VldtyRg order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private RateType4Choice tp;
	
	public RateType4Choice getTp() {
		return this.tp;
	}
	
	//<VldtyRg>
	private CurrencyAndAmountRange2 vldtyRg;
	
	public CurrencyAndAmountRange2 getVldtyRg() {
		return this.vldtyRg;
	}
	public void setVldtyRg(CurrencyAndAmountRange2 payload) {
		this.vldtyRg = payload;
	}
	
	/**
	 * Only Tp is taken here; VldtyRg stays null until setVldtyRg is called or the parser meets its
	 * tag.
	 */
	public Rate3(RateType4Choice tp) {
		this.tp = tp;
	}
	public Rate3() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new RateType4Choice();
			if("VldtyRg".equals(localName) && parser.allowChild(1))
				return this.vldtyRg = new CurrencyAndAmountRange2();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is Tp's index, the last child the constructor takes, so VldtyRg at index 1 lies after
		// it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "VldtyRg", this.vldtyRg);
	}
}
