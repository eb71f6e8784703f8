package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific address, as defined by postal services.
 *
 */
public class PostalAddress6BG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.CountryCode ctry;

	/**
	 * Nation with its own government.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.CountryCode}
	 */
	public CountryCode getCtry() { return ctry; }
	
	/**
	 * Nation with its own government.
	 * @param ctry {@link de.garvovio.format.berlingroup.pain00800204.CountryCode}
	 */	
	public void setCtry(CountryCode ctry) { this.ctry = ctry; }
	
	
	/**
	 * The list starts empty and is never replaced. The getter returns this same list, so callers
	 * add address lines to it directly.
	 */
	private java.util.List<de.garvovio.format.berlingroup.pain00800204.Max70TextNotAllWhitespace> adrLines = new java.util.ArrayList<de.garvovio.format.berlingroup.pain00800204.Max70TextNotAllWhitespace>(0);

	/**
	 * Information that locates and identifies a specific address, as defined by postal services, presented in free format text.
	 * @return List of {@link de.garvovio.format.berlingroup.pain00800204.Max70TextNotAllWhitespace}
	 */
	public java.util.List<Max70TextNotAllWhitespace> getAdrLines() { return adrLines; }
	
	
	/**
	 * Default constructor.
	 */
	public PostalAddress6BG() {
		// nothing here
	}
	
	/**
	 * There is no endElement override here, so no mandatory-field check runs for this element.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Ctry".equals(localName) && parser.allowChild(0)) return (ctry = new CountryCode());
			// Each AdrLine appends a new entry, keeping the lines in document order.
			if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				de.garvovio.format.berlingroup.pain00800204.Max70TextNotAllWhitespace adrLine = new de.garvovio.format.berlingroup.pain00800204.Max70TextNotAllWhitespace();
				adrLines.add(adrLine);
				return adrLine;
			}
		}
		return null;
	}
	
	/**
	 * Ctry is written first, then one AdrLine per list entry, in list order.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Ctry", ctry);
		xmlWriter.writeElements(null, "AdrLine", adrLines);
	}
	
}
