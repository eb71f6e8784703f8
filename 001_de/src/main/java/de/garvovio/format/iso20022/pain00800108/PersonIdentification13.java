/*
 * Identifies a private person by an optional date and place of birth and any number of other
 * identifications. createChild sets dtAndPlcOfBirth or appends each Othr tag to othrs. printValue
 * writes the birth data first, then the list in order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification13 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;

	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}

	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	/**
	 * Has no setter; getOthrs returns this same list, so callers add identifications by changing
	 * it.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<>(0);

	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
				return dtAndPlcOfBirth;
			}
			// allowOrIsChild lets Othr repeat, and each occurrence becomes a new list entry
			// instead of replacing the last.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification1 x = new GenericPersonIdentification1();
				othrs.add(x);
				return x;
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
