/*
 * Wraps one Cd child of type DocumentType3CodeSEPA, whose endElement accepts only the value
 * "SCOR". The parser fills cd in createChild, endElement runs the parser's check with index 0, and
 * printValue writes it back as Cd.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DocumentType3CodeSEPA cd;
    
    public DocumentType3CodeSEPA getCd() {
		return cd;
	}

    public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
    	this.cd = cd;
    }

	public CreditorReferenceTypeCodeSEPA() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Cd is the only recognised child; any other name or namespace returns null.
            if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new DocumentType3CodeSEPA();
                return cd;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 matches the allowChild index used for Cd.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }
}
