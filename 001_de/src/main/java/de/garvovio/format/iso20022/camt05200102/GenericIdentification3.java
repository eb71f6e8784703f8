package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identification of a message group, or transaction, part of a message.
 */
public class GenericIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="Id" type="Max35Text"/>
		<xs:element name="Issr" type="Max35Text" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Identification of the object*/
	private Max35Text id;

	/** Identification of the authority that assigns the identification*/
	private Max35Text issr;

	/** Identification of the object */
	public Max35Text getId() {
		return id;
	}

	/** Identification of the authority that assigns the identification*/
	public Max35Text getIssr() {
		return issr;
	}

	/** Identification of the authority that assigns the identification*/
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id is mandatory and has no setter, so it is set here or by parsing.
	 */
	public GenericIdentification3(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			// Issr uses plain index 1 here because this sequence has no SchmeNm. The three-element
			// identifications pass 0 and 2 for Issr instead.
			if ("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id, the only required element.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Order Id then Issr follows the two-element sequence above.
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
