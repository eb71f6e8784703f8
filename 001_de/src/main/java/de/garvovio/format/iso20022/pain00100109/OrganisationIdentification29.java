/*
 * Holds an organisation identification made of an AnyBIC value, an LEI value and a list of Othr
 * entries. Each part has a getter, and the two single values also have setters. During parsing,
 * createChild is given each child element name. It builds the matching object, stores it in a
 * field or appends it to the list, and returns it so the parser can fill it. printValue writes the
 * same three children back out in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement {
    private static final long serialVersionUID = 1L;
    private AnyBICDec2014Identifier anyBIC;

    public AnyBICDec2014Identifier getAnyBIC() { return anyBIC; }

    public void setAnyBIC(AnyBICDec2014Identifier anyBIC) {
        this.anyBIC = anyBIC;
    }
    private LEIIdentifier lEI;

    public LEIIdentifier getLEI() { return lEI; }

    public void setLEI(LEIIdentifier lEI) {
        this.lEI = lEI;
    }
    /**
     * Starts empty with capacity 0. The getter returns this live list, so callers add entries to
     * it directly, and parsing appends one entry per Othr element.
     */
    private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);

    public List<GenericOrganisationIdentification1> getOthrs() { return othrs; }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // Children from any other namespace skip every branch and get null.
        if (parser.isParentUri(namespaceURI)) {
            if ("AnyBIC".equals(localName)&&parser.allowChild(0)) {
                anyBIC = new AnyBICDec2014Identifier();
                return anyBIC;
            }
            if ("LEI".equals(localName)&&parser.allowChild(-1,1)) {
                lEI = new LEIIdentifier();
                return lEI;
            }
            // Othr is the only repeating child here. It is checked with allowOrIsChild, and each
            // occurrence appends a new entry instead of replacing a field.
            if ("Othr".equals(localName)&&parser.allowOrIsChild(-1,2)) {
                GenericOrganisationIdentification1 e = new GenericOrganisationIdentification1();
                othrs.add(e);
                return e;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order AnyBIC, LEI, Othr matches positions 0, 1 and 2, which createChild passes
        // to the parser checks.
        writer.writeChild(null,"AnyBIC",anyBIC);
        writer.writeChild(null,"LEI",lEI);
        writer.writeChildren(null,"Othr",othrs);
    }

}
