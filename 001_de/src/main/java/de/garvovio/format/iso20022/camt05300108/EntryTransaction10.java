/*
 * Represents one transaction's details inside an entry: references, amounts, bank codes, charges,
 * interest, parties, agents, remittance, dates, prices, securities, tax, returns, corporate
 * actions, card data and supplementary data. Most are single optional objects, and five are
 * repeatable lists. createChild maps each recognised element name to a new child object. It either
 * stores the object in its field or appends it to a list, and hands the parser an index from 0 to
 * 25. The indexes rise in the same order in which printValue writes the fields.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EntryTransaction10
    extends BaseElement
{
    private static final long serialVersionUID = 1L;


    private TransactionReferences6 refs;

    public TransactionReferences6 getRefs() { return refs; }
    public void setRefs(TransactionReferences6 value) { refs = value; }

    private ActiveOrHistoricCurrencyAndAmount amt;

    public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) { amt = value; }

    private CreditDebitCode cdtDbtInd;

    public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
    public void setCdtDbtInd(CreditDebitCode value) { cdtDbtInd = value; }

    private AmountAndCurrencyExchange3 amtDtls;

    public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }
    public void setAmtDtls(AmountAndCurrencyExchange3 value) { amtDtls = value; }

    /**
     * The five list fields (Avlbty, RltdRmtInf, RltdQties, CshDpst, SplmtryData) start empty and
     * have no setters. They are changed through the live list their getters return.
     */
    private java.util.List<CashAvailability1> avlbtys = new java.util.ArrayList<CashAvailability1>(0);

    public java.util.List<CashAvailability1> getAvlbtys() { return avlbtys; }

    private BankTransactionCodeStructure4 bkTxCd;

    public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }
    public void setBkTxCd(BankTransactionCodeStructure4 value) { bkTxCd = value; }

    private Charges6 chrgs;

    public Charges6 getChrgs() { return chrgs; }
    public void setChrgs(Charges6 value) { chrgs = value; }

    private TransactionInterest4 intrst;

    public TransactionInterest4 getIntrst() { return intrst; }
    public void setIntrst(TransactionInterest4 value) { intrst = value; }

    private TransactionParties6 rltdPties;

    public TransactionParties6 getRltdPties() { return rltdPties; }
    public void setRltdPties(TransactionParties6 value) { rltdPties = value; }

    private TransactionAgents5 rltdAgts;

    public TransactionAgents5 getRltdAgts() { return rltdAgts; }
    public void setRltdAgts(TransactionAgents5 value) { rltdAgts = value; }

    private LocalInstrument2Choice lclInstrm;

    public LocalInstrument2Choice getLclInstrm() { return lclInstrm; }
    public void setLclInstrm(LocalInstrument2Choice value) { lclInstrm = value; }

    private Purpose2Choice purp;

    public Purpose2Choice getPurp() { return purp; }
    public void setPurp(Purpose2Choice value) { purp = value; }

    private java.util.List<RemittanceLocation7> rltdRmtInfs = new java.util.ArrayList<RemittanceLocation7>(0);

    public java.util.List<RemittanceLocation7> getRltdRmtInfs() { return rltdRmtInfs; }

    private RemittanceInformation16 rmtInf;

    public RemittanceInformation16 getRmtInf() { return rmtInf; }
    public void setRmtInf(RemittanceInformation16 value) { rmtInf = value; }

    private TransactionDates3 rltdDts;

    public TransactionDates3 getRltdDts() { return rltdDts; }
    public void setRltdDts(TransactionDates3 value) { rltdDts = value; }

    private TransactionPrice4Choice rltdPric;

    public TransactionPrice4Choice getRltdPric() { return rltdPric; }
    public void setRltdPric(TransactionPrice4Choice value) { rltdPric = value; }

    private java.util.List<TransactionQuantities3Choice> rltdQtiess = new java.util.ArrayList<TransactionQuantities3Choice>(0);

    public java.util.List<TransactionQuantities3Choice> getRltdQtiess() { return rltdQtiess; }

    private SecurityIdentification19 finInstrmId;

    public SecurityIdentification19 getFinInstrmId() { return finInstrmId; }
    public void setFinInstrmId(SecurityIdentification19 value) { finInstrmId = value; }

    private TaxInformation8 tax;

    public TaxInformation8 getTax() { return tax; }
    public void setTax(TaxInformation8 value) { tax = value; }

    private PaymentReturnReason5 rtrInf;

    public PaymentReturnReason5 getRtrInf() { return rtrInf; }
    public void setRtrInf(PaymentReturnReason5 value) { rtrInf = value; }

    private CorporateAction9 corpActn;

    public CorporateAction9 getCorpActn() { return corpActn; }
    public void setCorpActn(CorporateAction9 value) { corpActn = value; }

    private SecuritiesAccount19 sfkpgAcct;

    public SecuritiesAccount19 getSfkpgAcct() { return sfkpgAcct; }
    public void setSfkpgAcct(SecuritiesAccount19 value) { sfkpgAcct = value; }

    private java.util.List<CashDeposit1> cshDpsts = new java.util.ArrayList<CashDeposit1>(0);

    public java.util.List<CashDeposit1> getCshDpsts() { return cshDpsts; }

    private CardTransaction17 cardTx;

    public CardTransaction17 getCardTx() { return cardTx; }
    public void setCardTx(CardTransaction17 value) { cardTx = value; }

    private Max500Text addtlTxInf;

    public Max500Text getAddtlTxInf() { return addtlTxInf; }
    public void setAddtlTxInf(Max500Text value) { addtlTxInf = value; }

    private java.util.List<SupplementaryData1> splmtryDatas = new java.util.ArrayList<SupplementaryData1>(0);

    public java.util.List<SupplementaryData1> getSplmtryDatas() { return splmtryDatas; }

    /**
     * Returns the new child for the parser to fill. Returns null when the namespace is not the
     * parent's, the name is unknown, or the parser refuses the name at its index. A single-valued
     * field is overwritten each time its element is accepted again, while a list grows by one
     * entry. When adding or moving a field, keep its index here in step with its position in
     * printValue.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(namespaceUri)) {
            // Refs is the only check that passes a single index, 0; every later check passes -1
            // followed by its own position.
            if ("Refs".equals(localName) && parser.allowChild(0)) {
                return refs = new TransactionReferences6();
            }
            // Amt through AddtlTxInf follow one pattern: build a fresh object, assign it to the
            // field, and return it.
            if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(-1, 2)) {
                return cdtDbtInd = new CreditDebitCode();
            }
            if ("AmtDtls".equals(localName) && parser.allowChild(-1, 3)) {
                return amtDtls = new AmountAndCurrencyExchange3();
            }
            // Repeatable elements use allowOrIsChild instead of allowChild, and each match appends
            // a fresh object. For example, three Avlbty tags leave a three-entry list in document
            // order.
            if ("Avlbty".equals(localName) && parser.allowOrIsChild(-1, 4)) {
                CashAvailability1 entry = new CashAvailability1();
                avlbtys.add(entry);
                return entry;
            }
            if ("BkTxCd".equals(localName) && parser.allowChild(-1, 5)) {
                return bkTxCd = new BankTransactionCodeStructure4();
            }
            if ("Chrgs".equals(localName) && parser.allowChild(-1, 6)) {
                return chrgs = new Charges6();
            }
            if ("Intrst".equals(localName) && parser.allowChild(-1, 7)) {
                return intrst = new TransactionInterest4();
            }
            if ("RltdPties".equals(localName) && parser.allowChild(-1, 8)) {
                return rltdPties = new TransactionParties6();
            }
            if ("RltdAgts".equals(localName) && parser.allowChild(-1, 9)) {
                return rltdAgts = new TransactionAgents5();
            }
            if ("LclInstrm".equals(localName) && parser.allowChild(-1, 10)) {
                return lclInstrm = new LocalInstrument2Choice();
            }
            if ("Purp".equals(localName) && parser.allowChild(-1, 11)) {
                return purp = new Purpose2Choice();
            }
            // Repeatable like Avlbty, at index 12; each RltdRmtInf tag adds one entry.
            if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(-1, 12)) {
                RemittanceLocation7 entry = new RemittanceLocation7();
                rltdRmtInfs.add(entry);
                return entry;
            }
            if ("RmtInf".equals(localName) && parser.allowChild(-1, 13)) {
                return rmtInf = new RemittanceInformation16();
            }
            if ("RltdDts".equals(localName) && parser.allowChild(-1, 14)) {
                return rltdDts = new TransactionDates3();
            }
            if ("RltdPric".equals(localName) && parser.allowChild(-1, 15)) {
                return rltdPric = new TransactionPrice4Choice();
            }
            // Repeatable at index 16; each RltdQties tag appends one quantities choice.
            if ("RltdQties".equals(localName) && parser.allowOrIsChild(-1, 16)) {
                TransactionQuantities3Choice entry = new TransactionQuantities3Choice();
                rltdQtiess.add(entry);
                return entry;
            }
            if ("FinInstrmId".equals(localName) && parser.allowChild(-1, 17)) {
                return finInstrmId = new SecurityIdentification19();
            }
            if ("Tax".equals(localName) && parser.allowChild(-1, 18)) {
                return tax = new TaxInformation8();
            }
            if ("RtrInf".equals(localName) && parser.allowChild(-1, 19)) {
                return rtrInf = new PaymentReturnReason5();
            }
            if ("CorpActn".equals(localName) && parser.allowChild(-1, 20)) {
                return corpActn = new CorporateAction9();
            }
            if ("SfkpgAcct".equals(localName) && parser.allowChild(-1, 21)) {
                return sfkpgAcct = new SecuritiesAccount19();
            }
            // Repeatable at index 22; each CshDpst tag appends one deposit.
            if ("CshDpst".equals(localName) && parser.allowOrIsChild(-1, 22)) {
                CashDeposit1 entry = new CashDeposit1();
                cshDpsts.add(entry);
                return entry;
            }
            if ("CardTx".equals(localName) && parser.allowChild(-1, 23)) {
                return cardTx = new CardTransaction17();
            }
            if ("AddtlTxInf".equals(localName) && parser.allowChild(-1, 24)) {
                return addtlTxInf = new Max500Text();
            }
            // Last and repeatable at index 25; each SplmtryData tag appends one entry.
            if ("SplmtryData".equals(localName) && parser.allowOrIsChild(-1, 25)) {
                SupplementaryData1 entry = new SupplementaryData1();
                splmtryDatas.add(entry);
                return entry;
            }
        }

        return null;
    }

    /**
     * Writes the children in the same order as the createChild indexes, from Refs first to
     * SplmtryData last. Single objects go through writeNamespacedElement and the five lists
     * through writeElements.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Refs", refs);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
        writer.writeElements(null, "Avlbty", avlbtys);
        writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
        writer.writeNamespacedElement(null, "Chrgs", chrgs);
        writer.writeNamespacedElement(null, "Intrst", intrst);
        writer.writeNamespacedElement(null, "RltdPties", rltdPties);
        writer.writeNamespacedElement(null, "RltdAgts", rltdAgts);
        writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
        writer.writeNamespacedElement(null, "Purp", purp);
        writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
        writer.writeNamespacedElement(null, "RmtInf", rmtInf);
        writer.writeNamespacedElement(null, "RltdDts", rltdDts);
        writer.writeNamespacedElement(null, "RltdPric", rltdPric);
        writer.writeElements(null, "RltdQties", rltdQtiess);
        writer.writeNamespacedElement(null, "FinInstrmId", finInstrmId);
        writer.writeNamespacedElement(null, "Tax", tax);
        writer.writeNamespacedElement(null, "RtrInf", rtrInf);
        writer.writeNamespacedElement(null, "CorpActn", corpActn);
        writer.writeNamespacedElement(null, "SfkpgAcct", sfkpgAcct);
        writer.writeElements(null, "CshDpst", cshDpsts);
        writer.writeNamespacedElement(null, "CardTx", cardTx);
        writer.writeNamespacedElement(null, "AddtlTxInf", addtlTxInf);
        writer.writeElements(null, "SplmtryData", splmtryDatas);
    }

}
