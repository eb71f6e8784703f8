/*
 * Groups eleven child elements about a payment's context, running from card and cardholder
 * presence flags through channel, language and card data entry mode to fallback and cardholder
 * authentication. createChild maps each child name to a new field value and returns it for the
 * parser to fill. It passes position numbers 0 to 10, which follow the field order and
 * printValue's output order. CardDataNtryMd, at position 8, is the child named in endElement's
 * checkLastMandatory call and the only one taken by the non-default constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentContext3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are declared in position order: cardPres is 0, cardDataNtryMd is 8 and authntcnMtd is
	 * 10.
	 */
	private TrueFalseIndicator cardPres;
	private TrueFalseIndicator crdhldrPres;
	private TrueFalseIndicator onLineCntxt;
	private AttendanceContext1Code attndncCntxt;
	private TransactionEnvironment1Code txEnvt;
	private TransactionChannel1Code txChanl;
	private TrueFalseIndicator attndntMsgCpbl;
	private ISO2ALanguageCode attndntLang;
	private CardDataReading1Code cardDataNtryMd;
	private TrueFalseIndicator fllbckInd;
	private CardholderAuthentication2 authntcnMtd;
	
	public TrueFalseIndicator getCardPres() {
		return cardPres;
	}

	public void setCardPres(TrueFalseIndicator cardPres) {
		this.cardPres = cardPres;
	}

	public TrueFalseIndicator getCrdhldrPres() {
		return crdhldrPres;
	}

	public void setCrdhldrPres(TrueFalseIndicator crdhldrPres) {
		this.crdhldrPres = crdhldrPres;
	}

	public TrueFalseIndicator getOnLineCntxt() {
		return onLineCntxt;
	}

	public void setOnLineCntxt(TrueFalseIndicator onLineCntxt) {
		this.onLineCntxt = onLineCntxt;
	}

	public AttendanceContext1Code getAttndncCntxt() {
		return attndncCntxt;
	}

	public void setAttndncCntxt(AttendanceContext1Code attndncCntxt) {
		this.attndncCntxt = attndncCntxt;
	}

	public TransactionEnvironment1Code getTxEnvt() {
		return txEnvt;
	}

	public void setTxEnvt(TransactionEnvironment1Code txEnvt) {
		this.txEnvt = txEnvt;
	}

	public TransactionChannel1Code getTxChanl() {
		return txChanl;
	}

	public void setTxChanl(TransactionChannel1Code txChanl) {
		this.txChanl = txChanl;
	}

	public TrueFalseIndicator getAttndntMsgCpbl() {
		return attndntMsgCpbl;
	}

	public void setAttndntMsgCpbl(TrueFalseIndicator attndntMsgCpbl) {
		this.attndntMsgCpbl = attndntMsgCpbl;
	}

	public ISO2ALanguageCode getAttndntLang() {
		return attndntLang;
	}

	public void setAttndntLang(ISO2ALanguageCode attndntLang) {
		this.attndntLang = attndntLang;
	}

	/**
	 * This child has no setter; it is filled through the constructor below or by parsing.
	 */
	public CardDataReading1Code getCardDataNtryMd() {
		return cardDataNtryMd;
	}

	public TrueFalseIndicator getFllbckInd() {
		return fllbckInd;
	}

	public void setFllbckInd(TrueFalseIndicator fllbckInd) {
		this.fllbckInd = fllbckInd;
	}

	public CardholderAuthentication2 getAuthntcnMtd() {
		return authntcnMtd;
	}

	public void setAuthntcnMtd(CardholderAuthentication2 authntcnMtd) {
		this.authntcnMtd = authntcnMtd;
	}

	/**
	 * Takes only the position-8 child that endElement checks, so building in code starts from it
	 * and the remaining children are set afterwards through setters.
	 */
	public PaymentContext3(CardDataReading1Code cardDataNtryMd) {
		super();
		this.cardDataNtryMd = cardDataNtryMd;
	}

	public PaymentContext3() {
		super();
	}

	/**
	 * Positions 1 to 8 pass -1 as the first allowChild argument. After CardDataNtryMd the pattern
	 * changes: FllbckInd uses the one-argument form with 9, and AuthntcnMtd passes 8, the position
	 * of CardDataNtryMd, together with 10. Keep these numbers in step with endElement when editing
	 * the sequence.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CardPres".equals(qName)) {
				if (parser.allowChild(0))
					return this.cardPres = new TrueFalseIndicator();
			} else if ("CrdhldrPres".equals(qName)) {
				if (parser.allowChild(-1, 1))
					return this.crdhldrPres = new TrueFalseIndicator();
			} else if ("OnLineCntxt".equals(qName)) {
				if (parser.allowChild(-1, 2))
					return this.onLineCntxt = new TrueFalseIndicator();
			} else if ("AttndncCntxt".equals(qName)) {
				if (parser.allowChild(-1, 3))
					return this.attndncCntxt = new AttendanceContext1Code();
			} else if ("TxEnvt".equals(qName)) {
				if (parser.allowChild(-1, 4))
					return this.txEnvt = new TransactionEnvironment1Code();
			} else if ("TxChanl".equals(qName)) {
				if (parser.allowChild(-1, 5))
					return this.txChanl = new TransactionChannel1Code();
			} else if ("AttndntMsgCpbl".equals(qName)) {
				if (parser.allowChild(-1, 6))
					return this.attndntMsgCpbl = new TrueFalseIndicator();
			} else if ("AttndntLang".equals(qName)) {
				if (parser.allowChild(-1, 7))
					return this.attndntLang = new ISO2ALanguageCode();
			} else if ("CardDataNtryMd".equals(qName)) {
				if (parser.allowChild(-1, 8))
					return this.cardDataNtryMd = new CardDataReading1Code();
			} else if ("FllbckInd".equals(qName)) {
				if (parser.allowChild(9))
					return this.fllbckInd = new TrueFalseIndicator();
			} else if ("AuthntcnMtd".equals(qName)) {
				if (parser.allowChild(8, 10))
					return this.authntcnMtd = new CardholderAuthentication2();
			}
		}
		return null;
	}

	/**
	 * 8 is the position of CardDataNtryMd, so inserting or removing a child before it means
	 * changing this number as well as the allowChild arguments.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(8);
	}

	/**
	 * Writes the children in the same position order that createChild numbers them, CardPres 0
	 * through AuthntcnMtd 10.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CardPres", cardPres);
		writer.writeNamespacedElement(null, "CrdhldrPres", crdhldrPres);
		writer.writeNamespacedElement(null, "OnLineCntxt", onLineCntxt);
		writer.writeNamespacedElement(null, "AttndncCntxt", attndncCntxt);
		writer.writeNamespacedElement(null, "TxEnvt", txEnvt);
		writer.writeNamespacedElement(null, "TxChanl", txChanl);
		writer.writeNamespacedElement(null, "AttndntMsgCpbl", attndntMsgCpbl);
		writer.writeNamespacedElement(null, "AttndntLang", attndntLang);
		writer.writeNamespacedElement(null, "CardDataNtryMd", cardDataNtryMd);
		writer.writeNamespacedElement(null, "FllbckInd", fllbckInd);
		writer.writeNamespacedElement(null, "AuthntcnMtd", authntcnMtd);
	}
}
