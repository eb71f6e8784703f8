/*
 * Wraps one Cd child holding a ServiceLevelSEPACode. createChild creates it for a Cd name in the
 * parent namespace while allowChild permits slot 0, endElement passes slot 0 to
 * checkLastMandatory, and printValue writes cd back under Cd.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType ServiceLevelSEPA
public class ServiceLevelSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private ServiceLevelSEPACode cd;
		public ServiceLevelSEPACode getCd() {
	        return cd;
	    }
	public ServiceLevelSEPA(ServiceLevelSEPACode cd) {
		super();
		this.cd = cd; 
	}
	
	public ServiceLevelSEPA() {}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// Any other name or namespace yields null and leaves cd as it was.
		if (parser.isParentUri(nsUri) && "Cd".equals(localName) && parser.allowChild(0)) return (cd = new ServiceLevelSEPACode());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);		
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
	}
}
