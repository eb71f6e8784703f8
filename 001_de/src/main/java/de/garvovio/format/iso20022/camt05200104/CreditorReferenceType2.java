/*
 * Pairs a required CdOrPrtry choice with an optional Issr text. The required part comes only from
 * the constructor or from parsing, as it has no setter, while Issr also has a setter; printValue
 * writes CdOrPrtry then Issr.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private CreditorReferenceType1Choice cdOrPrtry;
	private Max35Text issr;

	public CreditorReferenceType1Choice getCdOrPrtry() 
	{
		return cdOrPrtry;
	}

	public Max35Text getIssr() 
	{
		return issr;
	}

	public void setIssr(Max35Text value) 
	{
		this.issr = value;
	}

	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) 
	{
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceType2() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("CdOrPrtry".equals(localName) && state.allowChild(0)) 
			{
				cdOrPrtry = new CreditorReferenceType1Choice();
				return cdOrPrtry;
			}
			// Issr is position 1, after CdOrPrtry at 0; a name whose allowChild check fails falls
			// through to the null return.
			if ("Issr".equals(localName) && state.allowChild(1)) 
			{
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// Index 0, CdOrPrtry, is the last mandatory child, matching the one-argument constructor.
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		printer.writeNamespacedElement(null, "Issr", issr);
	}
}
