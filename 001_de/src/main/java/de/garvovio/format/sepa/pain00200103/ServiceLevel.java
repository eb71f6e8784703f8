/*
 * Maps a service level element holding one Cd child: createChild stores and returns a new
 * ExternalServiceLevel1Code for Cd in the parent's namespace using slot 0. endElement runs the
 * parser's mandatory check for that slot, and printValue writes the code back as Cd.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until it is set by the constructor or by parsing a Cd element.
	 */
	private ExternalServiceLevel1Code cd;
	
	public ExternalServiceLevel1Code getCd() {
		return cd;
	}
	
	public ServiceLevel(ExternalServiceLevel1Code cd) {
		this.cd = cd;
	}
	
	public ServiceLevel() {
		// Default constructor
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalServiceLevel1Code();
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
