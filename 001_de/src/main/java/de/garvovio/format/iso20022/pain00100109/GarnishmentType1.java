package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the type of order of payment.
 */
public class GarnishmentType1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Type of order of payment, specified as a code or in a proprietary form.
	 */
	private GarnishmentType1Choice cdOrPrtry;

	/**
	 * CdOrPrtry has no setter, so supply it through the constructor.
	 */
	public GarnishmentType1Choice getCdOrPrtry ()
	{
		return cdOrPrtry;
	}

	/**
	 * Authority that issued the type of order of payment.
	 */
	private Max35Text issr;

	public Max35Text getIssr ()
	{
		return issr;
	}

	public void setIssr (Max35Text issr)
	{
		this.issr = issr;
	}

	public GarnishmentType1 (GarnishmentType1Choice cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;
	}

	public GarnishmentType1 ()
	{
	}

	/**
	 * CdOrPrtry takes index 0 and Issr index 1, matching the write order in printValue.
	 */
	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
			{
				return this.cdOrPrtry = new GarnishmentType1Choice();
			}
			else if ("Issr".equals(localName) && parser.allowChild(1))
			{
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		xml.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
		xml.writeNamespacedElement(null, "Issr", this.issr);
	}

}
