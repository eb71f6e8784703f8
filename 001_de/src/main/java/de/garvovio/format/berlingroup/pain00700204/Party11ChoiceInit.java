/*
 * Holds one OrgId child of type OrganisationIdentification8Init. It is filled by the constructor
 * or by parsing, where createChild accepts only OrgId in the parent's namespace at index 0, and it
 * is written back as a single OrgId element.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party11ChoiceInit extends BaseElement {

	private static final long serialVersionUID = 1L;

	private OrganisationIdentification8Init orgId;

	public OrganisationIdentification8Init getOrgId() {
		return orgId;
	}


	public Party11ChoiceInit(OrganisationIdentification8Init orgId) {
		this.orgId = orgId;
	}

	public Party11ChoiceInit() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A different namespace, a different name, or a refused allowChild all return null.
		if (parser.isParentUri(uri)) {
			if ("OrgId".equals(localName)) {
				if (parser.allowChild(0))
					return orgId = new OrganisationIdentification8Init();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the only index in use, the OrgId position.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgId", orgId);
	}
}
