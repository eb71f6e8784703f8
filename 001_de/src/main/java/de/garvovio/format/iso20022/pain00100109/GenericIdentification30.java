/*
 * Carries a generic identification whose Id and issuer are both required and whose scheme name is
 * optional. The two-argument constructor or parsing supplies Id and Issr, and only SchmeNm can be
 * changed afterwards. createChild gives the three children indices 0, 1 and 2, and printValue
 * writes them in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identification.
 */
public class GenericIdentification30 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unique and unambiguous identification information.
	 */
	private Exact4AlphaNumericText id;

	/**
	 * Id and Issr have no setters, so they come only from the two-argument constructor or from
	 * parsing.
	 */
	public Exact4AlphaNumericText getId ()
	{
		return id;
	}

	/**
	 * Entity that assigns the identification.
	 */
	private Max35Text issr;

	public Max35Text getIssr ()
	{
		return issr;
	}

	/**
	 * Name of the identification scheme.
	 */
	private Max35Text schmeNm;

	public Max35Text getSchmeNm ()
	{
		return schmeNm;
	}

	public void setSchmeNm (Max35Text schmeNm)
	{
		this.schmeNm = schmeNm;
	}

	public GenericIdentification30 (Exact4AlphaNumericText id, Max35Text issr)
	{
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification30 ()
	{
	}

	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				return this.id = new Exact4AlphaNumericText();
			}
			else if ("Issr".equals(localName) && parser.allowChild(1))
			{
				return this.issr = new Max35Text();
			}
			else if ("SchmeNm".equals(localName) && parser.allowChild(2))
			{
				// SchmeNm takes index 2, after the two constructor-required children.
				return this.schmeNm = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
	{
		// Passes 1, the index of Issr, where the sibling identification classes pass 0. Here the
		// constructor requires both Id and Issr.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue (XmlWriter xml)
	{
		// Writes the children in index order: Id, Issr, then SchmeNm.
		xml.writeNamespacedElement(null, "Id", this.id);
		xml.writeNamespacedElement(null, "Issr", this.issr);
		xml.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}

}
