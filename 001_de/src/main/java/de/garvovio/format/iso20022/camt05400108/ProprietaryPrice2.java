/*
 * Pairs a Tp text with a Pric amount. Both are given to the constructor and can only be read
 * afterwards. While parsing, createChild creates Tp at index 0 and Pric at index 1, assigning each
 * to its field. printValue writes Tp before Pric.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	private ActiveOrHistoricCurrencyAndAmount pric;
	public ActiveOrHistoricCurrencyAndAmount getPric() { return pric; }

	public ProprietaryPrice2(Max35Text tp, ActiveOrHistoricCurrencyAndAmount pric) {
		this.tp = tp;
		this.pric = pric;
	}
	
	public ProprietaryPrice2() {
	}
	
	/**
	 * Returns null for any other name or for a namespace that isParentUri rejects. The new Pric
	 * object starts empty.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Pric".equals(localName) && parser.allowChild(1)) {
				pric = new ActiveOrHistoricCurrencyAndAmount();
				return pric;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Pric, the later of the two children the constructor
	 * requires.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Pric", pric);
	}
}
