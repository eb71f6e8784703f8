/*
 * Reads and writes a person identification made of an optional date and place of birth and any
 * number of "Othr" identification entries. createChild handles DtAndPlcOfBirth with index 0 and
 * appends each Othr to a list using allowOrIsChild, which is the call used for repeatable children
 * here. printValue writes the single field and then the whole list in insertion order.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 *                 Unique and unambiguous identification of a person.
 *             
 */
public class PersonIdentification18 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}
	
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	/**
	 * Returns the field itself, not a copy, so callers add entries by changing this list.
	 */
	public List<GenericPersonIdentification2> getOthrs() {
		return othrs;
	}

	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
	/**
	 * Starts as an empty list with capacity 0, so writing works with no entries, and the list is
	 * never null unless replaced.
	 */
	private List<GenericPersonIdentification2> othrs = new ArrayList<GenericPersonIdentification2>(0);

	/** Constructor used by parser */
	public PersonIdentification18() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
				return dtAndPlcOfBirth;
			}

			// Each Othr start creates a new entry and appends it before returning it, so entries
			// stay in document order. Three Othr tags give a list of size 3.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification2 tmpItem = new GenericPersonIdentification2();
				othrs.add(tmpItem);
				return tmpItem;
			}
		}
		return null;
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		xmlWriter.writeElements(null, "Othr", othrs);
	}

}
