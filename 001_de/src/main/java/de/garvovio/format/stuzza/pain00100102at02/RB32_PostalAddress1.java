/*
 * Holds a postal address: any number of address lines followed by a mandatory country code, parsed
 * from SAX events and written in that order. Each AdrLine element appends a new entry to adrLines,
 * and endElement checks the country's slot when the element closes.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RB32_PostalAddress1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Optional
	// Element: Address lines
	// collection
	private List<Max70Text> adrLines = new ArrayList<>(0);

	// Mandatory
	// Element: Country
	private CountryCode ctry;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public List<Max70Text> getAdrLines() {
		// Returns the list itself, which starts empty rather than null; since there is no setter,
		// callers add lines to it directly.
		return adrLines;
	}

	public CountryCode getCtry() {
		return ctry;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_PostalAddress1(CountryCode ctry) {
		this.ctry = ctry;
	}

	// For SAX-Parser
	public RB32_PostalAddress1() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (!p.isParentUri(uri))
			return null;
		// allowOrIsChild lets slot 0 repeat. For example, two AdrLine elements followed by Ctry
		// leave two entries in adrLines and ctry set.
		if ("AdrLine".equals(localName) && p.allowOrIsChild(0)) {
			Max70Text addressLine = new Max70Text();
			adrLines.add(addressLine);
			return addressLine;
		}
		// -1 because the address lines before Ctry are optional.
		if ("Ctry".equals(localName) && p.allowChild(-1, 1)) {
			return ctry = new CountryCode();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// 1 is Ctry's slot, the mandatory child.
		p.checkLastMandatory(1);
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "AdrLine", adrLines);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}
}
