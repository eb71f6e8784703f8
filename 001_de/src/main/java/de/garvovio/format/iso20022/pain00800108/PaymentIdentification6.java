/*
 * Holds the identifiers of one payment: an optional instruction id, the end-to-end id and an
 * optional UETR. The end-to-end id has no setter, so it comes only from the one-argument
 * constructor or from parsing. createChild, endElement and printValue all number or write the
 * children in the order InstrId, EndToEndId, UETR.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentIdentification6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text instrId;

	public Max35Text getInstrId() {
		return instrId;
	}

	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}

	private Max35Text endToEndId;

	public Max35Text getEndToEndId() {
		return endToEndId;
	}

	private UUIDv4Identifier uETR;

	public UUIDv4Identifier getUETR() {
		return uETR;
	}

	public void setUETR(UUIDv4Identifier uETR) {
		this.uETR = uETR;
	}

	public PaymentIdentification6(Max35Text endToEndId) {
		super();
		this.endToEndId = endToEndId;
	}

	public PaymentIdentification6() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrId".equals(localName) && parser.allowChild(0)) {
				instrId = new Max35Text();
				return instrId;
			}
			// Position 1 is the same number that endElement later passes to checkLastMandatory,
			// which ties that check to EndToEndId.
			if ("EndToEndId".equals(localName) && parser.allowChild(-1,1)) {
				endToEndId = new Max35Text();
				return endToEndId;
			}
			if ("UETR".equals(localName) && parser.allowChild(2)) {
				uETR = new UUIDv4Identifier();
				return uETR;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
		// Keep this order in step with the positions in createChild, or written and parsed child
		// orders will disagree.
		writer.writeNamespacedElement(null, "UETR", uETR);
	}

}
