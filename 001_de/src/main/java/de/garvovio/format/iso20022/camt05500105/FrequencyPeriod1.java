/*
 * Element pairing a frequency type code with a decimal count per period. It is set through the
 * two-argument constructor or by parsing; there are getters but no setters. createChild gives Tp
 * index 0 and CntPerPrd index 1, and endElement checks against index 1.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FrequencyPeriod1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Frequency6Code tp;
	private DecimalNumber cntPerPrd;

	public Frequency6Code getTp() {
		return tp;
	}

	public DecimalNumber getCntPerPrd() {
		return cntPerPrd;
	}

	public FrequencyPeriod1(Frequency6Code tp, DecimalNumber cntPerPrd) {
		this.tp = tp;
		this.cntPerPrd = cntPerPrd;
	}

	public FrequencyPeriod1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0))
				return FrequencyPeriod1.this.tp = new Frequency6Code();
			// CntPerPrd uses index 1, one after Tp's 0, matching the order printValue writes them.
			if ("CntPerPrd".equals(localName) && parser.allowChild(1))
				return FrequencyPeriod1.this.cntPerPrd = new DecimalNumber();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the index given to CntPerPrd in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Tp is written before CntPerPrd, the same order the indices in createChild give.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "CntPerPrd", cntPerPrd);
	}
}
