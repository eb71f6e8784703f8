/*
 * Models a postal address made of a Ctry code and any number of AdrLine texts. Parsing fills ctry
 * and appends each AdrLine to adrLines in document order, and printing writes Ctry first, then
 * every line.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddress6BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CountryCode ctry;
	
	public CountryCode getCtry() {return ctry;}
	public void setCtry(CountryCode ctry) {this.ctry=ctry;}

	private List<Max70TextNotAllWhitespace> adrLines = new ArrayList<Max70TextNotAllWhitespace>(0);
	/**
	 * Returns the live list rather than a copy, so lines added here are the ones printValue
	 * writes.
	 */
	public List<Max70TextNotAllWhitespace> getAdrLines() {return adrLines;}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Ctry".equals(localName)) {if (p.allowChild(0)) return (ctry = new CountryCode());}
			// Each accepted AdrLine creates a fresh element and appends it before returning it, so
			// two lines in the input give a list of size 2.
			if ("AdrLine".equals(localName)) {if (p.allowOrIsChild(-1, 1)) {Max70TextNotAllWhitespace line=new Max70TextNotAllWhitespace(); adrLines.add(line); return line;}}
		}
		return null;
	}

	@Override protected void printValue(XmlWriter wr) {
		wr.writeNamespacedElement(null, "Ctry", ctry);
		wr.writeElements(null, "AdrLine", adrLines);
	}

}
