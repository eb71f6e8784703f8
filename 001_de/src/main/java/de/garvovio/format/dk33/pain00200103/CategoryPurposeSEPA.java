/*
 * Wraps a category purpose given as a single code child, Cd, of type ExternalCategoryPurpose1Code.
 * The code is set by the constructor for writing, or built by createChild and checked in
 * endElement with index 0 while parsing. printValue writes it under the Cd tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ExternalCategoryPurpose1Code cd;

    public ExternalCategoryPurpose1Code getCd() {
        return cd;
    }

    // standard constructor

    public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
        this.cd = cd;
    }

    // deserialisation support

    public CategoryPurposeSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only Cd in the parent's namespace, approved by allowChild at position 0, is created and
        // stored. Every other tag returns null.
        if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0)) {
            return cd = new ExternalCategoryPurpose1Code();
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

}
