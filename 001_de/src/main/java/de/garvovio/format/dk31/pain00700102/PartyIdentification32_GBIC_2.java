/*
 * Wraps a single identification child. Parsing accepts only an Id element in the parent's URI,
 * closing the element runs the parser's mandatory check on index 0, and printing writes the child
 * under the Id tag.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification32_GBIC_2 extends BaseElement
{
private static final long	serialVersionUID	= 1L;
private Party6Choice_GBIC_2 id;

public Party6Choice_GBIC_2 getId()
{
	return id;
}

/**
 * Builds a ready-to-print element without going through the parser.
 */
public PartyIdentification32_GBIC_2(Party6Choice_GBIC_2 id)
	{
	this.id = id;
	}

public PartyIdentification32_GBIC_2 ()
	{
	}
@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u) && "Id".equals(n) && p.allowChild(0))
		{
		return id = new Party6Choice_GBIC_2();
		}
	return null;
}

@Override
protected void endElement(ElementParser p) throws SAXException
{
	// Index 0 is the position of Id, the only child this element accepts.
	p.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter w)
{
	w.writeNamespacedElement(null, "Id", id);
}

}
