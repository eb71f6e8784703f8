/*
 * Postal address holding a country and a list of address lines. createChild stores a new country
 * object at position 0 and appends a new text object to adrLines for every AdrLine element.
 * printValue writes the country first and then every line in list order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddressSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CountryCode ctry;

	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	/**
	 * Starts empty with capacity 0. getAdrLines returns this list itself, so callers add lines to
	 * it directly.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Ctry".equals(name) && parser.allowChild(0)) {
				return ctry = new CountryCode();
			}
			// Each accepted AdrLine appends a new object rather than replacing one, so all lines
			// are kept in document order.
			if ("AdrLine".equals(name) && parser.allowOrIsChild(-1, 1)) {
				Max70Text adrLine = new Max70Text();
				adrLines.add(adrLine);
				return adrLine;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}
}
