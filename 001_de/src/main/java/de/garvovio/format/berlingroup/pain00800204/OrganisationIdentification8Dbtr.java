/*
 * Organisation identification element with a single Othr child of type
 * GenericOrganisationIdentification1BG. The constructor sets it for output, or createChild sets it
 * while parsing, and printValue writes it back.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification8Dbtr extends BaseElement {

    private static final long serialVersionUID = 1;


    private GenericOrganisationIdentification1BG othr;


    public GenericOrganisationIdentification1BG getOthr() {
        return othr;
    }


    public OrganisationIdentification8Dbtr(GenericOrganisationIdentification1BG othr) {
        this.othr = othr;
    }


    public OrganisationIdentification8Dbtr() {
    }


    /**
     * Only an Othr tag in the parent's namespace that allowChild(0) accepts creates and stores a
     * new child, which is returned for the parser to fill; anything else returns null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Othr".equals(localName) && parser.allowChild(0)) {
                othr = new GenericOrganisationIdentification1BG();
                return othr;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the only child index used in createChild.
        parser.checkLastMandatory(0);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        out.printElement(null,  "Othr",  othr);
    }
    
}
