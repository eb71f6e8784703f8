/*
 * Holds a category purpose as a single Cd code child, created while parsing and written back as a
 * Cd element.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ExternalCategoryPurpose1Code cd;

    public ExternalCategoryPurpose1Code getCd() {
        return cd;
    }

    public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
        this.cd = cd;
    }

    public CategoryPurposeSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName)) {
                // A Cd element in the parent namespace at position 0 creates the code object; any
                // other element returns null.
                if (parser.allowChild(0)) return (cd = new ExternalCategoryPurpose1Code());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the only child, is passed to checkLastMandatory when the element closes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }

}
