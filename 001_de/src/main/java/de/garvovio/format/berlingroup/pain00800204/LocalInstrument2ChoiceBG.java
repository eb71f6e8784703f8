/*
 * Element with one Cd child of type ExternalLocalInstrument1CodeBG. The constructor fills it when
 * building output, or createChild fills it while parsing, and printValue writes it back out.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument2ChoiceBG extends BaseElement {

    private static final long serialVersionUID = 1;


    private ExternalLocalInstrument1CodeBG cd;

    public ExternalLocalInstrument1CodeBG getCd() {
        return cd;
    }


    public LocalInstrument2ChoiceBG(ExternalLocalInstrument1CodeBG cd) {
        this.cd = cd;
    }


    public LocalInstrument2ChoiceBG() {
    }


    /**
     * Called for each child start tag. A Cd tag in the parent's namespace that allowChild(0)
     * accepts creates a new code object, stores it in cd and returns it for the parser to fill;
     * any other tag returns null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName) && parser.allowChild(0)) {
                cd = new ExternalLocalInstrument1CodeBG();
                return cd;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the same index createChild uses for Cd, the only child this element has.
        parser.checkLastMandatory(0);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        out.printElement(null,  "Cd",  cd);
    }
    
}
