/*
 * Holds one organisation identification in slot 0, set by the constructor or by parsing. It serves
 * as the Id alternative inside PartyIdentificationSEPA6Choice. On close the parser receives index
 * 0 for its mandatory check, and printValue writes the OrgId element.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartySEPA1 extends BaseElement {
	private static final long serialVersionUID = 1;
	private OrganisationIdentificationSEPA orgId;
	public OrganisationIdentificationSEPA getOrgId() { return orgId; }

	/**
	 * There is no setter, so outside parsing this constructor is the only way to set orgId.
	 */
	public PartySEPA1(OrganisationIdentificationSEPA aOrgId) { super(); orgId = aOrgId; }
	public PartySEPA1() { super(); }
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("OrgId".equals(aName) && aParser.allowChild(0)) return orgId = new OrganisationIdentificationSEPA();
		}
		return null;
	}
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		aParser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "OrgId", orgId);
	}
}
