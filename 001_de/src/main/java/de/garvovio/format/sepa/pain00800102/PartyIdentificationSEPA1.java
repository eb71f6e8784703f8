/*
 * Reads and writes an element with optional-looking Nm (Max70Text) and Id (PartySEPAChoice)
 * children, set through setters or created during parsing. Output always lists Nm before Id.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA1
 */
public class PartyIdentificationSEPA1 extends BaseElement
{
	private static final long						serialVersionUID	= 1L;
	private Max70Text nm;
	private PartySEPAChoice id;

	public Max70Text getNm()
	{
		return nm;
	}

	public void setNm(Max70Text nm)
	{
		this.nm = nm;
	}

	public PartySEPAChoice getId()
	{
		return id;
	}

	public void setId(PartySEPAChoice id)
	{
		this.id = id;
	}

	/**
	 * Nm is gated with allowChild(0) and Id with allowChild(-1, 1). This class has no endElement
	 * override of its own, unlike the classes here that call checkLastMandatory.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Nm".equals(lName) && parser.allowChild(0))
			{
				nm = new Max70Text();
				return nm;
			}
			if ("Id".equals(lName) && parser.allowChild(-1, 1))
			{
				id = new PartySEPAChoice();
				return id;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
