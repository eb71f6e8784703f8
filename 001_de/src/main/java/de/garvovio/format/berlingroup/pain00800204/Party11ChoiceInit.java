/*
 * Party choice element that carries only an OrgId child of type OrganisationIdentification8Init.
 * The constructor supplies it for output, createChild creates it while parsing, and printValue
 * writes it.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11ChoiceInit extends BaseElement {

    private static final long serialVersionUID = 1;


    private OrganisationIdentification8Init orgId;

    public OrganisationIdentification8Init getOrgId() {
        return orgId;
    }


    public Party11ChoiceInit(OrganisationIdentification8Init orgId) {
        this.orgId = orgId;
    }


    public Party11ChoiceInit() {
    }


    /**
     * An OrgId tag in the parent's namespace, accepted by allowChild(0), produces a new
     * OrganisationIdentification8Init that is stored and returned for parsing; any other tag gives
     * null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("OrgId".equals(localName) && parser.allowChild(0)) {
                orgId = new OrganisationIdentification8Init();
                return orgId;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the index of OrgId, the element's only child.
        parser.checkLastMandatory(0);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        out.printElement(null,  "OrgId",  orgId);
    }
    
}
