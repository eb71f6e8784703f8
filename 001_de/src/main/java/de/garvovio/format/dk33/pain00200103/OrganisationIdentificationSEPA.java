/*
 * Identifies an organisation by a single BIC-or-BEI value, mapped to one required XML child.
 * createChild creates it when the parser approves position 0, endElement checks that position, and
 * printValue writes it back.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

	/**
	 * No setter exists; it is filled only by the one-argument constructor or by parsing a BICOrBEI
	 * tag.
	 */
	private AnyBICIdentifier bICOrBEI;
	
	
	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}
	public OrganisationIdentificationSEPA(AnyBICIdentifier bICOrBEI) {
		this.bICOrBEI = bICOrBEI;
	}

	public OrganisationIdentificationSEPA() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				return bICOrBEI = new AnyBICIdentifier();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null,"BICOrBEI",bICOrBEI);
	}
}
