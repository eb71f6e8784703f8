/*
 * Holds a postal address made of an optional country and any number of address lines. createChild
 * reads both from XML, and printValue writes the country first and then the lines in list order.
 * There is no endElement override, so no end check of its own runs.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PostalAddressSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	private CountryCode ctry;
	public CountryCode getCtry() {
		return ctry;
	}
	public void setCtry(CountryCode ctry) {
		this.ctry=ctry;
	}
	/**
	 * Starts empty with capacity 0; the getter returns this same list, so callers add lines
	 * through it.
	 */
	private List<Max70Text> adrLines=new ArrayList<Max70Text>(0);
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}
	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Ctry".equals(localName) && parser.allowChild(0)) {
				return ctry=new CountryCode();
			}
			else if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1,1)) {
				Max70Text text=new Max70Text();
				adrLines.add(text);
				return text;
			}
			
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null,"Ctry",ctry);
		writer.writeElements(null,"AdrLine",adrLines);
	}
	
}
