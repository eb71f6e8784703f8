/*
 * Holds a postal address made of an optional country and a list of address lines. Parsing fills
 * them in that order and printValue writes them back the same way. There is no constructor with
 * arguments, so callers use setCtry and append lines to the list returned by getAdrLines.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddressSEPA extends BaseElement
{
	private static final long serialVersionUID=1L;

	private CountryCode ctry;

	public CountryCode getCtry() { return ctry; }
	public void setCtry(CountryCode ctry) { this.ctry=ctry; }

	private List<Max70Text> adrLines=new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines() { return adrLines; }

	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
		if ("Ctry".equals(localName) && parser.allowChild(0))
		{
			ctry=new CountryCode();
			return ctry;
		}
		// The first argument is -1 because no required child comes before AdrLine, since Ctry at
		// slot 0 is optional. Each AdrLine tag appends a new line, so document order is kept. This
		// class does not override endElement, so no checkLastMandatory call runs here.
		if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1,1))
		{
			Max70Text adrLine=new Max70Text();
			adrLines.add(adrLine);
			return adrLine;
		}
		}
		return null;
	}

	@Override protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"Ctry",ctry);
		writer.writeElements(null,"AdrLine",adrLines);
	}
}
