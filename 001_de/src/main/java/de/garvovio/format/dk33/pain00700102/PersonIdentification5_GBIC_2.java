/*
 * Holds one Othr child for XML reading and writing. When an Othr element arrives in the parent's
 * namespace and allowChild(0) permits it, createChild builds a GenericPersonIdentification1_GBIC
 * and keeps it. printValue writes it back under the same name.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification5_GBIC_2
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    private GenericPersonIdentification1_GBIC othr;

    public GenericPersonIdentification1_GBIC getOthr() {
        return othr;
    }

    public void setOthr(GenericPersonIdentification1_GBIC othr) {
        this.othr = othr;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("Othr".equals(name)&&parser.allowChild(0)) {
                // The same object is assigned and returned, so whatever fills the returned child
                // is what othr holds.
                return othr = new GenericPersonIdentification1_GBIC();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Othr", othr);
    }

}
