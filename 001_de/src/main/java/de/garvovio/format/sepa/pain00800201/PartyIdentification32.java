/*
 * Models a party by name, postal address and identification, filled by createChild while parsing
 * or by the setters, and written back by printValue in the fixed order Nm, PstlAdr, Id.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32 extends BaseElement
{
private static final long	serialVersionUID	= 1L;
private Max140Text	nm;
private PostalAddress6	pstlAdr;
private Party6Choice	id;

public Max140Text getNm()
{
	return nm;
}
public void setNm(Max140Text nm)
{
	this.nm = nm;
}
public PostalAddress6 getPstlAdr()
{
	return pstlAdr;
}
public void setPstlAdr(PostalAddress6 pstlAdr)
{
	this.pstlAdr = pstlAdr;
}
public Party6Choice getId()
{
	return id;
}
public void setId(Party6Choice id)
{
	this.id = id;
}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	// The numbers 0, 1 and 2 are the slots of Nm, PstlAdr and Id in that order; elements from
	// another namespace or with other names give null.
	if (p.isParentUri(u))
		{
		if ("Nm".equals(n) && p.allowChild(0))
			{
			return nm = new Max140Text();
			}
		if ("PstlAdr".equals(n) && p.allowChild(-1, 1))
			{
			return pstlAdr = new PostalAddress6();
			}
		if ("Id".equals(n) && p.allowChild(-1, 2))
			{
			return id = new Party6Choice();
			}
		}
	return null;
}

@Override
protected void printValue(XmlWriter w)
{
	w.writeNamespacedElement(null, "Nm", nm);
	w.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	w.writeNamespacedElement(null, "Id", id);
}

}
