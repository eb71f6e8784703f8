/*
 * Models a card-data XML element. While SAX parsing runs, createChild builds one typed object for
 * each recognised child name and stores it in the matching field. endElement then checks that the
 * mandatory children arrived, and printValue writes the fields back out in the same fixed order.
 * Single-valued children replace their field whenever the name is accepted again, while TrckData
 * entries accumulate in a list. The two-argument constructor fills PAN and XpryDt, the two fields
 * that have no setter.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PlainCardData1  <br>
 **/
public class PlainCardData1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Mandatory primary account number associated with the card.   
	 **/
	private Min8Max28NumericText pAN; 
	/**
	 * No setter exists, so the value comes only from the two-argument constructor or from parsing
	 * a PAN element.
	 */
	public Min8Max28NumericText getPAN() { return pAN; } 	
	
	/**
	 * Optional secondary account number. Additional identification stored on the card.   
	 **/
	private Min2Max3NumericText cardSeqNb; 
	public Min2Max3NumericText getCardSeqNb() { return cardSeqNb; } 
	public void setCardSeqNb(final Min2Max3NumericText cardSeqNb) { this.cardSeqNb = cardSeqNb; }
	
	/**
	 * Optional date at which the card starts to be valid.   
	 **/
	private ISOYearMonth fctvDt; 
	public ISOYearMonth getFctvDt() { return fctvDt; } 
	public void setFctvDt(final ISOYearMonth fctvDt) { this.fctvDt = fctvDt; }
	
	/**
	 * Mandatory date after which the card is no more valid.   
	 **/
	private ISOYearMonth xpryDt; 
	public ISOYearMonth getXpryDt() { return xpryDt; } 	
	
	/**
	 * Optional code representing the different type of services for the card.   
	 **/
	private Exact3NumericText svcCd; 
	public Exact3NumericText getSvcCd() { return svcCd; } 
	public void setSvcCd(final Exact3NumericText svcCd) { this.svcCd = svcCd; }
	
	/**
	 * Optional data related to a track of the card.   
	 **/
	private List<TrackData1> trckDatas = new ArrayList<TrackData1>(0); 
	/**
	 * Returns the field itself rather than a copy, so callers add track entries through this list;
	 * it starts empty, and printValue writes one TrckData element per entry.
	 */
	public List<TrackData1> getTrckDatas() { return trckDatas;	}
	
	/**
	 * Optional card security information.   
	 **/
	private CardSecurityInformation1 cardSctyCd; 
	public CardSecurityInformation1 getCardSctyCd() { return cardSctyCd; } 
	public void setCardSctyCd(final CardSecurityInformation1 cardSctyCd) { this.cardSctyCd = cardSctyCd; }
	
	
	// --- CONSTRUCTORS
	public PlainCardData1(final Min8Max28NumericText pAN, final ISOYearMonth xpryDt) {
		this.pAN= pAN;
		this.xpryDt= xpryDt;
	}
	public PlainCardData1() {
	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// When parser.isParentUri rejects the child's namespace URI, no child object is created
		// and null is returned.
		if (!parser.isParentUri(uri)) return null;
		// The second or only numeric argument follows schema order, from PAN at 0 to CardSctyCd at
		// 6, the same order printValue uses; a false result falls through to the next test.
		if ("PAN".equals(localName) && parser.allowChild(0) ) {  									
			pAN = new Min8Max28NumericText();  
			return pAN;
		} 	
		if ("CardSeqNb".equals(localName) && parser.allowChild(1) ) {  									
			cardSeqNb = new Min2Max3NumericText();  
			return cardSeqNb;
		} 	
		if ("FctvDt".equals(localName) && parser.allowChild(0,2) ) {  									
			fctvDt = new ISOYearMonth();  
			return fctvDt;
		} 	
		if ("XpryDt".equals(localName) && parser.allowChild(0,3) ) {  									
			xpryDt = new ISOYearMonth();  
			return xpryDt;
		} 	
		if ("SvcCd".equals(localName) && parser.allowChild(4) ) {  									
			svcCd = new Exact3NumericText();  
			return svcCd;
		} 	
		// TrckData uses allowOrIsChild and appends a fresh TrackData1 on every accepted start tag,
		// so consecutive TrckData elements each become a separate list item.
		if ("TrckData".equals(localName) && parser.allowOrIsChild(3,5) ) {  								
			final TrackData1 l = new TrackData1();  
			trckDatas.add(l);
			return l;
		} 	
		if ("CardSctyCd".equals(localName) && parser.allowChild(3,6) ) {  									
			cardSctyCd = new CardSecurityInformation1();  
			return cardSctyCd;
		} 	
		// A name that is unknown, or that the parser does not allow at this point, yields null.
		return null;

	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
	    // Index 3 is the XpryDt position, the last of the children documented as mandatory.
	    parser.checkLastMandatory(3);
	}

	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Keep this order in step with the indices in createChild, so that output follows the same
		// child sequence the parser accepts.
		writer.writeNamespacedElement(null, "PAN", pAN);
		writer.writeNamespacedElement(null, "CardSeqNb", cardSeqNb);
		writer.writeNamespacedElement(null, "FctvDt", fctvDt);
		writer.writeNamespacedElement(null, "XpryDt", xpryDt);
		writer.writeNamespacedElement(null, "SvcCd", svcCd);
		writer.writeElements(null, "TrckData", trckDatas);
		writer.writeNamespacedElement(null, "CardSctyCd", cardSctyCd);
	}

}
