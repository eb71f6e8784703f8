package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information that identifies the postal address
 */
public class PostalAddressSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CountryCode ctry;
	
	/**
	 * Mandatory<br/>
	 * Alpha-2 country code of the country part of the postal address "GB", "GI", "GN", ...<br/>
	 * Occurs 1 time(s)
	 */
	public CountryCode getCtry() {
		return ctry;
	}
	
	public void setCtry(CountryCode ctry) {
	    this.ctry = ctry;
	}

	/**
	 * The getter returns this live list, so address lines are added through it when building, and
	 * by parsing when reading. They are written back in list order.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
	
	/**
	 * Optional<br/>
	 * Information that locates and identifies a specific address, as defined by postal services, presented in free format text.
	 */
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	/**
	 * Default constructor.
	 */
	public PostalAddressSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Ctry".equals(localName) && parser.allowChild(0)) {
				return ctry = new CountryCode();
			} else if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				// AdrLine sits at position 1 and may repeat. Each occurrence appends a new
				// Max70Text, which keeps document order.
				Max70Text e = new Max70Text();
				adrLines.add(e);
				return e;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the positions used in createChild: Ctry first, then every
		// address line.
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}	
}
