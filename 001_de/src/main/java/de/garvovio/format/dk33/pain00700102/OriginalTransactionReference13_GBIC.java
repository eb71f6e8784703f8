/*
 * Models the reference data of an original transaction: requested collection date, scheme and
 * payment type information, mandate details, remittance information, and the parties, accounts and
 * agents on both sides. Parsing goes through createChild, which gives each named child a fixed
 * position from 0 to 12 and keeps it in its own field. endElement passes position 3 to
 * checkLastMandatory. To build one by hand, the constructor sets the mandate details, which have
 * no setter, and the setters fill the rest. printValue writes all thirteen fields in the same
 * position order.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalTransactionReference13_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field stays null until it is filled by a setter, the constructor or parsing.
	 */
	private ISODate reqdColltnDt;
	private PartyIdentification32_GBIC_2 cdtrSchmeId;
	private PaymentTypeInformation22_GBIC pmtTpInf;
	private MandateRelatedInformation6_GBIC mndtRltdInf;
	private RemittanceInformation5_GBIC rmtInf;
	private PartyIdentification32_GBIC_4 ultmtDbtr;
	private PartyIdentification32_GBIC_5 dbtr;
	private CashAccount16_GBIC_2 dbtrAcct;
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
	private PartyIdentification32_GBIC_6 cdtr;
	private CashAccount16_GBIC_3 cdtrAcct;
	private PartyIdentification32_GBIC_4 ultmtCdtr;

	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}
	public void setReqdColltnDt(ISODate reqdColltnDt) {
		this.reqdColltnDt = reqdColltnDt;
	}
	
	public PartyIdentification32_GBIC_2 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
	public void setCdtrSchmeId(PartyIdentification32_GBIC_2 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}
	
	public PaymentTypeInformation22_GBIC getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformation22_GBIC pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}
	
	public MandateRelatedInformation6_GBIC getMndtRltdInf() {
		return mndtRltdInf;
	}
	
	public RemittanceInformation5_GBIC getRmtInf() {
		return rmtInf;
	}
	public void setRmtInf(RemittanceInformation5_GBIC rmtInf) {
		this.rmtInf = rmtInf;
	}

	public PartyIdentification32_GBIC_4 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification32_GBIC_4 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public PartyIdentification32_GBIC_5 getDbtr() {
		return dbtr;
	}
	public void setDbtr(PartyIdentification32_GBIC_5 dbtr) {
		this.dbtr = dbtr;
	}

	public CashAccount16_GBIC_2 getDbtrAcct() {
		return dbtrAcct;
	}
	public void setDbtrAcct(CashAccount16_GBIC_2 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt() {
		return dbtrAgt;
	}
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return cdtrAgt;
	}
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	public PartyIdentification32_GBIC_6 getCdtr() {
		return cdtr;
	}
	public void setCdtr(PartyIdentification32_GBIC_6 cdtr) {
		this.cdtr = cdtr;
	}

	public CashAccount16_GBIC_3 getCdtrAcct() {
		return cdtrAcct;
	}
	public void setCdtrAcct(CashAccount16_GBIC_3 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	public PartyIdentification32_GBIC_4 getUltmtCdtr() {
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentification32_GBIC_4 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}
	
	/**
	 * Mandate details can only be set here or during parsing, because MndtRltdInf has no setter.
	 */
	public OriginalTransactionReference13_GBIC(MandateRelatedInformation6_GBIC mndtRltdInf) {
		super();
		this.mndtRltdInf = mndtRltdInf;
	}
	
	public OriginalTransactionReference13_GBIC() {
		super();
	}
	
    @Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("ReqdColltnDt".equals(localName) && parser.allowChild(0)){
			    return this.reqdColltnDt = new ISODate();
		    }
            // CdtrSchmeId, PmtTpInf and MndtRltdInf pass -1 as the first argument. Every child
            // from UltmtDbtr on passes 3, the position of MndtRltdInf. RmtInf, at position 4
            // between them, uses the one-argument form.
            if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1,1)){
                return this.cdtrSchmeId = new PartyIdentification32_GBIC_2();
            }
            if ("PmtTpInf".equals(localName) && parser.allowChild(-1,2)){
                return this.pmtTpInf = new PaymentTypeInformation22_GBIC();
            }
		    if ("MndtRltdInf".equals(localName) && parser.allowChild(-1,3)) {
			    return this.mndtRltdInf = new MandateRelatedInformation6_GBIC();
		    }
            if ("RmtInf".equals(localName) && parser.allowChild(4)){
                return this.rmtInf = new RemittanceInformation5_GBIC();
            }
            // UltmtDbtr here and UltmtCdtr at position 12 build the same type, so only the matched
            // name decides which field receives the object.
            if ("UltmtDbtr".equals(localName) && parser.allowChild(3,5)){
                return this.ultmtDbtr = new PartyIdentification32_GBIC_4();
            }
            if ("Dbtr".equals(localName) && parser.allowChild(3,6)){
                return this.dbtr = new PartyIdentification32_GBIC_5();
            }
            if ("DbtrAcct".equals(localName) && parser.allowChild(3,7)){
                return this.dbtrAcct = new CashAccount16_GBIC_2();
            }
            // DbtrAgt and CdtrAgt build the same type and differ only in the matched name and
            // position, 8 or 9. Swapping the names here would put each agent in the other's field.
            if ("DbtrAgt".equals(localName) && parser.allowChild(3,8)){
                return this.dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
            }
            if ("CdtrAgt".equals(localName) && parser.allowChild(3,9)){
                return this.cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
            }
            if ("Cdtr".equals(localName) && parser.allowChild(3,10)){
                return this.cdtr = new PartyIdentification32_GBIC_6();
            }
            if ("CdtrAcct".equals(localName) && parser.allowChild(3,11)){
                return this.cdtrAcct = new CashAccount16_GBIC_3();
            }
            if ("UltmtCdtr".equals(localName) && parser.allowChild(3,12)){
                return this.ultmtCdtr = new PartyIdentification32_GBIC_4();
            }

		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is the position that MndtRltdInf takes in createChild, and it is the child the
		// non-default constructor requires.
		parser.checkLastMandatory(3);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order follows the positions 0 through 12 used in createChild, so a new child
		// must be placed at the matching point in both methods.
		writer.writeNamespacedElement(null, "ReqdColltnDt", this.reqdColltnDt);

        writer.writeNamespacedElement(null, "CdtrSchmeId", this.cdtrSchmeId);
        
        writer.writeNamespacedElement(null, "PmtTpInf", this.pmtTpInf);

		writer.writeNamespacedElement(null, "MndtRltdInf", this.mndtRltdInf);
		
		writer.writeNamespacedElement(null, "RmtInf", this.rmtInf);
		
		writer.writeNamespacedElement(null, "UltmtDbtr", this.ultmtDbtr);
		
		writer.writeNamespacedElement(null, "Dbtr", this.dbtr);
		
		writer.writeNamespacedElement(null, "DbtrAcct", this.dbtrAcct);
		
		writer.writeNamespacedElement(null, "DbtrAgt", this.dbtrAgt);
		
		writer.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
		
		writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
		
		writer.writeNamespacedElement(null, "CdtrAcct", this.cdtrAcct);
		
		writer.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
	}
}
