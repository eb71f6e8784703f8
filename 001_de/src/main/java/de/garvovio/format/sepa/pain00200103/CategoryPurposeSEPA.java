/*
 * Wraps one Cd child holding an ExternalCategoryPurpose1Code, which must be 1 to 4 characters
 * long. The parser builds it in createChild, endElement runs the parser's check with index 0, and
 * printValue writes it back as Cd.
 */
package de.garvovio.format.sepa.pain00200103;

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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // A second Cd accepted by allowChild(0) replaces the first one in the cd field.
            if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalCategoryPurpose1Code();
                return cd;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Uses index 0, the index given to allowChild for Cd.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }
}
