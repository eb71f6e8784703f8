/*
 * Payment identification with an optional instruction id and an end-to-end id. createChild creates
 * a new field object when either element appears and returns it for the parser to fill, and
 * printValue writes InstrId before EndToEndId.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Optional instruction identification
	 */
	private RestrictedIdentification1 instrId;

	public RestrictedIdentification1 getInstrId() {
		return instrId;
	}

	public void setInstrId(RestrictedIdentification1 instrId) {
		this.instrId = instrId;
	}

	/**
	 * End-to-end identification of the transaction
	 */
	public RestrictedIdentification2 getEndToEndId() {
		return endToEndId;
	}

	private RestrictedIdentification2 endToEndId;

	public PaymentIdentification1() {
	}

	/**
	 * Sets only the end-to-end id; instrId stays null unless setInstrId is called.
	 */
	public PaymentIdentification1(RestrictedIdentification2 endToEndId) {
		this.endToEndId = endToEndId;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrId".equals(localName) && parser.allowChild(0)) {
				return instrId = new RestrictedIdentification1();
			} else if ("EndToEndId".equals(localName) && parser.allowChild(-1, 1)) {
				return endToEndId = new RestrictedIdentification2();
			}
		}
		return null;
	}

	/**
	 * Slot 1, EndToEndId, is passed as the last mandatory child, while InstrId sits in slot 0.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}
}
