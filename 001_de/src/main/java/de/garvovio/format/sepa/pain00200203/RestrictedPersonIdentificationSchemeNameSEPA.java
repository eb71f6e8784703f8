/*
 * Holds one Prtry child of type IdentificationSchemeNameSEPA. createChild builds it for a Prtry
 * name in the parent namespace while slot 0 is allowed, endElement passes slot 0 to
 * checkLastMandatory, and printValue writes it back under Prtry.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType RestrictedPersonIdentificationSchemeNameSEPA
public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private IdentificationSchemeNameSEPA prtry;
		public IdentificationSchemeNameSEPA getPrtry() {
	        return prtry;
	    }
	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry) {
		super();
		this.prtry = prtry; 
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA() {}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// Returns null for a foreign namespace, for another name, or when allowChild refuses slot
		// 0; in each case prtry is left unchanged.
		if (parser.isParentUri(nsUri) && "Prtry".equals(localName) && parser.allowChild(0)) return (prtry = new IdentificationSchemeNameSEPA());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);		
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
        
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
