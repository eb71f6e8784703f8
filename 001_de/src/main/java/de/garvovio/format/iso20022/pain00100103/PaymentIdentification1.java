/*
 * Holds a payment's InstrId and EndToEndId texts. While parsing, createChild creates the text
 * object for each known child element and keeps it in its field, and endElement runs the mandatory
 * check. printValue writes the two fields back in the same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/*+ Max35Text */
	private Max35Text instrId;
	public Max35Text getInstrId() {
		return instrId;
	}
	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}
	
	/*+ Max35Text */
	private Max35Text endToEndId;
	/** Mandatory */
	public Max35Text getEndToEndId() {
		return endToEndId;
	}
	
	/** Creates a PaymentIdentification1 */
	public PaymentIdentification1(Max35Text endToEndId) {
		this.endToEndId = endToEndId;
	}
	
	/** Creates a PaymentIdentification1 */
	public PaymentIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrId".equals(name) && parser.allowChild(0))
				return instrId = new Max35Text();
			// EndToEndId is the only child the constructor sets. Its index 1 is the same one that
			// endElement passes to checkLastMandatory.
			if ("EndToEndId".equals(name) && parser.allowChild(-1, 1))
				return endToEndId = new Max35Text();
		}
		// Elements from another namespace, or with any other name, get null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "InstrId", instrId);
		out.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}
}
