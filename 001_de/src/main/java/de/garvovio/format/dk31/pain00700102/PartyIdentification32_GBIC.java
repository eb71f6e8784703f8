/*
 * Holds a party name and its identification, using the GBIC text and choice types. Parsed children
 * land in nm and id and are written back in that same order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC extends BaseElement
{
private static final long	serialVersionUID	= 1L;
private Max140Text_GBIC	nm;
private Party6Choice_GBIC id;
public Max140Text_GBIC getNm()
{
	return nm;
}
public void setNm(Max140Text_GBIC nm)
{
	this.nm = nm;
}
public Party6Choice_GBIC getId()
{
	return id;
}
public void setId(Party6Choice_GBIC id)
{
	this.id = id;
}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u))
		{
		// Positions 0 and 1 follow the write order. A second accepted Nm or Id replaces the stored
		// one, and any other name yields null.
		if ("Nm".equals(n) && p.allowChild(0))
			{
			return nm = new Max140Text_GBIC();
			}
		if ("Id".equals(n) && p.allowChild(-1, 1))
			{
			return id = new Party6Choice_GBIC();
			}
		}
	return null;
}

@Override
protected void printValue(XmlWriter w)
{
	w.writeNamespacedElement(null, "Nm", nm);
	w.writeNamespacedElement(null, "Id", id);
}

}
