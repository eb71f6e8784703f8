/*
 * Identifies a person by an optional date and place of birth, followed by any number of other
 * identifications. Parsing either sets the single field or appends to the list, and printValue
 * writes both back in that order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification18 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() { return dtAndPlcOfBirth; }
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) { this.dtAndPlcOfBirth = dtAndPlcOfBirth; }
	

	/**
	 * Starts empty and is only appended to. getOthrs hands out this same list and there is no
	 * setter, so callers add entries through the returned list.
	 */
	private List<GenericPersonIdentification2> othrs = new ArrayList<GenericPersonIdentification2>(0);
	public List<GenericPersonIdentification2> getOthrs() { return othrs; }
	

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String tag, String ln) throws SAXException {
		if (parser.isParentUri(ns)) {

			if ("DtAndPlcOfBirth".equals(tag) && parser.allowChild(0)) {
				dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
				return dtAndPlcOfBirth;
			}

			// Each accepted Othr start tag adds a new entry in document order. This repeating
			// child uses allowOrIsChild, where the single children use allowChild.
			if ("Othr".equals(tag) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification2 e = new GenericPersonIdentification2();
				othrs.add(e);
				return e;
			}

		}
	
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		xw.writeElements(null, "Othr", othrs);

	}

}
