/*
 * Name-and-address element made of a name of up to 140 characters and a postal address. It is
 * parsed tag by tag into two fields and written back in the same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress16 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max140Text nm;


    public Max140Text getNm() { return this.nm; }

        private PostalAddress24 adr;


    public PostalAddress24 getAdr() { return this.adr; }

        public NameAndAddress16(final Max140Text nm, final PostalAddress24 adr) {

        this.nm = nm;
        this.adr = adr;
    }

    public NameAndAddress16() {

    }



    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

        if (parser.isParentUri(namespaceURI)) {
            // Nm is accepted only at position 0 and Adr only at position 1. These positions follow
            // the order in which printValue later writes the two elements.
            if ("Nm".equals(localName) && parser.allowChild(0)) {
                return this.nm = new Max140Text();
            }
 else if ("Adr".equals(localName) && parser.allowChild(1)) {
   return this.adr = new PostalAddress24();
 }
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // Passes index 1, the Adr position, to the parser's closing check.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter writer) {

                // Nm is written before Adr, which matches the positions used while parsing.
                writer.writeNamespacedElement(null, "Nm", this.nm);
        writer.writeNamespacedElement(null, "Adr", this.adr);
    }
}
