/*
 * Models a remittance location with four single-valued children: an identifier, a method code, an
 * electronic address and a postal address. Parsing and writing share one fixed order: RmtId,
 * RmtLctnMtd, RmtLctnElctrncAdr, RmtLctnPstlAdr. createChild makes a fresh object for the matching
 * tag, stores it in its field and returns it to be filled. printValue writes the fields back in
 * the same sequence.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text rmtId;

	public Max35Text getRmtId() {
		return this.rmtId;
	}

	public void setRmtId(Max35Text rmtId) {
		this.rmtId = rmtId;
	}

	private RemittanceLocationMethod2Code rmtLctnMtd;

	public RemittanceLocationMethod2Code getRmtLctnMtd() {
		return this.rmtLctnMtd;
	}

	public void setRmtLctnMtd(RemittanceLocationMethod2Code rmtLctnMtd) {
		this.rmtLctnMtd = rmtLctnMtd;
	}

	private Max2048Text rmtLctnElctrncAdr;

	public Max2048Text getRmtLctnElctrncAdr() {
		return this.rmtLctnElctrncAdr;
	}

	public void setRmtLctnElctrncAdr(Max2048Text rmtLctnElctrncAdr) {
		this.rmtLctnElctrncAdr = rmtLctnElctrncAdr;
	}

	private NameAndAddress10 rmtLctnPstlAdr;

	public NameAndAddress10 getRmtLctnPstlAdr() {
		return this.rmtLctnPstlAdr;
	}

	public void setRmtLctnPstlAdr(NameAndAddress10 rmtLctnPstlAdr) {
		this.rmtLctnPstlAdr = rmtLctnPstlAdr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// The number passed to the parser is the child's place in the sequence that printValue
			// also follows: 0 here, then -1 with 1 to 3 below. Adding or reordering a child means
			// changing both places together.
			if ("RmtId".equals(localName) && parser.allowChild(0)) {
				// If the parser lets a second RmtId tag through, its new object replaces the
				// earlier one rather than adding to it.
				this.rmtId = new Max35Text();
				return this.rmtId;
			} else if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1)) {
				this.rmtLctnMtd = new RemittanceLocationMethod2Code();
				return this.rmtLctnMtd;
			} else if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2)) {
				this.rmtLctnElctrncAdr = new Max2048Text();
				return this.rmtLctnElctrncAdr;
			} else if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
				this.rmtLctnPstlAdr = new NameAndAddress10();
				return this.rmtLctnPstlAdr;
			}
		}
		// Reached for any other namespace or tag name, or when the parser check refuses the tag.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "RmtId", this.rmtId);
		writer.writeNamespacedElement(null, "RmtLctnMtd", this.rmtLctnMtd);
		writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", this.rmtLctnElctrncAdr);
		writer.writeNamespacedElement(null, "RmtLctnPstlAdr", this.rmtLctnPstlAdr);
	}
}
