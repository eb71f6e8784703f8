/*
 * Pairs a code-or-proprietary choice with an issuer text. createChild fills cdOrPrtry at position
 * 0 and issr at position 1, endElement passes 0, the CdOrPrtry slot, to checkLastMandatory, and
 * printValue writes the two in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Has no setter: it is set only through the constructor or while parsing.
	 */
	private ReferredDocumentType3Choice cdOrPrtry;
	public ReferredDocumentType3Choice getCdOrPrtry() { return cdOrPrtry; }
	private Max35Text issr;
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text issr) { this.issr = issr; }
	
	public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;
	}
	
	public ReferredDocumentType4() { }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		if ("CdOrPrtry".equals(name) && parser.allowChild(0)) return cdOrPrtry = new ReferredDocumentType3Choice();
		if ("Issr".equals(name) && parser.allowChild(1)) return issr = new Max35Text();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Position 0 refers to CdOrPrtry, the first child that createChild accepts.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
