/*
 * Holds an identification with an Id of 1 to 35 characters, a scheme name choice and an issuer,
 * and converts it between XML and objects. During parsing, createChild builds one child per
 * recognised element and stores it in the matching field. endElement then runs the parser's
 * mandatory check for index 0. printValue writes the fields back in the same Id, SchmeNm, Issr
 * order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	private FinancialIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;

	public Max35Text getId()
	{
		return id;
	}

	public FinancialIdentificationSchemeName1Choice getSchmeNm()
	{
		return schmeNm;
	}

	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm)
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

	/**
	 * Id has no setter, so this constructor and parsing are the only ways to fill it.
	 */
	public GenericFinancialIdentification1(Max35Text id)
	{
		this.id = id;
	}

	public GenericFinancialIdentification1()
	{
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// The index passed to allowChild is the element's position: Id is 0 and SchmeNm is 1.
			if("Id".equals(localName) && parser.allowChild(0))
			{
				id = new Max35Text();
				return id;
			}
				
			if("SchmeNm".equals(localName) && parser.allowChild(1))
			{
				schmeNm = new FinancialIdentificationSchemeName1Choice();
				return schmeNm;
			}
			
			// Issr passes two indices, 0 and 2, unlike the single index used by the other two
			// elements.
			if("Issr".equals(localName) && parser.allowChild(0, 2))
			{
				issr = new Max35Text();
				return issr;
			}
		}

		// Any other element name, or an element outside the parent's namespace, yields null.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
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
