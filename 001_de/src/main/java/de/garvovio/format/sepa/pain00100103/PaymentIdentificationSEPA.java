/*
 * Payment identification with an optional instruction id and a mandatory end-to-end id, both
 * restricted SEPA identifiers. The constructor takes only the end-to-end id, and the instruction
 * id goes through its setter. Parsing fills the fields by element name, endElement requires
 * EndToEndId, and printValue writes InstrId before EndToEndId.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// InstrId
			if ("InstrId".equals(localName) && parser.allowChild(0)) {
				return instrId = new RestrictedIdentificationSEPA1();
			}
			// EndToEndId
			if ("EndToEndId".equals(localName) && parser.allowChild(-1,1)) {
				return endToEndId = new RestrictedIdentificationSEPA1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of EndToEndId, the only mandatory child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}

}
