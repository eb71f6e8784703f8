/*
 * Wraps one organisation identifier under OrgId. It is created on parse, checked as mandatory
 * place 0 when the element closes, and written back under the same tag.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private OrganisationIdentificationSEPA OrgId;

	public OrganisationIdentificationSEPA getOrgId() {
		return OrgId;
	}

	/**
	 * No setter exists, so OrgId is set only here or during parsing.
	 */
	public PartySEPA1(OrganisationIdentificationSEPA orgId) {
		super();
		OrgId = orgId;
	}

	public PartySEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("OrgId".equals(localName) && parser.allowChild(0)) {
				return OrgId = new OrganisationIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgId", OrgId);
	}
}
