/*
 * Maps the single Id child of a financial institution identification element between XML and
 * objects: createChild builds a RestrictedSMNDACode when the parser meets Id in the parent's
 * namespace, endElement runs the parser's mandatory check on that slot, and printValue writes the
 * held code back out as Id.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Financial institution identification code
 */
public class RestrictedFinancialIdentificationSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identification code
	 */
	private RestrictedSMNDACode id;
	
	public RestrictedSMNDACode getId() {
		return id;
	}
	
	public RestrictedFinancialIdentificationSEPA(RestrictedSMNDACode id) {
		this.id = id;
	}
	
	public RestrictedFinancialIdentificationSEPA() {
		// Default constructor
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Elements from another namespace or with any other name fall through to null and leave id
		// unchanged.
		if(parser.isParentUri(uri)) {
			// Identification code
			if("Id".equals(localName) && parser.allowChild(0)) {
				id = new RestrictedSMNDACode();
				return id;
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
		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
