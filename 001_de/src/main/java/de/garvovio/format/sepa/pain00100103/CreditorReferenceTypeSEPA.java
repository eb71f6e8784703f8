/*
 * Models a creditor reference type with a mandatory CdOrPrtry child, given to the constructor, and
 * an optional Issr text, set through its setter. During parsing, createChild matches each child by
 * local name within the parent namespace and checks its slot with the parser. endElement then
 * verifies slot 0, and printValue writes both children in slot order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private CreditorReferenceTypeCodeSEPA cdOrPrtry;

    public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
        return cdOrPrtry;
    }

	private Max35Text issr;

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceTypeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("CdOrPrtry".equals(localName)) {
				if (parser.allowChild(0)) {
					child = cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
				}
			} else if ("Issr".equals(localName)) {
				// Issr takes slot 1, after CdOrPrtry at slot 0; the slot numbers follow the order
				// in which printValue writes the children.
				if (parser.allowChild(1)) {
					child = issr = new Max35Text();
				}
			}
		}
		
		// Null is returned for a foreign namespace, an unknown name or a child the parser refuses.
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
