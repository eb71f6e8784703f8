package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Postal Address.
 * <p>
 * Information that locates and identifies a specific address, as defined by postal services.
 */
public class PostalAddressSEPA extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Country.
	 */
	private CountryCode ctry;

	/**
	 * Country.
	 * 
	 * @return Country
	 */
	public CountryCode getCtry() {
		return ctry;
	}

	/**
	 * Country.
	 * 
	 * @param ctry
	 *            Country
	 */
	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	/**
	 * Address line.
	 */
	private List<Max70Text> adrLines = new ArrayList<>(0);

	/**
	 * Address line.
	 * 
	 * @return Address line
	 */
	public List<Max70Text> getAdrLines() {
		// Returns the field itself, not a copy. With no setter, callers add address lines through
		// this list.
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// There is no endElement override, so neither Ctry nor any AdrLine is mandatory.
			if ("Ctry".equals(localName) && parser.allowChild(0))
				return ctry = new CountryCode();
			// AdrLine may repeat. Each occurrence gets a new element, appended in document order.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Max70Text element = new Max70Text();
				adrLines.add(element);
				return element;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Ctry", ctry);
		// Ctry is written before the address lines, matching the parse positions 0 and 1.
		writer.writeElements(null, "AdrLine", adrLines);
	}
}
