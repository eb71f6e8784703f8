/*
 * Holds a postal address made of one country code and a list of address lines; createChild fills
 * them while parsing, and printValue writes Ctry first, then every AdrLine.
 */
package de.garvovio.format.sepa.pain00200303;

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
	 * Starts empty, and each parsed AdrLine appends a new Max70Text, so lines keep their document
	 * order; getAdrLines returns this same list, which callers fill directly.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Ctry".equals(localName) && p.allowChild(0)) {
				return ctry = new CountryCode();
			}
			// Unlike Ctry at position 0, AdrLine goes through allowOrIsChild(-1, 1) and may occur
			// more than once; this class defines no endElement, so no checkLastMandatory call is
			// made when it closes.
			if ("AdrLine".equals(localName) && p.allowOrIsChild(-1, 1)) {
				Max70Text e = new Max70Text();
				adrLines.add(e);
				return e;
			}
		}
		return null;
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Ctry", ctry);
		w.writeElements(null, "AdrLine", adrLines);
	}
	
}
