/*
 * Holds an optional DtAndPlcOfBirth child and a list of Othr children. During parsing each Othr
 * tag adds a new entry to the list. printValue writes the single child first and then every list
 * entry under the Othr tag.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private DateAndPlaceOfBirth dtAndPlcOfBirth;
	public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	/**
	 * Starts empty and has no setter, and getOthrs returns this same list, so code building output
	 * adds entries to it directly.
	 */
	private java.util.List<GenericPersonIdentification1> othrs = new java.util.ArrayList<GenericPersonIdentification1>(0);
	public java.util.List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}

	public PersonIdentification5() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				return dtAndPlcOfBirth = new DateAndPlaceOfBirth();
			} else if("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification1 result = new GenericPersonIdentification1();
				// Each Othr tag appends one entry, so two Othr elements give a list of size 2 in
				// document order.
				othrs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeElements(null, "Othr", othrs);
	}
}
