/*
 * Pairs a price type with a price value, both required, and maps them to the Tp and Val child
 * elements, in that order, for parsing and writing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Price7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private YieldedOrValueType1Choice tp;
	public YieldedOrValueType1Choice getTp() {
		return tp;
	}

	private PriceRateOrAmount3Choice val;
	public PriceRateOrAmount3Choice getVal() {
		return val;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public Price7(YieldedOrValueType1Choice tp, PriceRateOrAmount3Choice val) {
		// Both arguments fill the two mandatory positions, 0 and 1; the no-argument constructor
		// leaves them null so the parser can set them from Tp and Val.
		this.tp = tp;
		this.val = val;
	}
	/**
	 * Constructor for optional fields
	 */
	public Price7() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new YieldedOrValueType1Choice();
			}
			if ("Val".equals(localName) && parser.allowChild(1)) {
				return val = new PriceRateOrAmount3Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Val, the later of the two children the mandatory-field constructor takes,
		// so the number passed here matches that constructor.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Val", val);
	}
}
