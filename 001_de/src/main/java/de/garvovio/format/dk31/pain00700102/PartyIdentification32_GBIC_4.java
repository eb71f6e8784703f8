/*
 * Holds a party name and an identification of type Party6Choice_GBIC_3. Parsing fills the two
 * fields from the Nm and Id elements, and printing writes them back in that order. No mandatory
 * check runs when the element closes.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC_4 extends BaseElement
{
private static final long	serialVersionUID	= 1L;

private Max140Text_GBIC	nm;
private Party6Choice_GBIC_3	id;

public Max140Text_GBIC getNm()
{
	return nm;
}
public void setNm(Max140Text_GBIC nm)
{
	this.nm = nm;
}
public Party6Choice_GBIC_3 getId()
{
	return id;
}
public void setId(Party6Choice_GBIC_3 id)
{
	this.id = id;
}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u))
		{
		// A later accepted Nm or Id overwrites the stored field. Positions 0 and 1 match the write
		// order.
		if ("Nm".equals(n) && p.allowChild(0))
			{
			return nm = new Max140Text_GBIC();
			}
		if ("Id".equals(n) && p.allowChild(-1, 1))
			{
			return id = new Party6Choice_GBIC_3();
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
