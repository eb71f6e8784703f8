/*
 * Holds two child elements, a Tp text and a Pric amount, read from XML one child at a time and
 * written back in that same order. While parsing, createChild builds and stores each child as its
 * tag arrives. endElement runs a check once the element closes, and printValue emits Tp before
 * Pric.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Type Proprietary Price
	private Max35Text tp;
	

	/**  Type Proprietary Price */
	public Max35Text getTp() {
		return tp;
	}
	
	// Pric
	private ActiveOrHistoricCurrencyAndAmount pric;
	

	/**  Pric */
	public ActiveOrHistoricCurrencyAndAmount getPric() {
		return pric;
	}
	
	public ProprietaryPrice2(Max35Text tp, ActiveOrHistoricCurrencyAndAmount pric) {
		this.tp = tp;
		this.pric = pric;
	}
	
	public ProprietaryPrice2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are matched; any other namespace or tag name
		// falls through to null.
		if(parser.isParentUri(xmlns)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new Max35Text();
			if("Pric".equals(localName) && parser.allowChild(1))
				return pric = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the position of Pric, the last of the two fields the full constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Pric", pric);
	}

}
