/*
 * Party choice element whose only child is an OrgId of type OrganisationIdentification8Dbtr, set
 * through the constructor for output or through createChild during parsing, and written by
 * printValue.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11ChoiceOrgaDbtr extends BaseElement {

    private static final long serialVersionUID = 1;


    private OrganisationIdentification8Dbtr orgId;

    public OrganisationIdentification8Dbtr getOrgId() {
        return orgId;
    }


    public Party11ChoiceOrgaDbtr(OrganisationIdentification8Dbtr orgId) {
        this.orgId = orgId;
    }


    public Party11ChoiceOrgaDbtr() {
    }


    /**
     * Creates and keeps a new OrganisationIdentification8Dbtr only for an OrgId tag in the
     * parent's namespace that allowChild(0) accepts; the object is returned so the parser can fill
     * it, and other tags return null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("OrgId".equals(localName) && parser.allowChild(0)) {
                orgId = new OrganisationIdentification8Dbtr();
                return orgId;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the one slot createChild uses, for OrgId.
        parser.checkLastMandatory(0);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        out.printElement(null,  "OrgId",  orgId);
    }
    
}
