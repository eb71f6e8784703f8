/*
 * Maps a status reason holding a single Cd child: during parsing createChild stores and returns a
 * new ExternalStatusReason1Code in slot 0. endElement applies the parser's mandatory check to that
 * slot, and printValue writes the code back as Cd.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reason for the status of a payment.
 */
public class StatusReasonSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private ExternalStatusReason1Code cd;
	
	public ExternalStatusReason1Code getCd() {
		return cd;
	}
	
	public StatusReasonSEPA(ExternalStatusReason1Code cd) {
		this.cd = cd;
	}
	
	public StatusReasonSEPA() {
		// Default constructor
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Any other name or namespace yields null and leaves cd untouched.
		if(parser.isParentUri(uri)) {
			if("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalStatusReason1Code();
				return cd;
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
		writer.writeNamespacedElement(null, "Cd", this.cd);
	}
}
