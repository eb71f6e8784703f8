/*
 * Holds plain payment card data, which is a PAN, an optional sequence number, an effective date,
 * an expiry date, a service code, any number of track data entries and card security information,
 * and maps it between XML and objects. createChild hands the parser a fresh object per tag and
 * appends track data to a list instead of replacing a field. endElement calls checkLastMandatory
 * with 3. printValue writes the seven children in the same order createChild checks them.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PlainCardData1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * Takes the PAN and the expiry date, the two fields that have no setters.
	 */
	public PlainCardData1(Min8Max28NumericText pAN, ISOYearMonth xpryDt)
	{
		this.pAN = pAN;
		this.xpryDt = xpryDt;
	}

	public PlainCardData1() {}

	private Min8Max28NumericText pAN;
	private Min2Max3NumericText cardSeqNb;
	private ISOYearMonth fctvDt;
	private ISOYearMonth xpryDt;
	private Exact3NumericText svcCd;
	/**
	 * Starts empty rather than null, and the field is never reassigned, so getTrckDatas and
	 * writeElements receive a list, never null.
	 */
	private List<TrackData1> trckDatas = new ArrayList<TrackData1>(0);
	private CardSecurityInformation1 cardSctyCd;

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("PAN".equals(localName) && parser.allowChild(0))
				return pAN = new Min8Max28NumericText();
			if ("CardSeqNb".equals(localName) && parser.allowChild(1))
				return cardSeqNb = new Min2Max3NumericText();
			if ("FctvDt".equals(localName) && parser.allowChild(0, 2))
				return fctvDt = new ISOYearMonth();
			if ("XpryDt".equals(localName) && parser.allowChild(0, 3))
				return xpryDt = new ISOYearMonth();
			if ("SvcCd".equals(localName) && parser.allowChild(4))
				return svcCd = new Exact3NumericText();
			// Uses allowOrIsChild, unlike every other tag here; each TrckData tag adds a new
			// TrackData1 to the list and returns it for filling, so repeated tags accumulate in
			// document order.
			if ("TrckData".equals(localName) && parser.allowOrIsChild(3, 5))
			{
				TrackData1 item;
				trckDatas.add(item = new TrackData1());
				return item;
			}
			if ("CardSctyCd".equals(localName) && parser.allowChild(3, 6))
				return cardSctyCd = new CardSecurityInformation1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(3);
	}

	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "PAN", pAN);
		xmlWriter.writeNamespacedElement(null, "CardSeqNb", cardSeqNb);
		xmlWriter.writeNamespacedElement(null, "FctvDt", fctvDt);
		xmlWriter.writeNamespacedElement(null, "XpryDt", xpryDt);
		xmlWriter.writeNamespacedElement(null, "SvcCd", svcCd);
		xmlWriter.writeElements(null, "TrckData", trckDatas);
		xmlWriter.writeNamespacedElement(null, "CardSctyCd", cardSctyCd);
	}

	// getter/setter following...

	public Min8Max28NumericText getPAN()
	{
		return pAN;
	}

	public Min2Max3NumericText getCardSeqNb()
	{
		return cardSeqNb;
	}

	public void setCardSeqNb(Min2Max3NumericText cardSeqNb)
	{
		this.cardSeqNb = cardSeqNb;
	}

	public ISOYearMonth getFctvDt()
	{
		return fctvDt;
	}

	public void setFctvDt(ISOYearMonth fctvDt)
	{
		this.fctvDt = fctvDt;
	}

	public ISOYearMonth getXpryDt()
	{
		return xpryDt;
	}

	public Exact3NumericText getSvcCd()
	{
		return svcCd;
	}

	public void setSvcCd(Exact3NumericText svcCd)
	{
		this.svcCd = svcCd;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing entries changes what printValue
	 * writes.
	 */
	public List<TrackData1> getTrckDatas()
	{
		return trckDatas;
	}

	public CardSecurityInformation1 getCardSctyCd()
	{
		return cardSctyCd;
	}

	public void setCardSctyCd(CardSecurityInformation1 cardSctyCd)
	{
		this.cardSctyCd = cardSctyCd;
	}

}
