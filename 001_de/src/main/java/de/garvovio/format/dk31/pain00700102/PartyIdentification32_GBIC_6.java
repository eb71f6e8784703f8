/*
 * Holds a party name and a postal address. Parsing fills the two fields from the Nm and PstlAdr
 * elements at positions 0 and 1. When the element closes, index 0 goes to the parser's mandatory
 * check, and printing writes Nm then PstlAdr.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC_6 extends BaseElement
{
private static final long	serialVersionUID	= 1L;
private Max140Text_GBIC	nm;
private PostalAddress6_GBIC	pstlAdr;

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

/**
 * Sets the name, the child checked at the element's end. No setNm exists, so the name is set only
 * here or by parsing.
 */
public PartyIdentification32_GBIC_6(Max140Text_GBIC nm)
	{
	this.nm = nm;
	}

public PartyIdentification32_GBIC_6()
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
		// PstlAdr uses the single-argument form with position 1. Unmatched names yield null.
		if ("PstlAdr".equals(n) && p.allowChild(1))
			{
			return pstlAdr = new PostalAddress6_GBIC();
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
}


}
