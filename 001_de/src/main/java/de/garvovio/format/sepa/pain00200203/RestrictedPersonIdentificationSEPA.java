/*
 * Pairs an identifier with its scheme name. Parsing fills id from an Id child at slot 0 and
 * schmeNm from a SchmeNm child at slot 1. endElement passes 1, the highest slot index used here,
 * to checkLastMandatory, and printValue writes Id and then SchmeNm.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType RestrictedPersonIdentificationSEPA
public class RestrictedPersonIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private RestrictedPersonIdentifierSEPA id;
		public RestrictedPersonIdentifierSEPA getId() {
	        return id;
	    }
	  private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;
		public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
	        return schmeNm;
	    }
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		super();
		this.id = id;
		this.schmeNm = schmeNm; 
	}
	
	public RestrictedPersonIdentificationSEPA() {}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// Elements from another namespace are rejected up front, before either name is tested.
		if (!parser.isParentUri(nsUri)) return null;
		// allowChild receives the index that matches the order in which printValue writes the
		// elements: 0 for Id and 1 for SchmeNm.
		if ("Id".equals(localName) && parser.allowChild(0)) return (id = new RestrictedPersonIdentifierSEPA());
		if ("SchmeNm".equals(localName) && parser.allowChild(1)) return (schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);		
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
        
		// The output order mirrors the slot order used when parsing, so a written element reads
		// back in the same sequence.
		writer.writeNamespacedElement(null, "Id", id);
		
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
	
}
