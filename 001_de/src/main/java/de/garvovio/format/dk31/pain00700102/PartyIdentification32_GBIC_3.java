/*
 * Holds a party name and an identification of type Party6Choice_GBIC_2. Parsing fills nm and id
 * from the Nm and Id elements, and printing writes them back in that order. Unlike the single-Id
 * variant, this class runs no mandatory check when the element closes.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC_3 extends BaseElement
{
private static final long	serialVersionUID	= 1L;

private Max140Text_GBIC	nm;
private Party6Choice_GBIC_2	id;

public Max140Text_GBIC getNm()
{
	return nm;
}
public void setNm(Max140Text_GBIC nm)
{
	this.nm = nm;
}
public Party6Choice_GBIC_2 getId()
{
	return id;
}
public void setId(Party6Choice_GBIC_2 id)
{
	this.id = id;
}
@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u))
		{
		// Nm takes position 0 and Id position 1, the same order printValue uses. Any other name,
		// or a foreign URI, gives null.
		if ("Nm".equals(n) && p.allowChild(0))
			{
			return nm = new Max140Text_GBIC();
			}
		if ("Id".equals(n) && p.allowChild(-1, 1))
			{
			return id = new Party6Choice_GBIC_2();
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
