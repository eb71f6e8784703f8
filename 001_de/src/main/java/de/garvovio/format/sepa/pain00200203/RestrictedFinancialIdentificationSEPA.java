/*
 * Wraps a single Id element whose text is a RestrictedSMNDACode. Parsing creates that child when
 * an Id in the parent namespace arrives, endElement passes slot 0 to checkLastMandatory, and
 * printValue writes the value back under Id.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType RestrictedFinancialIdentificationSEPA
public class RestrictedFinancialIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private RestrictedSMNDACode id;
		public RestrictedSMNDACode getId() {
	        return id;
	    }
	public RestrictedFinancialIdentificationSEPA(RestrictedSMNDACode id) {
		super();
		this.id = id; 
	}
	
	public RestrictedFinancialIdentificationSEPA() {}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// Only the Id name in the parent namespace, and only while allowChild permits slot 0,
		// yields a child. Anything else returns null.
		if (parser.isParentUri(nsUri) && "Id".equals(localName) && parser.allowChild(0)) return (id = new RestrictedSMNDACode());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);		
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
	}
}
