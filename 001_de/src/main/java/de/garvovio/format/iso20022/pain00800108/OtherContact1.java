/*
 * Contact entry made of a channel type of at most 4 characters and an identifier of at most 128
 * characters, parsed by tag position and written back as ChanlTp then Id.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max4Text chanlTp;


    public Max4Text getChanlTp() { return this.chanlTp; }

        private Max128Text id;


    public Max128Text getId() { return this.id; }

    public void setId(final Max128Text value) { this.id = value; }

        /**
         * Only the channel type is taken here; Id is set afterwards through setId.
         */
        public OtherContact1(final Max4Text chanlTp) {

        this.chanlTp = chanlTp;
    }

    public OtherContact1() {

    }



    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

        if (parser.isParentUri(namespaceURI)) {
            // ChanlTp takes position 0 and Id position 1, the same order printValue uses.
            if ("ChanlTp".equals(localName) && parser.allowChild(0)) {
                return this.chanlTp = new Max4Text();
            }
 else if ("Id".equals(localName) && parser.allowChild(1)) {
   return this.id = new Max128Text();
 }
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // Index 0, the ChanlTp position, goes to the closing check, whereas NameAndAddress16
        // passes 1.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {

                writer.writeNamespacedElement(null, "ChanlTp", this.chanlTp);
        writer.writeNamespacedElement(null, "Id", this.id);
    }
}
