/*
 * Pairs the CdOrPrtry choice with an issuer text. Parsing fills both through createChild and calls
 * checkLastMandatory(0) when the element closes. printValue writes CdOrPrtry, then Issr.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType2 extends BaseElement
{
	private static final long serialVersionUID=1L;
	/**
	 * Has no setter, so it is set only by the one-argument constructor or by parsing.
	 */
	private ReferredDocumentType1Choice cdOrPrtry;
	private Max35Text issr;

	public ReferredDocumentType1Choice getCdOrPrtry()
	{
		return cdOrPrtry;
	}
	public Max35Text getIssr()
	{
		return issr;
	}
	public void setIssr(Max35Text issr)
	{
		this.issr=issr;
	}

	public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry)
	{
		this.cdOrPrtry=cdOrPrtry;
	}

	public ReferredDocumentType2()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			if("CdOrPrtry".equals(localName)&&parser.allowChild(0))
				return cdOrPrtry=new ReferredDocumentType1Choice();
			// Issr uses allowChild(1), not the (-1,n) form the other types use for later children.
			if("Issr".equals(localName)&&parser.allowChild(1))
				return issr=new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// checkLastMandatory(0) refers to index 0, the CdOrPrtry slot in createChild.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"CdOrPrtry",cdOrPrtry);
		writer.writeNamespacedElement(null,"Issr",issr);
	}
}
