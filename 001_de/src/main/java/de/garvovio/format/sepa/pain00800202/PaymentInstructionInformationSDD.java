/*
 * Represents one payment information block of a direct debit order, from its identification and
 * method through creditor details to its list of transactions. During parsing, each child tag maps
 * to a slot index from 0 to 13 and stores a fresh object in the matching field; each transaction
 * tag appends to the list instead. printValue writes everything back in the same slot order. The
 * seven-argument constructor sets the fields that have no setter, the remaining fields are set
 * through setters, and transactions are added to the list returned by getDrctDbtTxInfs.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSDD extends BaseElement {
    
	private static final long serialVersionUID = 1;

	/**
	 * DE: RestrictedIdentificationSEPA1 in XML
	 * @see RestrictedIdentificationSEPA1
	 */
	
    private RestrictedIdentificationSEPA1			pmtInfId;
    
    public RestrictedIdentificationSEPA1 getPmtInfId() {
		return pmtInfId;
	}
    
	/**
	 * DE: PaymentMethod2Code in XML
	 * @see PaymentMethod2Code
	 */
	
    private PaymentMethod2Code						pmtMtd;
    
    public PaymentMethod2Code getPmtMtd() {
		return pmtMtd;
	}
    
	/**
	 * DE: BatchBookingIndicator in XML
	 * @see BatchBookingIndicator
	 */
	
    private BatchBookingIndicator					btchBookg;
    
    public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
    
    public void setBtchBookg(BatchBookingIndicator value) {
    	this.btchBookg = value;
    }
    
	/**
	 * DE: Max15NumericText in XML
	 * @see Max15NumericText
	 */
	
    private Max15NumericText						nbOfTxs;
    
    public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}
    
    public void setNbOfTxs(Max15NumericText value) {
    	this.nbOfTxs = value;
    }
    
	/**
	 * DE: DecimalNumber in XML
	 * @see DecimalNumber
	 */
	
    private DecimalNumber							ctrlSum;
    
    public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
    
    public void setCtrlSum(DecimalNumber value) {
    	this.ctrlSum = value;
    }
    
	/**
	 * DE: PaymentTypeInformationSDD in XML
	 * @see PaymentTypeInformationSDD
	 */
	
    private PaymentTypeInformationSDD				pmtTpInf;
    
    public PaymentTypeInformationSDD getPmtTpInf() {
		return pmtTpInf;
	}
    
	/**
	 * DE: ISODate in XML
	 * @see ISODate
	 */
	
    private ISODate									reqdColltnDt;
    
    public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}
    
	/**
	 * DE: PartyIdentificationSEPA5 in XML
	 * @see PartyIdentificationSEPA5
	 */
	
    private PartyIdentificationSEPA5				cdtr;
    
    public PartyIdentificationSEPA5 getCdtr() {
		return cdtr;
	}
    
	/**
	 * DE: CashAccountSEPA1 in XML
	 * @see CashAccountSEPA1
	 */
	
    private CashAccountSEPA1						cdtrAcct;
    
    public CashAccountSEPA1 getCdtrAcct() {
		return cdtrAcct;
	}
    
	/**
	 * DE: BranchAndFinancialInstitutionIdentificationSEPA1 in XML
	 * @see BranchAndFinancialInstitutionIdentificationSEPA1
	 */
	
    private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;
    
    public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
		return cdtrAgt;
	}
    
	/**
	 * DE: PartyIdentificationSEPA1 in XML
	 * @see PartyIdentificationSEPA1
	 */
	
    private PartyIdentificationSEPA1				ultmtCdtr;
    
    public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}
    
    public void setUltmtCdtr(PartyIdentificationSEPA1 value) {
    	this.ultmtCdtr = value;
    }
    
	/**
	 * DE: ChargeBearerTypeSEPACode in XML
	 * @see ChargeBearerTypeSEPACode
	 */
	
    private ChargeBearerTypeSEPACode				chrgBr;
    
    public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}
    
    public void setChrgBr(ChargeBearerTypeSEPACode value) {
    	this.chrgBr = value;
    }
    
	/**
	 * DE: PartyIdentificationSEPA3 in XML
	 * @see PartyIdentificationSEPA3
	 */
	
    private PartyIdentificationSEPA3				cdtrSchmeId;
    
    public PartyIdentificationSEPA3 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
    
    public void setCdtrSchmeId(PartyIdentificationSEPA3 value) {
    	this.cdtrSchmeId = value;
    }
    
	/**
	 * DE: List<DirectDebitTransactionInformationSDD> in XML
	 * @see DirectDebitTransactionInformationSDD
	 */
	
    private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformationSDD>(1);
    
    /**
     * Returns the field itself rather than a copy, so adding to the returned list is how
     * transactions are attached before writing. The list starts empty with capacity 1.
     */
    public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}
        
    /**
     * Takes the seven values that have no setter. The other fields stay null, and the transaction
     * list stays empty, until they are set or added.
     */
    public PaymentInstructionInformationSDD(
    		RestrictedIdentificationSEPA1 pmtInfId,
    		PaymentMethod2Code pmtMtd,
    		PaymentTypeInformationSDD pmtTpInf,
    		ISODate reqdColltnDt,
    		PartyIdentificationSEPA5 cdtr,
    		CashAccountSEPA1 cdtrAcct,
    		BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt) {
    	this.pmtInfId = pmtInfId;
    	this.pmtMtd = pmtMtd;
    	this.pmtTpInf = pmtTpInf;
    	this.reqdColltnDt = reqdColltnDt;
    	this.cdtr = cdtr;
    	this.cdtrAcct = cdtrAcct;
    	this.cdtrAgt = cdtrAgt;
    }
        
    /**
     * Leaves every field null and the list empty, for createChild to fill during parsing.
     */
    public PaymentInstructionInformationSDD() {
    }
    
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
    		// Each branch asks the parser about its slot index before creating the field. The
    		// indices 0 to 13 follow the order printValue writes.
    		if ("PmtInfId".equals(localName) && p.allowChild(0))
    			return pmtInfId = new RestrictedIdentificationSEPA1();
    		if ("PmtMtd".equals(localName) && p.allowChild(1))
    			return pmtMtd = new PaymentMethod2Code();
    		if ("BtchBookg".equals(localName) && p.allowChild(2))
    			return btchBookg = new BatchBookingIndicator();
    		// NbOfTxs is slot 3 and is paired with 1, the PmtMtd slot, because settable BtchBookg
    		// at slot 2 lies between. For example, PmtInfId, PmtMtd, NbOfTxs jumps from 1 to 3.
    		// CtrlSum and PmtTpInf also pair with 1, since slots 2 to 4 are all settable.
    		if ("NbOfTxs".equals(localName) && p.allowChild(1, 3))
    			return nbOfTxs = new Max15NumericText();
    		if ("CtrlSum".equals(localName) && p.allowChild(1, 4))
    			return ctrlSum = new DecimalNumber();
    		if ("PmtTpInf".equals(localName) && p.allowChild(1, 5))
    			return pmtTpInf = new PaymentTypeInformationSDD();
    		// Slots 6 to 10 each take a single index, because ReqdColltnDt, Cdtr, CdtrAcct,
    		// CdtrAgt and UltmtCdtr each directly follow a constructor-set slot.
    		if ("ReqdColltnDt".equals(localName) && p.allowChild(6))
    			return reqdColltnDt = new ISODate();
    		if ("Cdtr".equals(localName) && p.allowChild(7))
    			return cdtr = new PartyIdentificationSEPA5();
    		if ("CdtrAcct".equals(localName) && p.allowChild(8))
    			return cdtrAcct = new CashAccountSEPA1();
    		if ("CdtrAgt".equals(localName) && p.allowChild(9))
    			return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
    		if ("UltmtCdtr".equals(localName) && p.allowChild(10))
    			return ultmtCdtr = new PartyIdentificationSEPA1();
    		// ChrgBr and CdtrSchmeId are paired with 9, the CdtrAgt slot, because the settable
    		// slots 10 and 11 may lie between. For example, CdtrAgt followed by CdtrSchmeId jumps
    		// from 9 to 12.
    		if ("ChrgBr".equals(localName) && p.allowChild(9, 11))
    			return chrgBr = new ChargeBearerTypeSEPACode();
    		if ("CdtrSchmeId".equals(localName) && p.allowChild(9, 12))
    			return cdtrSchmeId = new PartyIdentificationSEPA3();
    		// The list slot 13 is the only one here that uses allowOrIsChild. Each accepted
    		// DrctDbtTxInf appends a new transaction and returns it, so the parser fills that
    		// entry.
    		if ("DrctDbtTxInf".equals(localName) && p.allowOrIsChild(9, 13)) {
    			DirectDebitTransactionInformationSDD value = new DirectDebitTransactionInformationSDD();
    			drctDbtTxInfs.add(value);
    			return value;
    		}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Names 13, the transaction slot, as the last required one, even though the constructor
		// does not fill it.
		p.checkLastMandatory(13);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// Writes in the same order as the slot indices 0 through 13 in createChild, so a parsed
		// block comes back out in its child order.
		w.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		w.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		w.writeNamespacedElement(null, "BtchBookg", btchBookg);
		w.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		w.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		w.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		w.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
		w.writeNamespacedElement(null, "Cdtr", cdtr);
		w.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		w.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		w.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		w.writeNamespacedElement(null, "ChrgBr", chrgBr);
		w.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		// The list goes to writeElements with one tag name, which is used for every entry.
		w.writeElements(null, "DrctDbtTxInf", drctDbtTxInfs);
	}

	
}
