/*
 * Models a purpose with one code child, Cd. createChild creates and stores it during parsing,
 * endElement checks the sequence through index 0, and printValue writes it back.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PurposeSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;
    private ExternalPurpose1Code cd;

    public ExternalPurpose1Code getCd() {
        return cd;
    }

    /**
     * Sets the code directly when a message is built in code; the no-argument form leaves cd null
     * for the parser to fill.
     */
    public PurposeSEPA(ExternalPurpose1Code cd) {
        super();
        this.cd = cd;
    }

    public PurposeSEPA() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        if (parser.isParentUri(uri)) {

            if ("Cd".equals(name) && parser.allowChild(0)) {
                cd = new ExternalPurpose1Code();
                return cd;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the index of Cd, the only child and the one the constructor takes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }

}
