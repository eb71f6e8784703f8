/*
 * Pairs a Tp text with a Pric currency-and-amount value, both taken only through the constructor.
 * Parsing places Tp at position 0 and Pric at position 1, and printValue writes the two back in
 * that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private ActiveOrHistoricCurrencyAndAmount pric;

	public Max35Text getTp() { return tp; }

	public ActiveOrHistoricCurrencyAndAmount getPric() { return pric; }

	public ProprietaryPrice2(final Max35Text tp, final ActiveOrHistoricCurrencyAndAmount pric) {
		super();
		this.tp = tp;
		this.pric = pric;
	}

	public ProprietaryPrice2() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new Max35Text();
			if ("Pric".equals(localName) && parser.allowChild(1)) return this.pric = new ActiveOrHistoricCurrencyAndAmount();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 1, the index of Pric, because both children are constructor arguments without
		// setters.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Pric", pric);
	}

}
