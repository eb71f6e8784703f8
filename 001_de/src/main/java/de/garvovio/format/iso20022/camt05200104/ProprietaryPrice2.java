/*
 * Couples a Tp text with a Pric currency amount for one XML element, filled during parsing through
 * createChild and written back by printValue in Tp, Pric order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Pric>
	private ActiveOrHistoricCurrencyAndAmount pric;
	
	public ActiveOrHistoricCurrencyAndAmount getPric() {
		return this.pric;
	}
	
	public ProprietaryPrice2(Max35Text tp, ActiveOrHistoricCurrencyAndAmount pric) {
		this.tp = tp;
		this.pric = pric;
	}
	public ProprietaryPrice2() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			// Each new child is assigned to its field and returned in one step, so the object the
			// parser receives is the same one the field holds.
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Pric".equals(localName) && parser.allowChild(1))
				return this.pric = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the index of Pric, the last child the constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Pric", this.pric);
	}
}
