/*
 * Identifies an organisation by a required Id, with an optional scheme name held in an
 * OrganisationIdentificationSchemeName1Choice and an optional issuer. Id is fixed by the
 * one-argument constructor or by parsing, while the other two have setters. createChild builds
 * each child as its tag is met, and printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to the unique and unambiguous identification of an organisation.
 */
public class GenericOrganisationIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unique and unambiguous identification of an organisation, that is assigned by an organisation.
	 */
	private Max35Text id;

	/**
	 * There is no setter for Id, so it can change only through a new instance or a parsed Id
	 * element.
	 */
	public Max35Text getId ()
	{
		return id;
	}

	/**
	 * Name of the identification scheme.
	 */
	private OrganisationIdentificationSchemeName1Choice schmeNm;

	public OrganisationIdentificationSchemeName1Choice getSchmeNm ()
	{
		return schmeNm;
	}

	public void setSchmeNm (OrganisationIdentificationSchemeName1Choice schmeNm)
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

	public GenericOrganisationIdentification1 (Max35Text id)
	{
		this.id = id;
	}

	public GenericOrganisationIdentification1 ()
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
				// The scheme name is parsed into its own choice object, which handles the tags
				// nested inside SchmeNm.
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			else if ("Issr".equals(localName) && parser.allowChild(0, 2))
			{
				return this.issr = new Max35Text();
			}
		}
		// Tags with other names or namespaces are not created here.
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		// Passes index 0, the position createChild assigns to Id, the one required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		// Output follows the parsing indices: Id first, then SchmeNm, then Issr.
		xml.writeNamespacedElement(null, "Id", this.id);
		xml.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		xml.writeNamespacedElement(null, "Issr", this.issr);
	}

}
