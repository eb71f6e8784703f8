/*
 * Reads and writes an element with an InstrId child and an EndToEndId child, both of type
 * RestrictedIdentificationSEPA1. EndToEndId comes from the constructor or from parsing and has no
 * setter, while InstrId also has a setter.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PaymentIdentificationSEPA
 */
public class PaymentIdentificationSEPA extends BaseElement {
	private static final long	serialVersionUID	= 1L;
	private RestrictedIdentificationSEPA1 instrId;
	private RestrictedIdentificationSEPA1 endToEndId;

	public RestrictedIdentificationSEPA1 getInstrId() {
		return instrId;
	}

	public void setInstrId(RestrictedIdentificationSEPA1 instrId) {
		this.instrId = instrId;
	}

	public RestrictedIdentificationSEPA1 getEndToEndId() {
		return endToEndId;
	}

	public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId) {
		this.endToEndId = endToEndId;
	}

	public PaymentIdentificationSEPA() {
	}

	/**
	 * InstrId is gated with allowChild(0) and EndToEndId with allowChild(-1, 1). Each match stores
	 * a new object before returning it.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrId".equals(lName) && parser.allowChild(0)) {
				this.instrId = new RestrictedIdentificationSEPA1();
				return this.instrId;
			}
			if ("EndToEndId".equals(lName) && parser.allowChild(-1, 1)) {
				this.endToEndId = new RestrictedIdentificationSEPA1();
				return this.endToEndId;
			}
		}
		return null;
	}

	/**
	 * Here checkLastMandatory gets 1, where the other elements in this package pass 0.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	/**
	 * InstrId is always written before EndToEndId.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}
}
