/*
 * Holds a person's date and place of birth and an Othr identification as children of one XML
 * element. Both can be set directly or filled by createChild while parsing. printValue writes them
 * back in the order DtAndPlcOfBirth, then Othr.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// ### Elements ### //
	
	private DateAndPlaceOfBirth dtAndPlcOfBirth;
	
	private GenericPersonIdentification1 othr;
	

	// ### Store Data ### //
	
	public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}

	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	public GenericPersonIdentification1 getOthr() {
		return othr;
	}

	public void setOthr(GenericPersonIdentification1 othr) {
		this.othr = othr;
	}
	
	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// DtAndPlcOfBirth is checked with the single index 0. Othr, on the next line, is
			// checked with the pair (-1, 1).
			if("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) return dtAndPlcOfBirth = new DateAndPlaceOfBirth();
			if("Othr".equals(localName) && parser.allowChild(-1,1)) return othr = new GenericPersonIdentification1();
		}
		return null;
	}
	
	/**
	 * There is no endElement override here, so this class asks the parser for no mandatory check.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
		
}
