/*
 * Generic organisation identifier: a mandatory Id text given to the constructor, plus an optional
 * scheme name choice and an optional issuer, each with a setter. createChild fills the field that
 * matches the local name within the parent namespace once the parser accepts its slot. endElement
 * checks through slot 0, the Id, and printValue writes Id, SchmeNm and Issr in that order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max35Text id;

    public Max35Text getId() {
        return id;
    }

	/**
	 * Optional; it stays null unless it is set or parsed.
	 */
	private OrganisationIdentificationSchemeName1Choice schmeNm;

    public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(
            OrganisationIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

	private Max35Text issr;

	public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					child = id = new Max35Text();
				}
			} else if ("SchmeNm".equals(localName)) {
				if (parser.allowChild(1)) {
					child = schmeNm = new OrganisationIdentificationSchemeName1Choice();
				}
			} else if ("Issr".equals(localName)) {
				// Issr, at slot 2, also passes slot 0 to allowChild, whereas SchmeNm passes only
				// its own slot 1.
				if (parser.allowChild(0, 2)) {
					child = issr = new Max35Text();
				}
			}
		}
		
		// Null is returned for other namespaces, unknown names and children the parser refuses.
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
