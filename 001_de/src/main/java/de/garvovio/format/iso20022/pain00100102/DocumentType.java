/*
 * Wraps one pain.001.001.02 element as the content of a document. While parsing, createChild
 * builds that child when its name appears in the parent's namespace, and endElement checks the
 * mandatory position when the element closes. printValue writes the child back out under the same
 * name.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Pain_001_001_02 pain_001_001_02;

    public Pain_001_001_02 getPain_001_001_02() {
        return pain_001_001_02;
    }

    public DocumentType(Pain_001_001_02 pain_001_001_02) {

        this.pain_001_001_02 = pain_001_001_02;
    }

    public DocumentType() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // Only the name pain.001.001.02 at position 0 is accepted. Any other name, or any
            // other namespace, makes this method return null.
            if ("pain.001.001.02".equals(localName) && parser.allowChild(0)) {
                pain_001_001_02 = new Pain_001_001_02();
                return pain_001_001_02;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The only child sits at position 0, and that position is passed to checkLastMandatory
        // when the element closes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // The name written here is the same one createChild matches, so a parsed document writes
        // back with the same child name.
        xmlPrinter.writeNamespacedElement(null, "pain.001.001.02", pain_001_001_02);
    }

}
