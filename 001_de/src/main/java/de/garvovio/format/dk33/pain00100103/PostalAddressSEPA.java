/*
 * Holds a postal address made of one country code and any number of address lines, built during
 * parsing or through the setter and the live list. The field order in printValue sets the output
 * order: Ctry first, then the AdrLine lines.
 */
package de.garvovio.format.dk33.pain00100103;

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
	 * Starts empty rather than null. The getter returns this same list, so callers add lines by
	 * adding to it.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Ctry".equals(localName) && parser.allowChild(0)) {
				ctry = new CountryCode();
				return ctry;
			}
			// AdrLine uses its own check, allowOrIsChild(-1, 1). Each accepted AdrLine adds a new
			// Max70Text at the end, which keeps document order; three lines give a list of size
			// three.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Max70Text child = new Max70Text();
				adrLines.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The country code is written before the address lines, in that order.
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}

}
