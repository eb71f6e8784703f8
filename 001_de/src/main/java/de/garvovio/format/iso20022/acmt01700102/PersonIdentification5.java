/*
 * Holds an optional date-and-place-of-birth element and a list of Othr identifications of any
 * length. Parsing fills them from child elements, and printValue writes them back in the same
 * order, the single field first.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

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
	 * Starts empty and is handed out directly by getOthrs, which has no setter, so callers add
	 * entries to this very list. Each parsed Othr is appended in arrival order.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<GenericPersonIdentification1>(0);

	public PersonIdentification5() {
		super();
	}

	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				this.dtAndPlcOfBirth = new DateAndPlaceOfBirth();
				return this.dtAndPlcOfBirth;
			}
			// Uses allowOrIsChild, the check every list field in these types uses, at position 1,
			// after DtAndPlcOfBirth at 0.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification1 child = new GenericPersonIdentification1();
				othrs.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "DtAndPlcOfBirth", this.dtAndPlcOfBirth);
		// Each list entry is written as its own Othr element, so two entries produce two Othr
		// elements.
		out.writeElements(null, "Othr", this.othrs);
	}
}
