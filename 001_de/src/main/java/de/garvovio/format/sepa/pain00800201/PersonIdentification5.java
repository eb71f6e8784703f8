/*
 * Models a person identification made of a date and place of birth and a list of other
 * identifications, filled by createChild during parsing and written back by printValue, birth data
 * first.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private DateAndPlaceOfBirth dtAndPlcOfBirth; // attribute 0
	
	public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}
	
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}
	
	/**
	 * Starts empty, not null; getOthrs returns this list itself, so callers add entries through
	 * it.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<>(0); // attribute 1
	
	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0 /* attribute 0 */)) {
				return (dtAndPlcOfBirth = new DateAndPlaceOfBirth()); 
			} else if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1 /* attribute 1 */)) {
				GenericPersonIdentification1 othr = new GenericPersonIdentification1();
				othrs.add(othr);
				return othr; 
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeElements(null, "Othr", othrs);
	}
}
