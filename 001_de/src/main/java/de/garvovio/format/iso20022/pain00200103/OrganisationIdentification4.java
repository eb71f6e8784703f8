package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Identifies an organisation.
 */
public class OrganisationIdentification4 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AnyBICIdentifier bICOrBEI;

    /**
     * Gets the value of the bICOrBEI property.
     * @return the value
     */
    public AnyBICIdentifier getBICOrBEI() {
        return bICOrBEI;
    }
    /**
     * Sets the value of the bICOrBEI property.
     * @param bICOrBEI the bICOrBEI to set
     */
    public void setBICOrBEI(AnyBICIdentifier bICOrBEI) {
        this.bICOrBEI = bICOrBEI;
    }

    /**
     * Starts empty, never null, so printValue and callers can iterate it without a check.
     */
    private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);

    /**
     * Gets the value of the othrs property.
     * @return the value
     */
    public List<GenericOrganisationIdentification1> getOthrs() {
        return othrs;
    }

    /**
     * BICOrBEI is read as index 0 and Othr as index 1. There is no endElement override, so neither
     * child is checked as mandatory.
     */
    @Override
    protected BaseElement createChild(
            ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
                return this.bICOrBEI = new AnyBICIdentifier();
            } else if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
                GenericOrganisationIdentification1 othr = new GenericOrganisationIdentification1();
                this.othrs.add(othr);
                return othr;
            }
        }

        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BICOrBEI", this.bICOrBEI);
        writer.writeElements(null, "Othr", this.othrs);
    }


}
