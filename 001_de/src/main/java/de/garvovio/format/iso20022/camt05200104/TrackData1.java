/*
 * Models the TrackData1 XML type, an optional track number followed by a required track value.
 * createChild reads the children in that order while parsing, and printValue writes them back in
 * the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// <xsd:complexType name="TrackData1">
public class TrackData1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="TrckNb" type="Exact1NumericText" minOccurs="0"/>
	private Exact1NumericText trckNb;

	public Exact1NumericText getTrckNb()
	{
		return trckNb;
	}

	public void setTrckNb(Exact1NumericText trckNb)
	{
		this.trckNb = trckNb;
	}

	// <xsd:element name="TrckVal" type="Max140Text"/>
	private Max140Text trckVal;

	/**
	 * TrckVal is required and has no setter, so only the one-argument constructor or parsing
	 * assigns it.
	 */
	public Max140Text getTrckVal()
	{
		return trckVal;
	}

	public TrackData1(Max140Text trckVal)
	{
		this.trckVal = trckVal;
	}

	public TrackData1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Positions 0 and 1 fix the order of the two children, and any other name or namespace
			// yields null.
			if ("TrckNb".equals(localName) && parser.allowChild(0))
				return trckNb = new Exact1NumericText();
			if ("TrckVal".equals(localName) && parser.allowChild(-1, 1))
				return trckVal = new Max140Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is TrckVal, the required child, and it is handed to the parser's mandatory check
		// when the element closes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		w.writeNamespacedElement(null, "TrckNb", trckNb);
		w.writeNamespacedElement(null, "TrckVal", trckVal);
	}
}
