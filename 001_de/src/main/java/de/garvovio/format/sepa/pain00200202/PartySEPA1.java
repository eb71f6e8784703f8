/*
 * Holds one OrgId of type OrganisationIdentificationSEPA. It is built when an OrgId child in the
 * parent namespace is allowed at position 0, checked with checkLastMandatory(0) at the end tag,
 * and written back as OrgId. The Id branch of PartyIdentificationSEPA1_C1 creates it through the
 * no-argument constructor.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartySEPA1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() { return "PartySEPA1"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private OrganisationIdentificationSEPA orgId;

	public OrganisationIdentificationSEPA getOrgId() { return orgId; }

	public PartySEPA1(OrganisationIdentificationSEPA orgId) {
		this.orgId = orgId;
	}

	public PartySEPA1() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("OrgId".equals(name)) {
				if (!e.allowChild(0)) return null;
				return orgId = new OrganisationIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser e) throws SAXException {
		e.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "OrgId", orgId);
	}
}
