/*
 * Holds a person's identification as one DtAndPlcOfBirth child followed by any number of Othr
 * entries kept in a list. createChild stores the birth child in its field and appends each
 * admitted Othr to the list. printValue writes the birth child first and then the list.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification13 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
	/**
	 * Never null: it is created empty in the constructor and reachable only through getOthrs,
	 * which returns this same list for callers to add to.
	 */
	private List<GenericPersonIdentification1> othrs;

	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}

	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	public PersonIdentification13() {
		super();
		this.othrs = new ArrayList<GenericPersonIdentification1>(0);
	}

	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}

	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(qName)) {
				if (parser.allowChild(0))
					return this.dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
			} else if ("Othr".equals(qName)) {
				if (parser.allowOrIsChild(-1, 1)) {
					GenericPersonIdentification1 element = new GenericPersonIdentification1();
					othrs.add(element);
					return element;
				}
			}
		}
		return null;
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeElements(null, "Othr", othrs);
	}
}
