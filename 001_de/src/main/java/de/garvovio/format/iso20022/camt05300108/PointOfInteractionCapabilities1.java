/*
 * Element made mostly of repeatable children. CardRdngCpblties, CrdhldrVrfctnCpblties and
 * DispCpblties go into lists, while OnLineCpblties and PrtLineWidth are single values. createChild
 * picks the field by local name within the parent namespace and returns the created object, or
 * null for anything else. printValue writes the five groups in declaration order. Unlike the other
 * element classes here, it does not override endElement, so it calls no checkLastMandatory of its
 * own.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PointOfInteractionCapabilities1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public PointOfInteractionCapabilities1() {}

	private List<CardDataReading1Code> cardRdngCpbltiess = new ArrayList<CardDataReading1Code>(0);
	private List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1Code>(0);
	private OnLineCapability1Code onLineCpblties;
	private List<DisplayCapabilities1> dispCpbltiess = new ArrayList<DisplayCapabilities1>(0);
	private Max3NumericText prtLineWidth;

	/**
	 * The argument is 0 alone for CardRdngCpblties, and from the second child on, -1 is the first
	 * argument. These values are read by ElementParser and must move with their child if the order
	 * changes.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Each repeated tag adds another code object, and nothing here limits the length of
			// the list.
			if ("CardRdngCpblties".equals(localName) && parser.allowOrIsChild(0))
			{
				CardDataReading1Code item;
				cardRdngCpbltiess.add(item = new CardDataReading1Code());
				return item;
			}
			if ("CrdhldrVrfctnCpblties".equals(localName) && parser.allowOrIsChild(-1, 1))
			{
				CardholderVerificationCapability1Code item;
				crdhldrVrfctnCpbltiess.add(item = new CardholderVerificationCapability1Code());
				return item;
			}
			if ("OnLineCpblties".equals(localName) && parser.allowChild(-1, 2))
				return onLineCpblties = new OnLineCapability1Code();
			if ("DispCpblties".equals(localName) && parser.allowOrIsChild(-1, 3))
			{
				DisplayCapabilities1 item;
				dispCpbltiess.add(item = new DisplayCapabilities1());
				return item;
			}
			if ("PrtLineWidth".equals(localName) && parser.allowChild(-1, 4))
				return prtLineWidth = new Max3NumericText();
		}
		return null;
	}

	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeElements(null, "CardRdngCpblties", cardRdngCpbltiess);
		xmlWriter.writeElements(null, "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
		xmlWriter.writeNamespacedElement(null, "OnLineCpblties", onLineCpblties);
		xmlWriter.writeElements(null, "DispCpblties", dispCpbltiess);
		xmlWriter.writeNamespacedElement(null, "PrtLineWidth", prtLineWidth);
	}

	// getter/setter following...

	public List<CardDataReading1Code> getCardRdngCpbltiess()
	{
		return cardRdngCpbltiess;
	}

	public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess()
	{
		return crdhldrVrfctnCpbltiess;
	}

	public OnLineCapability1Code getOnLineCpblties()
	{
		return onLineCpblties;
	}

	public void setOnLineCpblties(OnLineCapability1Code onLineCpblties)
	{
		this.onLineCpblties = onLineCpblties;
	}

	public List<DisplayCapabilities1> getDispCpbltiess()
	{
		return dispCpbltiess;
	}

	public Max3NumericText getPrtLineWidth()
	{
		return prtLineWidth;
	}

	public void setPrtLineWidth(Max3NumericText prtLineWidth)
	{
		this.prtLineWidth = prtLineWidth;
	}

}
