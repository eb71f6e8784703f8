/*
 * Wraps one optional identification named Othr, set either through the constructor or by parsing
 * an Othr child in the parent's namespace. printValue writes it back under the same name.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /** <h3>Othr - PersonIdentificationSEPA2/Othr</h3>
        <p>Unique organisation issued identification number, assigned by an organisation, and attributed to a person.</p>
    */
    private RestrictedPersonIdentificationSEPA othr;
    public RestrictedPersonIdentificationSEPA getOthr() {
        return othr;
    }

    public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
        this.othr = othr;
    }

    public PersonIdentificationSEPA2() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        if (parser.isParentUri(uri)) {
            // Only Othr is accepted, at position 0. Any other name or namespace returns null.
            if ("Othr".equals(name) && parser.allowChild(0)) {
                 othr = new RestrictedPersonIdentificationSEPA();
                return othr;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Othr", othr);
    }
}
