/*
 * Holds one required OrgId child. The parser calls createChild when the OrgId start tag appears
 * and endElement when this element closes, and printValue writes the field back out as an OrgId
 * element. The constructor that takes the child lets callers build the element in code without
 * parsing.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11ChoiceUCdtr extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * OrgId
     * Required
     */
    private OrganisationIdentification8UCdtrUDbtr orgId;

    public OrganisationIdentification8UCdtrUDbtr getOrgId() {
        return orgId;
    }

    public Party11ChoiceUCdtr(final OrganisationIdentification8UCdtrUDbtr orgId) {
        this.orgId = orgId;
    }

    public Party11ChoiceUCdtr() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            if ("OrgId".equals(localName) && ctx.allowChild(0)) {
                // The new child is assigned and returned in one step: the parser gets an empty
                // object to fill from the nested content, and this class keeps the same reference
                // for getOrgId and printValue.
                return orgId = new OrganisationIdentification8UCdtrUDbtr();
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Passes 0 because OrgId, the only child, is marked Required.
        ctx.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "OrgId", orgId);
    }

}
