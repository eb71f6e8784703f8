/*
 * Maps a person identification element with two children, Id and SchmeNm, between XML and objects.
 * While parsing, createChild hands the parser a fresh child object for each recognised name, using
 * slot 0 for Id and slot 1 for SchmeNm. endElement then runs the parser's mandatory check up to
 * slot 1. printValue writes the children back in the same order, Id then SchmeNm.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identification of a person.
 */
public class RestrictedPersonIdentificationSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identification number assigned by an institution.
	 */
	private RestrictedPersonIdentifierSEPA id;
	
	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}
	
	/**
	 * Name of the identification scheme.
	 */
	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;
	
	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}
	
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		this.id = id;
		this.schmeNm = schmeNm;
	}
	
	public RestrictedPersonIdentificationSEPA() {
		// Default constructor
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The field and the parser share each returned object, so content parsed into it ends up
		// in the field, and a repeated element replaces the earlier one.
		if(parser.isParentUri(uri)) {
			// Identification number assigned by an institution.
			if("Id".equals(localName) && parser.allowChild(0)) {
				id = new RestrictedPersonIdentifierSEPA();
				return id;
			}
			// Name of the identification scheme.
			if("SchmeNm".equals(localName) && parser.allowChild(1)) {
				schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
				return schmeNm;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
