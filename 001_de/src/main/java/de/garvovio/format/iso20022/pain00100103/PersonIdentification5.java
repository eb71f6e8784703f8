/*
 * Identifies a person by an optional date and place of birth plus any number of other
 * identifications. These are filled child by child while parsing and written back in the same
 * order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/** Date and place of birth of the person. */
	private DateAndPlaceOfBirth dtAndPlcOfBirth;
	/** Date and place of birth of the person. */
	public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}
	/** Date and place of birth of the person. */
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}
	
	/**
	 * Filled in document order. getOthrs returns this same list, so changes made by callers show
	 * up when printing.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<GenericPersonIdentification1>(0);
	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}
	
	/** Creates a PersonIdentification5 */
	public PersonIdentification5() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(name) && parser.allowChild(0))
				return dtAndPlcOfBirth = new DateAndPlaceOfBirth();
			// Othr may repeat, so a new object is appended for each occurrence and returned for
			// the parser to fill.
			if ("Othr".equals(name) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification1 $ = new GenericPersonIdentification1();
				othrs.add($);
				return $;
			}
		}
		// Children from another namespace, or with other names, get null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		out.writeElements(null, "Othr", othrs);
	}
}
