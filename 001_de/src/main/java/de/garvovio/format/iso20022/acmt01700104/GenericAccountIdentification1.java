/*
 * Account identification made of an Id, a scheme name and an issuer. During parsing, createChild
 * turns each accepted child tag into a new field object, and endElement checks the end of the
 * sequence. printValue writes the three fields back in the order that parsing accepts them.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id has no setter. It is set only by the constructor or while parsing.
 */
public class GenericAccountIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max34Text id;
	private AccountSchemeName1Choice schmeNm;
	private Max35Text issr;

	public Max34Text getId()
	{
		return id;
	}

	public AccountSchemeName1Choice getSchmeNm()
	{
		return schmeNm;
	}

	public void setSchmeNm(AccountSchemeName1Choice schmeNm)
	{
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr()
	{
		return issr;
	}

	public void setIssr(Max35Text issr)
	{
		this.issr = issr;
	}

	public GenericAccountIdentification1(Max34Text id)
	{
		this.id = id;
	}

	public GenericAccountIdentification1()
	{
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		// A tag in another namespace, or with a name not listed here, falls through to null.
		if(parser.isParentUri(uri))
		{
			// The indices 0, 1 and 2 fix the order Id, SchmeNm, Issr, which printValue repeats.
			if("Id".equals(localName) && parser.allowChild(0))
			{
				// If allowChild accepts a second Id tag, the new object replaces the earlier one
				// rather than adding to it.
				id = new Max34Text();
				// Returning the new object hands it to the parser, which fills it from the nested
				// content.
				return id;
			}
				
			if("SchmeNm".equals(localName) && parser.allowChild(1))
			{
				schmeNm = new AccountSchemeName1Choice();
				return schmeNm;
			}
			
			// Issr is the only child checked with two indices, 0 and its own 2. SchmeNm passes
			// only 1.
			if("Issr".equals(localName) && parser.allowChild(0, 2))
			{
				issr = new Max35Text();
				return issr;
			}
		}

		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 0 is the index Id passes to allowChild.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
