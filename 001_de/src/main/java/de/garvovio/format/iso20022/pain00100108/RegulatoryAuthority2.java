package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RegulatoryAuthority2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max140Text nm;

	public Max140Text getNm()
	{
		return nm;
	}

	public void setNm(Max140Text nm)
	{
		this.nm = nm;
	}

	private CountryCode ctry;

	public CountryCode getCtry()
	{
		return ctry;
	}

	public void setCtry(CountryCode ctry)
	{
		this.ctry = ctry;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)
			throws SAXException
	{
	    BaseElement retval = null;
	    if (parser.isParentUri(namespaceUri))
	    {
		    // Nm is checked at index 0 and Ctry at position 1 after -1, matching the order
		    // printValue writes; other tags or namespaces return null.
		    if ("Nm".equals(localName) && parser.allowChild(0))
		    {
		        retval = nm = new Max140Text();
		    }
		    else if ("Ctry".equals(localName) && parser.allowChild(-1, 1))
		    {
		        retval = ctry = new CountryCode();
		    }
	    }
	    return retval;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}
}
