/*
 * Describes a rate with a Tp choice, which the constructor requires, and a VldtyRg amount range
 * added later by setter or by parsing. Children are matched by tag name while parsing and written
 * back as Tp then VldtyRg.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate4 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Type Rate
	private RateType4Choice tp;
	

	/** Type Rate
	 *
	 */
	public RateType4Choice getTp() {
		return tp;
	}
	
	// Validity Range
	private ActiveOrHistoricCurrencyAndAmountRange2 vldtyRg;
	

	/**  Validity Range */
	public ActiveOrHistoricCurrencyAndAmountRange2 getVldtyRg() {
		return vldtyRg;
	}
	public void setVldtyRg(ActiveOrHistoricCurrencyAndAmountRange2 vldtyRg) {
		this.vldtyRg = vldtyRg;
	}
	
	/** Type Rate
	 *
	 */
	public Rate4(RateType4Choice tp) {
		this.tp = tp;
	}
	
	public Rate4() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(parser.isParentUri(xmlns)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new RateType4Choice();
			// VldtyRg takes position 1, after Tp, matching the order printValue writes them.
			if("VldtyRg".equals(localName) && parser.allowChild(1))
				return vldtyRg = new ActiveOrHistoricCurrencyAndAmountRange2();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the position of Tp, the only field the constructor takes; VldtyRg at position
		// 1 lies after it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "VldtyRg", vldtyRg);
	}

}
