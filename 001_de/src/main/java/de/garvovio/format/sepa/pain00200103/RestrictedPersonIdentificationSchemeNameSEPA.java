/*
 * Wraps the proprietary scheme name of a person identification: when the parser meets Prtry in the
 * parent's namespace, createChild stores and returns a new IdentificationSchemeNameSEPA in slot 0.
 * endElement applies the parser's mandatory check to that slot, and printValue writes the stored
 * name as Prtry.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Part of RestrictedPersonIdentificationSEPA
 */
public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Proprietary name of the identification scheme.
	 */
	private IdentificationSchemeNameSEPA prtry;
	
	public IdentificationSchemeNameSEPA getPrtry() {
		return prtry;
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry) {
		this.prtry = prtry;
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA() {
		// Default constructor
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Proprietary name of the identification scheme.
			if("Prtry".equals(localName) && parser.allowChild(0)) {
				// The returned object is the same one kept in prtry, so whatever the parser reads
				// into it is what getPrtry later returns.
				prtry = new IdentificationSchemeNameSEPA();
				return prtry;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Prtry", this.prtry);
	}
}
