/*
 * Binds an element with two children: a single DtAndPlcOfBirth at position 0 and any number of
 * Othr entries at position 1, kept in a list. printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * ISO20022-Complex-Type PersonIdentification13.
 */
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
	 * Filled by appending one object for each parsed Othr tag; with no setter, callers add entries
	 * through getOthrs.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<>(0);
	
	public List<GenericPersonIdentification1> getOthrs() {
		return othrs;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				return dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
			}
			// allowOrIsChild lets index 1 accept further Othr tags after the first.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				GenericPersonIdentification1 ret = new GenericPersonIdentification1();
				othrs.add(ret);
				return ret;
			}
		}
		// Any other child name or namespace is not claimed here.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeElements(null, "Othr", othrs);
	}
	
}
