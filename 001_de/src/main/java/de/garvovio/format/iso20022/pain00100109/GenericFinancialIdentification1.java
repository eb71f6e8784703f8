/*
 * Identifies a financial party by a required Id, with an optional scheme name and issuer. The
 * scheme name is a FinancialIdentificationSchemeName1Choice, so either a Cd or a Prtry may appear
 * inside SchmeNm. createChild builds each child as its tag arrives, and printValue writes them
 * back in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to the unique and unambiguous identification of a party.
 */
public class GenericFinancialIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unique and unambiguous identification of a party, that is assigned to that party by an institution.
	 */
	private Max35Text id;

	/**
	 * There is no setter, so Id is set only through the constructor or by parsing.
	 */
	public Max35Text getId ()
	{
		return id;
	}

	/**
	 * Name of the identification scheme.
	 */
	private FinancialIdentificationSchemeName1Choice schmeNm;

	public FinancialIdentificationSchemeName1Choice getSchmeNm ()
	{
		return schmeNm;
	}

	public void setSchmeNm (FinancialIdentificationSchemeName1Choice schmeNm)
	{
		this.schmeNm = schmeNm;
	}

	/**
	 * Entity that assigns the identification.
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

	public GenericFinancialIdentification1 (Max35Text id)
	{
		this.id = id;
	}

	public GenericFinancialIdentification1 ()
	{
	}

	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				return this.id = new Max35Text();
			}
			else if ("SchmeNm".equals(localName) && parser.allowChild(1))
			{
				// Creates an empty choice, and that choice then picks Cd or Prtry from the tag
				// nested inside SchmeNm.
				return this.schmeNm = new FinancialIdentificationSchemeName1Choice();
			}
			else if ("Issr".equals(localName) && parser.allowChild(0, 2))
			{
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		// Passes index 0, which is where createChild places Id, the one value the constructor
		// demands.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		// The order Id, SchmeNm, Issr follows the indices used during parsing.
		xml.writeNamespacedElement(null, "Id", this.id);
		xml.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		xml.writeNamespacedElement(null, "Issr", this.issr);
	}

}
