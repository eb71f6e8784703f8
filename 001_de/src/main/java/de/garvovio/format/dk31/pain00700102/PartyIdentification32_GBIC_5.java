/*
 * Holds a party name, an optional-looking postal address and an identification of type
 * Party6Choice_GBIC_3. Parsing fills the three fields by element name with positions 0, 1 and 2.
 * Closing the element passes index 0, the Nm position, to the parser's mandatory check, and
 * printing writes Nm, PstlAdr and Id in that order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC_5 extends BaseElement
{
private static final long	serialVersionUID	= 1L;

private Max140Text_GBIC	nm;
private PostalAddress6_GBIC	pstlAdr;
private Party6Choice_GBIC_3	id;

/**
 * @return the nm
 */
public Max140Text_GBIC getNm()
{
	return nm;
}

/**
 * @return the pstlAdr
 */
public PostalAddress6_GBIC getPstlAdr()
{
	return pstlAdr;
}
public void setPstlAdr(PostalAddress6_GBIC pstlAdr)
{
	this.pstlAdr = pstlAdr;
}
public Party6Choice_GBIC_3 getId()
{
	return id;
}
public void setId(Party6Choice_GBIC_3 id)
{
	this.id = id;
}

/**
 * Takes only nm, the child whose index goes to checkLastMandatory. Because there is no setNm, the
 * name can be set only here or by parsing.
 */
public PartyIdentification32_GBIC_5(Max140Text_GBIC nm)
	{
	this.nm = nm;
	}

public PartyIdentification32_GBIC_5()
	{
	}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u))
		{
		if ("Nm".equals(n) && p.allowChild(0))
			{
			return nm = new Max140Text_GBIC();
			}
		if ("PstlAdr".equals(n) && p.allowChild(1))
			{
			return pstlAdr = new PostalAddress6_GBIC();
			}
		// Id passes 0 as the first argument where the sibling classes pass -1, and its second
		// argument 2 places it after PstlAdr.
		if ("Id".equals(n) && p.allowChild(0,2))
			{
			return id = new Party6Choice_GBIC_3();
			}
		}
	return null;
}

@Override
protected void endElement(ElementParser p) throws SAXException
{
	p.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter w)
{
	w.writeNamespacedElement(null, "Nm", nm);
	w.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	w.writeNamespacedElement(null, "Id", id);
}


}
