/*
 * Identifies an account by a required Id, an optional scheme name and an optional issuer. Parsing
 * creates each child in createChild, and printValue writes them back in that order. Id can only
 * come from the one-argument constructor or from parsing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the details to identify an account.
 */
public class GenericAccountIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identification assigned by an institution.
	 */
	private Max34Text id;

	/**
	 * Id has no setter, so it is fixed by the constructor or by a parsed Id element.
	 */
	public Max34Text getId ()
	{
		return id;
	}

	/**
	 * Name of the identification scheme.
	 */
	private AccountSchemeName1Choice schmeNm;

	public AccountSchemeName1Choice getSchmeNm ()
	{
		return schmeNm;
	}

	public void setSchmeNm (AccountSchemeName1Choice schmeNm)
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

	public GenericAccountIdentification1 (Max34Text id)
	{
		this.id = id;
	}

	public GenericAccountIdentification1 ()
	{
	}

	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				return this.id = new Max34Text();
			}
			else if ("SchmeNm".equals(localName) && parser.allowChild(1))
			{
				return this.schmeNm = new AccountSchemeName1Choice();
			}
			else if ("Issr".equals(localName) && parser.allowChild(0, 2))
			{
				return this.issr = new Max35Text();
			}
		}
		// A tag with another name or from a foreign namespace is not claimed here.
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		// Passes 0, the index createChild gives to Id, the one child the constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		// Writes Id, SchmeNm and Issr in the same order their indices rise in createChild.
		xml.writeNamespacedElement(null, "Id", this.id);
		xml.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		xml.writeNamespacedElement(null, "Issr", this.issr);
	}

}
