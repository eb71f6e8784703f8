/*
 * Wraps one Cd child of type ExternalStatusReason1Code. createChild builds it for Cd in the parent
 * namespace when slot 0 is allowed, endElement passes 0 to checkLastMandatory, and printValue
 * writes cd back under Cd.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatusReasonSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private ExternalStatusReason1Code cd;
		public ExternalStatusReason1Code getCd() {
	        return cd;
	    }
	public StatusReasonSEPA(ExternalStatusReason1Code cd) {
		super();
		this.cd = cd; 
	}
	
	public StatusReasonSEPA() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// Returns null for a foreign namespace or any other name, leaving cd unchanged.
		if (parser.isParentUri(nsUri) && "Cd".equals(localName) && parser.allowChild(0)) return (cd = new ExternalStatusReason1Code());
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
