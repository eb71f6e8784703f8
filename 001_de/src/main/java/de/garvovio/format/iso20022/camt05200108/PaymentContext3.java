/*
 * Describes the context of a card payment through eleven fields: presence flags, attendance,
 * environment, channel, language, card-data entry mode, fallback flag and authentication method.
 * Most fields have getters and setters. cardDataNtryMd, however, is set only by the one-argument
 * constructor or by parsing. createChild fills fields one child at a time in the parent's
 * namespace, endElement checks index 8, which is CardDataNtryMd, and printValue writes all eleven
 * in a fixed order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentContext3 extends BaseElement {
    
    private static final long serialVersionUID = 1L;

    // Getters and Setters
    private TrueFalseIndicator cardPres;

    public TrueFalseIndicator getCardPres() { return cardPres; }
    public void setCardPres(TrueFalseIndicator cardPres) { this.cardPres = cardPres; }
    private TrueFalseIndicator crdhldrPres;

    public TrueFalseIndicator getCrdhldrPres() { return crdhldrPres; }
    public void setCrdhldrPres(TrueFalseIndicator crdhldrPres) { this.crdhldrPres = crdhldrPres; }
    private TrueFalseIndicator onLineCntxt;

    public TrueFalseIndicator getOnLineCntxt() { return onLineCntxt; }
    public void setOnLineCntxt(TrueFalseIndicator onLineCntxt) { this.onLineCntxt = onLineCntxt; }
    private AttendanceContext1Code attndncCntxt;

    public AttendanceContext1Code getAttndncCntxt() { return attndncCntxt; }
    public void setAttndncCntxt(AttendanceContext1Code attndncCntxt) { this.attndncCntxt = attndncCntxt; }
    private TransactionEnvironment1Code txEnvt;

    public TransactionEnvironment1Code getTxEnvt() { return txEnvt; }
    public void setTxEnvt(TransactionEnvironment1Code txEnvt) { this.txEnvt = txEnvt; }
    private TransactionChannel1Code txChanl;

    public TransactionChannel1Code getTxChanl() { return txChanl; }
    public void setTxChanl(TransactionChannel1Code txChanl) { this.txChanl = txChanl; }
    private TrueFalseIndicator attndntMsgCpbl;

    public TrueFalseIndicator getAttndntMsgCpbl() { return attndntMsgCpbl; }
    public void setAttndntMsgCpbl(TrueFalseIndicator attndntMsgCpbl) { this.attndntMsgCpbl = attndntMsgCpbl; }
    private ISO2ALanguageCode attndntLang;

    public ISO2ALanguageCode getAttndntLang() { return attndntLang; }
    public void setAttndntLang(ISO2ALanguageCode attndntLang) { this.attndntLang = attndntLang; }
    /**
     * Has a getter but no setter, so callers building an object for writing must supply it through
     * the constructor.
     */
    private CardDataReading1Code cardDataNtryMd;

    public CardDataReading1Code getCardDataNtryMd() { return cardDataNtryMd; }
    private TrueFalseIndicator fllbckInd;

    public TrueFalseIndicator getFllbckInd() { return fllbckInd; }
    public void setFllbckInd(TrueFalseIndicator fllbckInd) { this.fllbckInd = fllbckInd; }
    private CardholderAuthentication2 authntcnMtd;

    public CardholderAuthentication2 getAuthntcnMtd() { return authntcnMtd; }
    public void setAuthntcnMtd(CardholderAuthentication2 authntcnMtd) { this.authntcnMtd = authntcnMtd; }
    // Constructor and default Constructor
    public PaymentContext3(CardDataReading1Code cardDataNtryMd) {
        super();
        this.cardDataNtryMd = cardDataNtryMd;
    }

    /**
     * Leaves every field null, including cardDataNtryMd, for the parser to fill.
     */
    public PaymentContext3() {
        super();
    }
    
    // Parsing
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // CardPres checks allowChild(0). The children after it pass -1 with positions 1 to 8,
            // up to CardDataNtryMd at 8.
            if ("CardPres".equals(localName) && parser.allowChild(0))
                return cardPres = new TrueFalseIndicator();
            if ("CrdhldrPres".equals(localName) && parser.allowChild(-1, 1))
                return crdhldrPres = new TrueFalseIndicator();
            if ("OnLineCntxt".equals(localName) && parser.allowChild(-1, 2))
                return onLineCntxt = new TrueFalseIndicator();
            if ("AttndncCntxt".equals(localName) && parser.allowChild(-1, 3))
                return attndncCntxt = new AttendanceContext1Code();
            if ("TxEnvt".equals(localName) && parser.allowChild(-1, 4))
                return txEnvt = new TransactionEnvironment1Code();
            if ("TxChanl".equals(localName) && parser.allowChild(-1, 5))
                return txChanl = new TransactionChannel1Code();
            if ("AttndntMsgCpbl".equals(localName) && parser.allowChild(-1, 6))
                return attndntMsgCpbl = new TrueFalseIndicator();
            if ("AttndntLang".equals(localName) && parser.allowChild(-1, 7))
                return attndntLang = new ISO2ALanguageCode();
            // CardDataNtryMd is index 8, the same index endElement passes to checkLastMandatory.
            if ("CardDataNtryMd".equals(localName) && parser.allowChild(-1, 8))
                return cardDataNtryMd = new CardDataReading1Code();
            // FllbckInd uses the one-argument form with 9, unlike the two-argument calls around
            // it.
            if ("FllbckInd".equals(localName) && parser.allowChild(9))
                return fllbckInd = new TrueFalseIndicator();
            // AuthntcnMtd passes 8 as the first argument rather than -1, together with its own
            // position 10.
            if ("AuthntcnMtd".equals(localName) && parser.allowChild(8, 10))
                return authntcnMtd = new CardholderAuthentication2();
        }
        // Null means the name is not a child of this type in this namespace.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException { 
        // Index 8 refers to CardDataNtryMd, as numbered in createChild.
        parser.checkLastMandatory(8);
    }
    
    // Generation
    @Override
    protected void printValue(XmlWriter writer) {
        // The order here mirrors the indexes in createChild, from CardPres at 0 to AuthntcnMtd at
        // 10. Every field is written through writeNamespacedElement even when unset.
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
