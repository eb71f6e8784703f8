/*
 * Binds an element with two children, TrckNb at index 0 and TrckVal at index 1. createChild reads
 * them and printValue writes them back in that order, and endElement passes index 1, the TrckVal
 * position, to checkLastMandatory.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TrackData1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Exact1NumericText trckNb;
	private Max140Text        trckVal;
	public Exact1NumericText getTrckNb()
	{
		return trckNb;
	}
	public void setTrckNb(Exact1NumericText trckNb)
	{
		this.trckNb = trckNb;
	}
	public Max140Text getTrckVal()
	{
		return trckVal;
	}
	/**
	 * Fills only trckVal, the child that endElement's check refers to; trckVal has no setter, so
	 * this constructor and parsing are the only ways to set it.
	 */
	public TrackData1(Max140Text trckVal)
	{
		this.trckVal = trckVal;
	}
	public TrackData1()
	{
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			if("TrckNb".equals(localName) && parser.allowChild(0))
				return this.trckNb = new Exact1NumericText();
			if("TrckVal".equals(localName) && parser.allowChild(-1,1))
				return this.trckVal = new Max140Text();
		}
		return null;
	}
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TrckNb", this.trckNb);
		writer.writeNamespacedElement(null, "TrckVal", this.trckVal);
	}
}
