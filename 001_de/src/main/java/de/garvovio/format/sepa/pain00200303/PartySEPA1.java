/*
 * Wraps a single OrgId child of type OrganisationIdentificationSEPA for an XML element.
 * createChild creates and stores it when an OrgId element in the parent's namespace starts,
 * endElement passes index 0 to the parser's mandatory check, and printValue writes the field back
 * out as OrgId.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PartySEPA1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	@Getter
	private OrganisationIdentificationSEPA orgId;

	public PartySEPA1(OrganisationIdentificationSEPA orgId) {
		this.orgId = orgId;
	}

	public PartySEPA1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				parser.isParentUri(uri) &&
				"OrgId".equals(localName) &&
				parser.allowChild(0)
			) {
				// Storing and returning the same new object lets the getter expose exactly the
				// instance that the parser received.
				return orgId = new OrganisationIdentificationSEPA();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgId", orgId);
	}

}
