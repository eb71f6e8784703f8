/*
 * Models one credit transfer transaction of the payment message as a tree node that is both built
 * from XML and written back to it. During parsing, createChild is called for each child element
 * name. It checks the name against a position number, stores a fresh empty child in the matching
 * field and returns it. endElement then checks the required positions when the element closes.
 * printValue emits all twelve children in the order the position numbers follow, from PmtId at 0
 * to RmtInf at 11. Five fields have no setter and are filled only by the five-argument constructor
 * or by parsing.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformation1 extends BaseElement {
    
    private static final long	serialVersionUID	= 1L;
 
    /**
     * Fields are listed in schema order. PmtId, Amt, CdtrAgt, Cdtr and CdtrAcct are the ones the
     * five-argument constructor takes; the rest have setters and may stay null.
     */
    private PaymentIdentification1 pmtId;
    private RB32_Single_PaymentTypeInformation1 pmtTpInf;
    private AmountType2Choice amt;
    private ChargeBearerType1Code chrgBr;
    private RB32_Dbtr_Ultimate_PartyIdentification8 ultmtDbtr;
    private BranchAndFinancialInstitutionIdentification3 cdtrAgt;
    private RB32_Cdtr_PartyIdentification8 cdtr;
    private RB32_CashAccount7 cdtrAcct;
    private RB32_Cdtr_Ultimate_PartyIdentification8 ultmtCdtr;
    private InstructionForCreditorAgent1 instrForCdtrAgt;
    private Purpose1Choice purp;
    private RB32_RemittanceInformation1 rmtInf;

	public PaymentIdentification1 getPmtId() {
		return pmtId;
	}

	public RB32_Single_PaymentTypeInformation1 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(RB32_Single_PaymentTypeInformation1 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	public AmountType2Choice getAmt() {
		return amt;
	}

	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	public RB32_Dbtr_Ultimate_PartyIdentification8 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(RB32_Dbtr_Ultimate_PartyIdentification8 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public BranchAndFinancialInstitutionIdentification3 getCdtrAgt() {
		return cdtrAgt;
	}

	public RB32_Cdtr_PartyIdentification8 getCdtr() {
		return cdtr;
	}

	public RB32_CashAccount7 getCdtrAcct() {
		return cdtrAcct;
	}

	public RB32_Cdtr_Ultimate_PartyIdentification8 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(RB32_Cdtr_Ultimate_PartyIdentification8 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	public InstructionForCreditorAgent1 getInstrForCdtrAgt() {
		return instrForCdtrAgt;
	}

	public void setInstrForCdtrAgt(InstructionForCreditorAgent1 instrForCdtrAgt) {
		this.instrForCdtrAgt = instrForCdtrAgt;
	}

	public Purpose1Choice getPurp() {
		return purp;
	}

	public void setPurp(Purpose1Choice purp) {
		this.purp = purp;
	}

	public RB32_RemittanceInformation1 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RB32_RemittanceInformation1 rmtInf) {
		this.rmtInf = rmtInf;
	}

    
	/**
	 * Fills the five required children, at positions 0, 2, 5, 6 and 7; optional children stay null
	 * until their setters are called.
	 */
	public CreditTransferTransactionInformation1(PaymentIdentification1 pmtId,
			AmountType2Choice amt,
			BranchAndFinancialInstitutionIdentification3 cdtrAgt,
			RB32_Cdtr_PartyIdentification8 cdtr,
			RB32_CashAccount7 cdtrAcct) {
		this.pmtId = pmtId;
		this.amt = amt;
		this.cdtrAgt = cdtrAgt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
	}	

	/**
	 * Leaves every field null; createChild can fill them one by one.
	 */
	public CreditTransferTransactionInformation1() {
	}

    
    /**
     * Returns null for a name in another namespace, for an unknown name, or for one whose position
     * check fails. Otherwise the new child is assigned to its field and returned in one
     * expression. If an element arrives twice and is accepted, the later one replaces the earlier
     * one in its field.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("PmtId".equals(localName) && parser.allowChild(0)) {
                return pmtId = new PaymentIdentification1();
            }
            if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
                return pmtTpInf = new RB32_Single_PaymentTypeInformation1();
            }
            // Where the previous field is optional, the check takes two numbers. The first is the
            // position of the last earlier required field (0 for PmtId here) and the second is the
            // element's own position (2).
            if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
                return amt = new AmountType2Choice();
            }
            if ("ChrgBr".equals(localName) && parser.allowChild(3)) {
                return chrgBr = new ChargeBearerType1Code();
            }
            if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 4)) {
                return ultmtDbtr = new RB32_Dbtr_Ultimate_PartyIdentification8();
            }
            if ("CdtrAgt".equals(localName) && parser.allowChild(2, 5)) {
                return cdtrAgt = new BranchAndFinancialInstitutionIdentification3();
            }
            if ("Cdtr".equals(localName) && parser.allowChild(6)) {
                return cdtr = new RB32_Cdtr_PartyIdentification8();
            }
            if ("CdtrAcct".equals(localName) && parser.allowChild(7)) {
                return cdtrAcct = new RB32_CashAccount7();
            }
            if ("UltmtCdtr".equals(localName) && parser.allowChild(8)) {
                return ultmtCdtr = new RB32_Cdtr_Ultimate_PartyIdentification8();
            }
            if ("InstrForCdtrAgt".equals(localName) && parser.allowChild(7, 9)) {
                return instrForCdtrAgt = new InstructionForCreditorAgent1();
            }
            if ("Purp".equals(localName) && parser.allowChild(7, 10)) {
                return purp = new Purpose1Choice();
            }
            if ("RmtInf".equals(localName) && parser.allowChild(7, 11)) {
                return rmtInf = new RB32_RemittanceInformation1();
            }
        }
        return null;
    }

    /**
     * Position 7 is CdtrAcct, the last of the required children, and it is the one passed to the
     * check on close.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(7);
    }

    /**
     * Writes children in the order of their position numbers; a change to this order needs
     * matching changes in createChild.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "PmtId", pmtId);
        writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
        writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
        writer.writeNamespacedElement(null, "Cdtr", cdtr);
        writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
        writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        writer.writeNamespacedElement(null, "InstrForCdtrAgt", instrForCdtrAgt);
        writer.writeNamespacedElement(null, "Purp", purp);
        writer.writeNamespacedElement(null, "RmtInf", rmtInf);
    }

    
}
