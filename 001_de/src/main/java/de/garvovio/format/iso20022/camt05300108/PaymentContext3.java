package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of elements characterising the context in which the card payment takes place.
 */
public class PaymentContext3 extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Indicates whether a card is present at the point of interaction.=true: the card is present at the point of interaction.=false: the card is not present at the point of interaction.
 */
	private TrueFalseIndicator cardPres;
	public TrueFalseIndicator getCardPres() {
		return cardPres;
	}
	public void setCardPres(TrueFalseIndicator cardPres) {
		this.cardPres = cardPres;
	}

/**
 * Indicates whether the cardholder is present during the transaction.
 */
	private TrueFalseIndicator crdhldrPres;
	public TrueFalseIndicator getCrdhldrPres() {
		return crdhldrPres;
	}
	public void setCrdhldrPres(TrueFalseIndicator crdhldrPres) {
		this.crdhldrPres = crdhldrPres;
	}

/**
 * Indicates whether the transaction takes place in an on-line context.
 */
	private TrueFalseIndicator onLineCntxt;
	public TrueFalseIndicator getOnLineCntxt() {
		return onLineCntxt;
	}
	public void setOnLineCntxt(TrueFalseIndicator onLineCntxt) {
		this.onLineCntxt = onLineCntxt;
	}

/**
 * Specifies the attendance context of the transaction initiation.
 */
	private AttendanceContext1Code attndncCntxt;
	public AttendanceContext1Code getAttndncCntxt() {
		return attndncCntxt;
	}
	public void setAttndncCntxt(AttendanceContext1Code attndncCntxt) {
		this.attndncCntxt = attndncCntxt;
	}

/**
 * Specifies the environment in which the transaction was originated.
 */
	private TransactionEnvironment1Code txEnvt;
	public TransactionEnvironment1Code getTxEnvt() {
		return txEnvt;
	}
	public void setTxEnvt(TransactionEnvironment1Code txEnvt) {
		this.txEnvt = txEnvt;
	}

/**
 * Specifies the delivery channel used to initiate the transaction.
 */
	private TransactionChannel1Code txChanl;
	public TransactionChannel1Code getTxChanl() {
		return txChanl;
	}
	public void setTxChanl(TransactionChannel1Code txChanl) {
		this.txChanl = txChanl;
	}

/**
 * Specifies whether the messaging of the acceptor to the cardholder is supported.=true: Messaging is supported.=false: Messaging is not supported.
 */
	private TrueFalseIndicator attndntMsgCpbl;
	public TrueFalseIndicator getAttndntMsgCpbl() {
		return attndntMsgCpbl;
	}
	public void setAttndntMsgCpbl(TrueFalseIndicator attndntMsgCpbl) {
		this.attndntMsgCpbl = attndntMsgCpbl;
	}

/**
 * Language assigned to the attendant for facilitating communications with the cardholder. The coded set of lower case two characters as defined in ISO639-1 should be used.
 */
	private ISO2ALanguageCode attndntLang;
	public ISO2ALanguageCode getAttndntLang() {
		return attndntLang;
	}
	public void setAttndntLang(ISO2ALanguageCode attndntLang) {
		this.attndntLang = attndntLang;
	}

/**
 * Indicates the method used to collect data from the card.
 */
	private CardDataReading1Code cardDataNtryMd;
	public CardDataReading1Code getCardDataNtryMd() {
		return cardDataNtryMd;
	}

/**
 * Indicates if the single transaction processing is flagged as fallback.=true: Fallback.=false: No fallback.
 */
	private TrueFalseIndicator fllbckInd;
	public TrueFalseIndicator getFllbckInd() {
		return fllbckInd;
	}
	public void setFllbckInd(TrueFalseIndicator fllbckInd) {
		this.fllbckInd = fllbckInd;
	}

/**
 * Characteristics of the security method used for authenticating the cardholder.
 */
	private CardholderAuthentication2 authntcnMtd;
	public CardholderAuthentication2 getAuthntcnMtd() {
		return authntcnMtd;
	}
	public void setAuthntcnMtd(CardholderAuthentication2 authntcnMtd) {
		this.authntcnMtd = authntcnMtd;
	}
	/**
	 * CardDataNtryMd is the only child the constructor takes and the only field without a setter.
	 * After construction, it changes only when a parsed CardDataNtryMd element replaces it.
	 */
	public PaymentContext3(CardDataReading1Code cardDataNtryMd) {
		this.cardDataNtryMd = cardDataNtryMd;
	}
	public PaymentContext3() {
	}
	/**
	 * Each child's position matches its place in the field list and in printValue, from CardPres
	 * at 0 to AuthntcnMtd at 10. CardDataNtryMd sits at position 8, the index checked in
	 * endElement.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if("CardPres".equals(localName) && parser.allowChild(0))
				return cardPres = new TrueFalseIndicator();
			if("CrdhldrPres".equals(localName) && parser.allowChild(-1, 1))
				return crdhldrPres = new TrueFalseIndicator();
			if("OnLineCntxt".equals(localName) && parser.allowChild(-1, 2))
				return onLineCntxt = new TrueFalseIndicator();
			if("AttndncCntxt".equals(localName) && parser.allowChild(-1, 3))
				return attndncCntxt = new AttendanceContext1Code();
			if("TxEnvt".equals(localName) && parser.allowChild(-1, 4))
				return txEnvt = new TransactionEnvironment1Code();
			if("TxChanl".equals(localName) && parser.allowChild(-1, 5))
				return txChanl = new TransactionChannel1Code();
			if("AttndntMsgCpbl".equals(localName) && parser.allowChild(-1, 6))
				return attndntMsgCpbl = new TrueFalseIndicator();
			if("AttndntLang".equals(localName) && parser.allowChild(-1, 7))
				return attndntLang = new ISO2ALanguageCode();
			if("CardDataNtryMd".equals(localName) && parser.allowChild(-1, 8))
				return cardDataNtryMd = new CardDataReading1Code();
			// FllbckInd passes position 9 alone, and AuthntcnMtd passes 8 and 10, rather than the
			// (-1, n) form used above. Keep these arguments in step with the positions if children
			// are reordered.
			if("FllbckInd".equals(localName) && parser.allowChild(9))
				return fllbckInd = new TrueFalseIndicator();
			if("AuthntcnMtd".equals(localName) && parser.allowChild(8, 10))
				return authntcnMtd = new CardholderAuthentication2();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 8 is CardDataNtryMd, the child the constructor requires.
		parser.checkLastMandatory(8);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must follow the parse positions 0 to 10. Moving a line here without
		// renumbering createChild breaks that correspondence.
		writer.printElement(null, "CardPres", cardPres);
		writer.printElement(null, "CrdhldrPres", crdhldrPres);
		writer.printElement(null, "OnLineCntxt", onLineCntxt);
		writer.printElement(null, "AttndncCntxt", attndncCntxt);
		writer.printElement(null, "TxEnvt", txEnvt);
		writer.printElement(null, "TxChanl", txChanl);
		writer.printElement(null, "AttndntMsgCpbl", attndntMsgCpbl);
		writer.printElement(null, "AttndntLang", attndntLang);
		writer.printElement(null, "CardDataNtryMd", cardDataNtryMd);
		writer.printElement(null, "FllbckInd", fllbckInd);
		writer.printElement(null, "AuthntcnMtd", authntcnMtd);
	}
}
