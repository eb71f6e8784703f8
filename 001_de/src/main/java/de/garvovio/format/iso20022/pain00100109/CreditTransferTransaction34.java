/*
 * Models one credit transfer transaction and converts it between XML and Java objects in both
 * directions. During parsing, the parser calls createChild for each child tag. That method checks
 * the namespace and the parser's position rules, creates the matching object, stores it in a field
 * or appends it to a list, and returns it so the parser can fill it. endElement then asks the
 * parser for its mandatory check, and printValue writes every field back out in one fixed order.
 * Code can also build an instance directly through the constructors, the setters and the live
 * lists returned by the list getters.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The field order below matches both the write order in printValue and the positions used in
 * createChild. Adding a child therefore needs a field, a branch in createChild and a write call,
 * each in the matching place.
 */
public class CreditTransferTransaction34 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Like amt, pmtId has no setter. It is set only by the two-argument constructor or by
     * createChild while parsing.
     */
    private PaymentIdentification6 pmtId;
    private PaymentTypeInformation26 pmtTpInf;
    private AmountType4Choice amt;
    private ExchangeRate1 xchgRateInf;
    private ChargeBearerType1Code chrgBr;
    private Cheque11 chqInstr;
    /**
     * ultmtDbtr, cdtr and ultmtCdtr share the PartyIdentification135 type. Only the field that a
     * parsed tag is stored in tells them apart.
     */
    private PartyIdentification135 ultmtDbtr;
    /**
     * Each of the three intermediary agents pairs with an account field of type CashAccount38, and
     * the two are parsed and written as neighbouring children.
     */
    private BranchAndFinancialInstitutionIdentification6 intrmyAgt1;
    private CashAccount38 intrmyAgt1Acct;
    private BranchAndFinancialInstitutionIdentification6 intrmyAgt2;
    private CashAccount38 intrmyAgt2Acct;
    private BranchAndFinancialInstitutionIdentification6 intrmyAgt3;
    private CashAccount38 intrmyAgt3Acct;
    private BranchAndFinancialInstitutionIdentification6 cdtrAgt;
    private CashAccount38 cdtrAgtAcct;
    private PartyIdentification135 cdtr;
    private CashAccount38 cdtrAcct;
    private PartyIdentification135 ultmtCdtr;
    /**
     * Each list starts empty with no reserved capacity and has no setter. Callers add entries
     * through the list its getter returns, and parsing appends to that same list.
     */
    private List<InstructionForCreditorAgent1> instrForCdtrAgts = new ArrayList<InstructionForCreditorAgent1>(0);
    private Max140Text instrForDbtrAgt;
    private Purpose2Choice purp;
    private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<RegulatoryReporting3>(0);
    private TaxInformation8 tax;
    private List<RemittanceLocation7> rltdRmtInfs = new ArrayList<RemittanceLocation7>(0);
    private RemittanceInformation16 rmtInf;
    private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

    /**
     * @return the pmtId
     */
    public PaymentIdentification6 getPmtId() {
        // Returns null on an instance built with the no-argument constructor until a PmtId child
        // has been parsed.
        return pmtId;
    }

    /**
     * @return the pmtTpInf
     */
    public PaymentTypeInformation26 getPmtTpInf() {
        return pmtTpInf;
    }

    /**
     * @param pmtTpInf the pmtTpInf to set
     */
    public void setPmtTpInf(PaymentTypeInformation26 pmtTpInf) {
        // Setters for the optional single children only replace the stored reference; nothing here
        // checks or copies the value.
        this.pmtTpInf = pmtTpInf;
    }

    /**
     * @return the amt
     */
    public AmountType4Choice getAmt() {
        // Follows the same null rule as getPmtId: the value is set only by the two-argument
        // constructor or by parsing an Amt child.
        return amt;
    }

    /**
     * @return the xchgRateInf
     */
    public ExchangeRate1 getXchgRateInf() {
        return xchgRateInf;
    }

    /**
     * @param xchgRateInf the xchgRateInf to set
     */
    public void setXchgRateInf(ExchangeRate1 xchgRateInf) {
        this.xchgRateInf = xchgRateInf;
    }

    /**
     * @return the chrgBr
     */
    public ChargeBearerType1Code getChrgBr() {
        return chrgBr;
    }

    /**
     * @param chrgBr the chrgBr to set
     */
    public void setChrgBr(ChargeBearerType1Code chrgBr) {
        this.chrgBr = chrgBr;
    }

    /**
     * @return the chqInstr
     */
    public Cheque11 getChqInstr() {
        return chqInstr;
    }

    /**
     * @param chqInstr the chqInstr to set
     */
    public void setChqInstr(Cheque11 chqInstr) {
        this.chqInstr = chqInstr;
    }

    /**
     * @return the ultmtDbtr
     */
    public PartyIdentification135 getUltmtDbtr() {
        return ultmtDbtr;
    }

    /**
     * @param ultmtDbtr the ultmtDbtr to set
     */
    public void setUltmtDbtr(PartyIdentification135 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }

    /**
     * @return the intrmyAgt1
     */
    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt1() {
        return intrmyAgt1;
    }

    /**
     * @param intrmyAgt1 the intrmyAgt1 to set
     */
    public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification6 intrmyAgt1) {
        this.intrmyAgt1 = intrmyAgt1;
    }

    /**
     * @return the intrmyAgt1Acct
     */
    public CashAccount38 getIntrmyAgt1Acct() {
        return intrmyAgt1Acct;
    }

    /**
     * @param intrmyAgt1Acct the intrmyAgt1Acct to set
     */
    public void setIntrmyAgt1Acct(CashAccount38 intrmyAgt1Acct) {
        this.intrmyAgt1Acct = intrmyAgt1Acct;
    }

    /**
     * @return the intrmyAgt2
     */
    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt2() {
        return intrmyAgt2;
    }

    /**
     * @param intrmyAgt2 the intrmyAgt2 to set
     */
    public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification6 intrmyAgt2) {
        this.intrmyAgt2 = intrmyAgt2;
    }

    /**
     * @return the intrmyAgt2Acct
     */
    public CashAccount38 getIntrmyAgt2Acct() {
        return intrmyAgt2Acct;
    }

    /**
     * @param intrmyAgt2Acct the intrmyAgt2Acct to set
     */
    public void setIntrmyAgt2Acct(CashAccount38 intrmyAgt2Acct) {
        this.intrmyAgt2Acct = intrmyAgt2Acct;
    }

    /**
     * @return the intrmyAgt3
     */
    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt3() {
        return intrmyAgt3;
    }

    /**
     * @param intrmyAgt3 the intrmyAgt3 to set
     */
    public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification6 intrmyAgt3) {
        this.intrmyAgt3 = intrmyAgt3;
    }

    /**
     * @return the intrmyAgt3Acct
     */
    public CashAccount38 getIntrmyAgt3Acct() {
        return intrmyAgt3Acct;
    }

    /**
     * @param intrmyAgt3Acct the intrmyAgt3Acct to set
     */
    public void setIntrmyAgt3Acct(CashAccount38 intrmyAgt3Acct) {
        this.intrmyAgt3Acct = intrmyAgt3Acct;
    }

    /**
     * @return the cdtrAgt
     */
    public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
        return cdtrAgt;
    }

    /**
     * @param cdtrAgt the cdtrAgt to set
     */
    public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 cdtrAgt) {
        this.cdtrAgt = cdtrAgt;
    }

    /**
     * @return the cdtrAgtAcct
     */
    public CashAccount38 getCdtrAgtAcct() {
        return cdtrAgtAcct;
    }

    /**
     * @param cdtrAgtAcct the cdtrAgtAcct to set
     */
    public void setCdtrAgtAcct(CashAccount38 cdtrAgtAcct) {
        this.cdtrAgtAcct = cdtrAgtAcct;
    }

    /**
     * @return the cdtr
     */
    public PartyIdentification135 getCdtr() {
        return cdtr;
    }

    /**
     * @param cdtr the cdtr to set
     */
    public void setCdtr(PartyIdentification135 cdtr) {
        this.cdtr = cdtr;
    }

    /**
     * @return the cdtrAcct
     */
    public CashAccount38 getCdtrAcct() {
        return cdtrAcct;
    }

    /**
     * @param cdtrAcct the cdtrAcct to set
     */
    public void setCdtrAcct(CashAccount38 cdtrAcct) {
        this.cdtrAcct = cdtrAcct;
    }

    /**
     * @return the ultmtCdtr
     */
    public PartyIdentification135 getUltmtCdtr() {
        return ultmtCdtr;
    }

    /**
     * @param ultmtCdtr the ultmtCdtr to set
     */
    public void setUltmtCdtr(PartyIdentification135 ultmtCdtr) {
        this.ultmtCdtr = ultmtCdtr;
    }

    /**
     * @return the instrForCdtrAgts
     */
    public List<InstructionForCreditorAgent1> getInstrForCdtrAgts() {
        // Returns the field itself, not a copy, so entries added or removed through it change what
        // printValue writes.
        return instrForCdtrAgts;
    }

    /**
     * @return the instrForDbtrAgt
     */
    public Max140Text getInstrForDbtrAgt() {
        return instrForDbtrAgt;
    }

    /**
     * @param instrForDbtrAgt the instrForDbtrAgt to set
     */
    public void setInstrForDbtrAgt(Max140Text instrForDbtrAgt) {
        // instrForDbtrAgt holds one Max140Text value, unlike the creditor-agent instructions,
        // which are a list.
        this.instrForDbtrAgt = instrForDbtrAgt;
    }

    /**
     * @return the purp
     */
    public Purpose2Choice getPurp() {
        return purp;
    }

    /**
     * @param purp the purp to set
     */
    public void setPurp(Purpose2Choice purp) {
        this.purp = purp;
    }

    /**
     * @return the rgltryRptgs
     */
    public List<RegulatoryReporting3> getRgltryRptgs() {
        // Also a live list; RegulatoryReporting3 entries added here are written as repeated
        // RgltryRptg elements.
        return rgltryRptgs;
    }

    /**
     * @return the tax
     */
    public TaxInformation8 getTax() {
        return tax;
    }

    /**
     * @param tax the tax to set
     */
    public void setTax(TaxInformation8 tax) {
        this.tax = tax;
    }

    /**
     * @return the rltdRmtInfs
     */
    public List<RemittanceLocation7> getRltdRmtInfs() {
        // Live list; each RemittanceLocation7 becomes one RltdRmtInf element on output.
        return rltdRmtInfs;
    }

    /**
     * @return the rmtInf
     */
    public RemittanceInformation16 getRmtInf() {
        return rmtInf;
    }

    /**
     * @param rmtInf the rmtInf to set
     */
    public void setRmtInf(RemittanceInformation16 rmtInf) {
        this.rmtInf = rmtInf;
    }

    /**
     * @return the splmtryDatas
     */
    public List<SupplementaryData1> getSplmtryDatas() {
        // Live list; each entry becomes one SplmtryData element, and these are written last.
        return splmtryDatas;
    }

    /**
     * Takes the two values that have no setters. Every other single-valued field stays null, and
     * every list stays empty, until set.
     */
    public CreditTransferTransaction34(PaymentIdentification6 pmtId, AmountType4Choice amt) {
        this.pmtId = pmtId;
        this.amt = amt;
    }

    /**
     * Used when parsing: the object starts empty and createChild fills it field by field.
     */
    public CreditTransferTransaction34() {
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Children are matched only when parser.isParentUri accepts their uri; anything else falls
        // through to the null return.
        if(parser.isParentUri(uri)) {
            // The numbers passed to allowChild are positions in this element's child sequence:
            // PmtId takes position 0 and PmtTpInf takes 1.
            if("PmtId".equals(localName) && parser.allowChild(0)) {
                // The assignment expression returns the new object, so the parser fills the very
                // instance held in the field. A second accepted PmtId would replace the first.
                return pmtId = new PaymentIdentification6();
            }
            if("PmtTpInf".equals(localName) && parser.allowChild(1)) {
                return pmtTpInf = new PaymentTypeInformation26();
            }
            // Amt passes the pair (0, 2): first argument 0, as PmtId uses, and second argument its
            // own position 2.
            if("Amt".equals(localName) && parser.allowChild(0, 2)) {
                return amt = new AmountType4Choice();
            }
            if("XchgRateInf".equals(localName) && parser.allowChild(3)) {
                return xchgRateInf = new ExchangeRate1();
            }
            // From ChrgBr on, every call passes 2 first, then a position that rises by one per
            // child from 4 to 25, in the order printValue writes. The 2 matches the value given to
            // checkLastMandatory in endElement.
            if("ChrgBr".equals(localName) && parser.allowChild(2, 4)) {
                return chrgBr = new ChargeBearerType1Code();
            }
            if("ChqInstr".equals(localName) && parser.allowChild(2, 5)) {
                return chqInstr = new Cheque11();
            }
            if("UltmtDbtr".equals(localName) && parser.allowChild(2, 6)) {
                return ultmtDbtr = new PartyIdentification135();
            }
            if("IntrmyAgt1".equals(localName) && parser.allowChild(2, 7)) {
                return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification6();
            }
            if("IntrmyAgt1Acct".equals(localName) && parser.allowChild(2, 8)) {
                return intrmyAgt1Acct = new CashAccount38();
            }
            if("IntrmyAgt2".equals(localName) && parser.allowChild(2, 9)) {
                return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification6();
            }
            if("IntrmyAgt2Acct".equals(localName) && parser.allowChild(2, 10)) {
                return intrmyAgt2Acct = new CashAccount38();
            }
            if("IntrmyAgt3".equals(localName) && parser.allowChild(2, 11)) {
                return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification6();
            }
            if("IntrmyAgt3Acct".equals(localName) && parser.allowChild(2, 12)) {
                return intrmyAgt3Acct = new CashAccount38();
            }
            if("CdtrAgt".equals(localName) && parser.allowChild(2, 13)) {
                return cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
            }
            if("CdtrAgtAcct".equals(localName) && parser.allowChild(2, 14)) {
                return cdtrAgtAcct = new CashAccount38();
            }
            // Cdtr at position 15 sits between the creditor agent's account (14) and the
            // creditor's account (16).
            if("Cdtr".equals(localName) && parser.allowChild(2, 15)) {
                return cdtr = new PartyIdentification135();
            }
            if("CdtrAcct".equals(localName) && parser.allowChild(2, 16)) {
                return cdtrAcct = new CashAccount38();
            }
            if("UltmtCdtr".equals(localName) && parser.allowChild(2, 17)) {
                return ultmtCdtr = new PartyIdentification135();
            }
            // This child repeats, so allowOrIsChild is used instead of allowChild and each
            // occurrence appends a fresh object. For example, two InstrForCdtrAgt tags give a list
            // of size 2 in document order.
            if("InstrForCdtrAgt".equals(localName) && parser.allowOrIsChild(2, 18)) {
                InstructionForCreditorAgent1 outElem = new InstructionForCreditorAgent1();
                // The object is added before it is filled, so the list already holds it while the
                // parser populates it.
                instrForCdtrAgts.add(outElem);
                return outElem;
            }
            if("InstrForDbtrAgt".equals(localName) && parser.allowChild(2, 19)) {
                return instrForDbtrAgt = new Max140Text();
            }
            if("Purp".equals(localName) && parser.allowChild(2, 20)) {
                return purp = new Purpose2Choice();
            }
            // RgltryRptg at position 21 uses the same append pattern.
            if("RgltryRptg".equals(localName) && parser.allowOrIsChild(2, 21)) {
                RegulatoryReporting3 outElem = new RegulatoryReporting3();
                rgltryRptgs.add(outElem);
                return outElem;
            }
            if("Tax".equals(localName) && parser.allowChild(2, 22)) {
                return tax = new TaxInformation8();
            }
            // RltdRmtInf at position 23 uses the same append pattern.
            if("RltdRmtInf".equals(localName) && parser.allowOrIsChild(2, 23)) {
                RemittanceLocation7 outElem = new RemittanceLocation7();
                rltdRmtInfs.add(outElem);
                return outElem;
            }
            if("RmtInf".equals(localName) && parser.allowChild(2, 24)) {
                return rmtInf = new RemittanceInformation16();
            }
            // SplmtryData at position 25 is the last child, and it too is appended once per
            // occurrence.
            if("SplmtryData".equals(localName) && parser.allowOrIsChild(2, 25)) {
                SupplementaryData1 outElem = new SupplementaryData1();
                splmtryDatas.add(outElem);
                return outElem;
            }
        }
        // Reached for a foreign namespace, an unknown local name or a failed position check; what
        // happens with null is decided by the caller.
        return null;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Runs at the closing tag and passes 2 to the parser's mandatory check, the same value
        // used as the first argument from ChrgBr onwards.
        parser.checkLastMandatory(2);
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // Writes children in the order that the createChild positions follow, so a new or moved
        // child must keep both in step. Single values go through writeNamespacedElement with a
        // null first argument.
        writer.writeNamespacedElement(null, "PmtId", pmtId);
        writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "XchgRateInf", xchgRateInf);
        writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
        writer.writeNamespacedElement(null, "ChqInstr", chqInstr);
        writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        writer.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
        writer.writeNamespacedElement(null, "IntrmyAgt1Acct", intrmyAgt1Acct);
        writer.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
        writer.writeNamespacedElement(null, "IntrmyAgt2Acct", intrmyAgt2Acct);
        writer.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
        writer.writeNamespacedElement(null, "IntrmyAgt3Acct", intrmyAgt3Acct);
        writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
        writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
        writer.writeNamespacedElement(null, "Cdtr", cdtr);
        writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
        writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        // List fields use writeElements, which is given the whole list and the repeated element
        // name InstrForCdtrAgt.
        writer.writeElements(null, "InstrForCdtrAgt", instrForCdtrAgts);
        writer.writeNamespacedElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
        writer.writeNamespacedElement(null, "Purp", purp);
        writer.writeElements(null, "RgltryRptg", rgltryRptgs);
        writer.writeNamespacedElement(null, "Tax", tax);
        writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
        writer.writeNamespacedElement(null, "RmtInf", rmtInf);
        writer.writeElements(null, "SplmtryData", splmtryDatas);
    }

}
