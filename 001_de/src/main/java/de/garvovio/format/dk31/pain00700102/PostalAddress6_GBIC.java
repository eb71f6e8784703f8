/*
 * Holds a country code and address lines for one XML element, with the same parse and write steps
 * as PostalAddress6. createChild sets Ctry and appends one Max70Text per AdrLine. printValue
 * writes Ctry, then the lines in list order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6_GBIC  extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// ### Elements ### //
	
	private CountryCode ctry;

	/**
	 * Starts with capacity 0 and is changed only by parsing or through the list returned by
	 * getAdrLines.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	
	// ### Store Data ### //
	
	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Ctry".equals(localName) && parser.allowChild(0)) return ctry = new CountryCode();
			// Each accepted AdrLine adds a new element to the end of adrLines, so repeated lines
			// keep their document order. The check is allowOrIsChild(-1, 1), not allowChild as for
			// Ctry.
			if("AdrLine".equals(localName) && parser.allowOrIsChild(-1,1)) {
				Max70Text text = new Max70Text();
				adrLines.add(text);
				return text;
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
