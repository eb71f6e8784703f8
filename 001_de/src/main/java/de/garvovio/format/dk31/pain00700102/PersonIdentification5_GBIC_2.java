/*
 * Holds a single Othr child of the _GBIC identification type; it is set directly or filled by
 * createChild during parsing and written back by printValue.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification5_GBIC_2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// ### Elements ### //
	
	private GenericPersonIdentification1_GBIC othr;

	// ### Store Data ### //
	
	public GenericPersonIdentification1_GBIC getOthr() {
		return othr;
	}

	public void setOthr(GenericPersonIdentification1_GBIC othr) {
		this.othr = othr;
	}
	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Othr is the only accepted tag and sits at index 0. Anything else, including Othr
			// from a different namespace, returns null.
			if("Othr".equals(localName) && parser.allowChild(0)) return othr = new GenericPersonIdentification1_GBIC();
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}
		
}
