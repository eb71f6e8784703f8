/*
 * Holds a CdOrPrtry child with index 0 and an Issr child with index 1. The parser fills them
 * through createChild, endElement runs the parser's check with index 0, and printValue writes them
 * in that order. Only issr has a setter; cdOrPrtry is set by the constructor or by parsing.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

    private CreditorReferenceTypeCodeSEPA cdOrPrtry;
    
    public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
		return cdOrPrtry;
	}

    private Max35Text issr;

    public Max35Text getIssr() {
		return issr;
	}

    public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
    	this.cdOrPrtry = cdOrPrtry;
    }

	public CreditorReferenceTypeSEPA() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // The CdOrPrtry child is always built as a CreditorReferenceTypeCodeSEPA and replaces
            // any earlier value.
            if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
            	cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
                return cdOrPrtry;
            }
            
            // Issr is text of type Max35Text, accepted only when allowChild(1) agrees.
            if ("Issr".equals(localName) && parser.allowChild(1)) {
            	issr = new Max35Text();
            	return issr;
            }
            
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The check uses index 0, the CdOrPrtry index, not the Issr index.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
