/*
 * Models an element whose only child, Cd, holds an ExternalLocalInstrument1Code. createChild
 * builds and stores that child when parsing meets a Cd tag in the parent's namespace and
 * allowChild(0) agrees. endElement passes index 0 to checkLastMandatory, and printValue writes the
 * child back under Cd.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrumentSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if (("Cd".equals(localName)) && parser.allowChild(0)) {
                return (this.cd = new ExternalLocalInstrument1Code());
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
        writer.writeNamespacedElement(null, "Cd", cd);
    }

              
    /*
     * <xsd:element name="Cd" type="ExternalLocalInstrument1Code"/> in 'complexType' => 'LocalInstrumentSEPA'
     */
    private ExternalLocalInstrument1Code cd;
    public ExternalLocalInstrument1Code getCd() {
        return this.cd;
    }
    
    /**
     * Cd has no setter, so code that builds this element must supply the value here.
     */
    public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
        super();
        this.cd = cd;
    }
    
    public LocalInstrumentSEPA() {
        super();
    }
}
