/*
 * Holds a document line type code parsed from XML text and accepts it only if its length is
 * between 1 and 4 when the element ends.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * Specifies acceptable DocumentLineType values.
*/
public class ExternalDocumentLineType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public ExternalDocumentLineType1Code(String value) {
        super(value);
    }

    public ExternalDocumentLineType1Code() {
        super();
    }


    /**
     * Overrides the parent's end-of-element handling to apply the length limits after it.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        super.endElement(parser);
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // The limit is inclusive: length 4 passes and length 5 throws.
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
