/*
 * Holds a tax authorisation with an optional title and name. createChild creates Titl or Nm when
 * the parser reaches them in the parent's namespace and returns the new object to be filled, or
 * null otherwise. printValue writes Titl, then Nm.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text titl;
	public Max35Text getTitl()
	{
		return titl;
	}
	public void setTitl(Max35Text value)
	{
		this.titl = value;
	}

	private Max140Text nm;
	public Max140Text getNm()
	{
		return nm;
	}
	public void setNm(Max140Text value)
	{
		this.nm = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("Titl".equals(localName) && parser.allowChild(0))
			{
				titl = new Max35Text();
				return titl;
			}
			// Nm takes index 1, after Titl at 0, matching the order in which printValue writes
			// them.
			if("Nm".equals(localName) && parser.allowChild(-1, 1))
			{
				nm = new Max140Text();
				return nm;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Titl", titl);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}
