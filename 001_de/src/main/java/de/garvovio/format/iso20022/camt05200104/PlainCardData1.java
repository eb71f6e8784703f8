package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the data related to the physical card to be used by the POI to initiate and complete the transaction.
 */
public class PlainCardData1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 *  Primary Account Number (PAN).<br>
	 *  XML: {@code <PAN>}<br>
	 *  Required
	 */
	private Min8Max28NumericText PAN;
	/**
	 *  Number allotted in a series of numbers to distinguish between cards carrying the same PAN. Applies to the PAN that follows in the message.<br>
	 *  XML: {@code <CardSeqNb>}<br>
	 *  Optional
	 */
	private Min2Max3NumericText cardSeqNb;
	/**
	 *  Defines the date from which the card may be used.<br>
	 *  XML: {@code <FctvDt>}<br>
	 *  Optional
	 */
	private ISOYearMonth fctvDt;
	/**
	 *  Defines the expiry date on a card.<br>
	 *  XML: {@code <XpryDt>}<br>
	 *  Required
	 */
	private ISOYearMonth xpryDt;
	/**
	 *  Service Code provided by the card issuer to define:<br>
 *  <br>
 *  - Interchange rules<br>
 *  - Authorisation processing<br>
 *  - Service allowed<br>
	 *  XML: {@code <SvcCd>}<br>
	 *  Optional
	 */
	private Exact3NumericText svcCd;
	/**
	 *  Contains the data from one or more magnetic stripe tracks used to provide the data allowing routing and authorisation of the transaction, as defined by ISO 7813:1995 or ISO 7811-2:1995.<br>
	 *  The specific track(s) (one, two, three) used is defined as part of system set up
	 */
	private List<TrackData1> trckDatas = new ArrayList<TrackData1>(0);
	/**
	 *  Information used to support card validation and authorisation via the magnetic stripe.<br>
	 *  XML: {@code <CardSctyCd>}<br>
	 *  Optional
	 */
	private CardSecurityInformation1 cardSctyCd;


	/**
	 *  Primary Account Number (PAN).<br>
	 *  XML: {@code <PAN>}<br>
	 *  Required
	 */
	public Min8Max28NumericText getPAN() {
		return PAN;
	}

	/**
	 *  Number allotted in a series of numbers to distinguish between cards carrying the same PAN. Applies to the PAN that follows in the message.<br>
	 *  XML: {@code <CardSeqNb>}<br>
	 *  Optional
	 */
	public Min2Max3NumericText getCardSeqNb() {
		return cardSeqNb;
	}

	/**
	 *  Number allotted in a series of numbers to distinguish between cards carrying the same PAN. Applies to the PAN that follows in the message.<br>
	 *  XML: {@code <CardSeqNb>}<br>
	 *  Optional
	 */
	public void setCardSeqNb(Min2Max3NumericText cardSeqNb) {
		this.cardSeqNb = cardSeqNb;
	}

	/**
	 *  Defines the date from which the card may be used.<br>
	 *  XML: {@code <FctvDt>}<br>
	 *  Optional
	 */
	public ISOYearMonth getFctvDt() {
		return fctvDt;
	}

	/**
	 *  Defines the date from which the card may be used.<br>
	 *  XML: {@code <FctvDt>}<br>
	 *  Optional
	 */
	public void setFctvDt(ISOYearMonth fctvDt) {
		this.fctvDt = fctvDt;
	}

	/**
	 *  Defines the expiry date on a card.<br>
	 *  XML: {@code <XpryDt>}<br>
	 *  Required
	 */
	public ISOYearMonth getXpryDt() {
		return xpryDt;
	}

	/**
	 *  Service Code provided by the card issuer to define:<br>
 *  <br>
 *  - Interchange rules<br>
 *  - Authorisation processing<br>
 *  - Service allowed<br>
	 *  XML: {@code <SvcCd>}<br>
	 *  Optional
	 */
	public Exact3NumericText getSvcCd() {
		return svcCd;
	}

	/**
	 *  Service Code provided by the card issuer to define:<br>
 *  <br>
 *  - Interchange rules<br>
 *  - Authorisation processing<br>
 *  - Service allowed<br>
	 *  XML: {@code <SvcCd>}<br>
	 *  Optional
	 */
	public void setSvcCd(Exact3NumericText svcCd) {
		this.svcCd = svcCd;
	}

	/**
	 *  Contains the data from one or more magnetic stripe tracks used to provide the data allowing routing and authorisation of the transaction, as defined by ISO 7813:1995 or ISO 7811-2:1995.<br>
	 *  The specific track(s) (one, two, three) used is defined as part of system set up<br>
	 *  XML: {@code <TrckData>}
	 */
	public List<TrackData1> getTrckDatas() {
		return trckDatas;
	}

	/**
	 *  Information used to support card validation and authorisation via the magnetic stripe.<br>
	 *  XML: {@code <CardSctyCd>}<br>
	 *  Optional
	 */
	public CardSecurityInformation1 getCardSctyCd() {
		return cardSctyCd;
	}

	/**
	 *  Information used to support card validation and authorisation via the magnetic stripe.<br>
	 *  XML: {@code <CardSctyCd>}<br>
	 *  Optional
	 */
	public void setCardSctyCd(CardSecurityInformation1 cardSctyCd) {
		this.cardSctyCd = cardSctyCd;
	}


	/**
	 * PAN and XpryDt are the two required children. Neither has a setter, so only this constructor
	 * or parsing can fill them.
	 */
	public PlainCardData1(Min8Max28NumericText PAN, ISOYearMonth xpryDt) {
		this.PAN = PAN;
		this.xpryDt = xpryDt;
	}



	public PlainCardData1() {
	}

	/**
	 * The last argument of each allow call is the child's position in the write order of
	 * printValue: PAN 0, CardSeqNb 1, FctvDt 2, XpryDt 3, SvcCd 4, TrckData 5, CardSctyCd 6. In
	 * the two-argument calls the first number is the position of the latest required child before
	 * this one: 0 (PAN) up to XpryDt, 3 (XpryDt) after it. The one-argument form appears where
	 * that required child sits directly before. Reordering children means updating these numbers,
	 * the checkLastMandatory value and printValue together.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PAN".equals(name) && parser.allowChild(0)) {
				PAN = new Min8Max28NumericText();
				return PAN;
			}
			if ("CardSeqNb".equals(name) && parser.allowChild(1)) {
				cardSeqNb = new Min2Max3NumericText();
				return cardSeqNb;
			}
			if ("FctvDt".equals(name) && parser.allowChild(0, 2)) {
				fctvDt = new ISOYearMonth();
				return fctvDt;
			}
			if ("XpryDt".equals(name) && parser.allowChild(0, 3)) {
				xpryDt = new ISOYearMonth();
				return xpryDt;
			}
			if ("SvcCd".equals(name) && parser.allowChild(4)) {
				svcCd = new Exact3NumericText();
				return svcCd;
			}
			// TrckData may repeat, so each occurrence appends a new entry to trckDatas rather than
			// replacing a field. The list stays empty when no TrckData is read.
			if ("TrckData".equals(name) && parser.allowOrIsChild(3, 5)) {
				TrackData1 trckData1 = new TrackData1();
				trckDatas.add(trckData1);
				return trckData1;
			}
			if ("CardSctyCd".equals(name) && parser.allowChild(3, 6)) {
				cardSctyCd = new CardSecurityInformation1();
				return cardSctyCd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is the position of XpryDt, the last required child in the sequence.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PAN", PAN);
		writer.writeNamespacedElement(null, "CardSeqNb", cardSeqNb);
		writer.writeNamespacedElement(null, "FctvDt", fctvDt);
		writer.writeNamespacedElement(null, "XpryDt", xpryDt);
		writer.writeNamespacedElement(null, "SvcCd", svcCd);
		writer.writeElements(null, "TrckData", trckDatas);
		writer.writeNamespacedElement(null, "CardSctyCd", cardSctyCd);
	}

}
