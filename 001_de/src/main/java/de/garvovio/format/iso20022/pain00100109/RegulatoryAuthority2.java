/*
 * Holds an authority's name and country code. createChild maps Nm to position 0 and Ctry to
 * position 1, and printValue writes them in that same order. It has no endElement override, so no
 * checkLastMandatory call runs when this element closes.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RegulatoryAuthority2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max140Text nm;
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text nm) { this.nm = nm; }
	private CountryCode ctry;
	public CountryCode getCtry() { return ctry; }
	public void setCtry(CountryCode ctry) { this.ctry = ctry; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		if ("Nm".equals(name) && parser.allowChild(0)) return nm = new Max140Text();
		if ("Ctry".equals(name) && parser.allowChild(-1, 1)) return ctry = new CountryCode();
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}
}
