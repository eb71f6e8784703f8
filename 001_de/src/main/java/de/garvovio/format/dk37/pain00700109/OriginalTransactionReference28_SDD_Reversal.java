/*
 * Models an XML element made of up to fourteen named children, from ReqdColltnDt to Purp, which
 * can be filled by parsing or built by hand and then written back out. While parsing, the parser
 * hands each child element to createChild. That method matches the local name, asks the parser
 * through allowChild whether the element may appear, then creates the object, stores it in the
 * field and returns it for filling. endElement then hands an index to checkLastMandatory, and
 * printValue writes the fields back out in the same fixed order. Getters and setters give direct
 * access, except that mndtRltdInf has no setter.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalTransactionReference28_SDD_Reversal extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field stays null until a setter, the constructor or createChild fills it. Each field
	 * pairs with the child element of the same name in createChild and printValue.
	 */
	private ISODate reqdColltnDt;
	private PartyIdentification135_SDD_Reversal_2 cdtrSchmeId;
	private PaymentTypeInformation27_SDD_Reversal pmtTpInf;
	/**
	 * Has no setter, so it is filled only by the one-argument constructor or when parsing meets a
	 * MndtRltdInf element.
	 */
	private MandateRelatedInformation14_SDD_Reversal mndtRltdInf;
	private RemittanceInformation16_SDD_Reversal rmtInf;
	private Party40Choice_SDD_Reversal ultmtDbtr;
	private Party40Choice_SDD_Reversal_2 dbtr;
	private CashAccount38_SDD_Reversal_2 dbtrAcct;
	private BranchAndFinancialInstitutionIdentification6 dbtrAgt;
	private BranchAndFinancialInstitutionIdentification6 cdtrAgt;
	private Party40Choice_SDD_Reversal_3 cdtr;
	private CashAccount38_SDD_Reversal_3 cdtrAcct;
	private Party40Choice_SDD_Reversal ultmtCdtr;
	private Purpose2Choice purp;

	/**
	 * @return the ISODate
	 */
	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}

	/**
	 * @param reqdColltnDt the ISODate to set
	 */
	public void setReqdColltnDt(ISODate reqdColltnDt) {
		this.reqdColltnDt = reqdColltnDt;
	}

	/**
	 * @return the PartyIdentification135_SDD_Reversal_2
	 */
	public PartyIdentification135_SDD_Reversal_2 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	/**
	 * @param cdtrSchmeId the PartyIdentification135_SDD_Reversal_2 to set
	 */
	public void setCdtrSchmeId(PartyIdentification135_SDD_Reversal_2 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * @return the PaymentTypeInformation27_SDD_Reversal
	 */
	public PaymentTypeInformation27_SDD_Reversal getPmtTpInf() {
		return pmtTpInf;
	}

	/**
	 * @param pmtTpInf the PaymentTypeInformation27_SDD_Reversal to set
	 */
	public void setPmtTpInf(PaymentTypeInformation27_SDD_Reversal pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	/**
	 * @return the MandateRelatedInformation14_SDD_Reversal
	 */
	public MandateRelatedInformation14_SDD_Reversal getMndtRltdInf() {
		return mndtRltdInf;
	}

	/**
	 * @return the RemittanceInformation16_SDD_Reversal
	 */
	public RemittanceInformation16_SDD_Reversal getRmtInf() {
		return rmtInf;
	}

	/**
	 * @param rmtInf the RemittanceInformation16_SDD_Reversal to set
	 */
	public void setRmtInf(RemittanceInformation16_SDD_Reversal rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * @return the Party40Choice_SDD_Reversal
	 */
	public Party40Choice_SDD_Reversal getUltmtDbtr() {
		return ultmtDbtr;
	}

	/**
	 * @param ultmtDbtr the Party40Choice_SDD_Reversal to set
	 */
	public void setUltmtDbtr(Party40Choice_SDD_Reversal ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	/**
	 * @return the Party40Choice_SDD_Reversal_2
	 */
	public Party40Choice_SDD_Reversal_2 getDbtr() {
		return dbtr;
	}

	/**
	 * @param dbtr the Party40Choice_SDD_Reversal_2 to set
	 */
	public void setDbtr(Party40Choice_SDD_Reversal_2 dbtr) {
		this.dbtr = dbtr;
	}

	/**
	 * @return the CashAccount38_SDD_Reversal_2
	 */
	public CashAccount38_SDD_Reversal_2 getDbtrAcct() {
		return dbtrAcct;
	}

	/**
	 * @param dbtrAcct the CashAccount38_SDD_Reversal_2 to set
	 */
	public void setDbtrAcct(CashAccount38_SDD_Reversal_2 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}

	/**
	 * @return the BranchAndFinancialInstitutionIdentification6
	 */
	public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {
		return dbtrAgt;
	}

	/**
	 * @param dbtrAgt the BranchAndFinancialInstitutionIdentification6 to set
	 */
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	/**
	 * @return the BranchAndFinancialInstitutionIdentification6
	 */
	public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
		return cdtrAgt;
	}

	/**
	 * @param cdtrAgt the BranchAndFinancialInstitutionIdentification6 to set
	 */
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * @return the Party40Choice_SDD_Reversal_3
	 */
	public Party40Choice_SDD_Reversal_3 getCdtr() {
		return cdtr;
	}

	/**
	 * @param cdtr the Party40Choice_SDD_Reversal_3 to set
	 */
	public void setCdtr(Party40Choice_SDD_Reversal_3 cdtr) {
		this.cdtr = cdtr;
	}

	/**
	 * @return the CashAccount38_SDD_Reversal_3
	 */
	public CashAccount38_SDD_Reversal_3 getCdtrAcct() {
		return cdtrAcct;
	}

	/**
	 * @param cdtrAcct the CashAccount38_SDD_Reversal_3 to set
	 */
	public void setCdtrAcct(CashAccount38_SDD_Reversal_3 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	/**
	 * @return the Party40Choice_SDD_Reversal
	 */
	public Party40Choice_SDD_Reversal getUltmtCdtr() {
		return ultmtCdtr;
	}

	/**
	 * @param ultmtCdtr the Party40Choice_SDD_Reversal to set
	 */
	public void setUltmtCdtr(Party40Choice_SDD_Reversal ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 * @return the Purpose2Choice
	 */
	public Purpose2Choice getPurp() {
		return purp;
	}

	/**
	 * @param purp the Purpose2Choice to set
	 */
	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}

	/**
	 * Sets only the mandate information. All other fields start null and are filled through the
	 * setters.
	 */
	public OriginalTransactionReference28_SDD_Reversal(MandateRelatedInformation14_SDD_Reversal mndtRltdInf) {
		super();
		this.mndtRltdInf = mndtRltdInf;
	}

	/**
	 * Used for parsing, where createChild fills the fields as child elements arrive.
	 */
	public OriginalTransactionReference28_SDD_Reversal() {
		super();
	}

	/**
	 * Each branch assigns the new object to its field and returns that same instance, so whatever
	 * the parser then fills into it stays reachable through the getter.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// The last argument to allowChild runs from 0 to 13 in the same order as these checks
			// and the writes in printValue. A new child needs a consistent place in all of them.
			// If allowChild accepts a repeated element, the field is replaced by a fresh object
			// and the earlier one is dropped.
			if("ReqdColltnDt".equals(localName) && parser.allowChild(0))
				return reqdColltnDt = new ISODate();
			// CdtrSchmeId, PmtTpInf and MndtRltdInf pass -1 as the first argument, while
			// ReqdColltnDt and RmtInf pass a single argument.
			if("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 1))
				return cdtrSchmeId = new PartyIdentification135_SDD_Reversal_2();
			if("PmtTpInf".equals(localName) && parser.allowChild(-1, 2))
				return pmtTpInf = new PaymentTypeInformation27_SDD_Reversal();
			if("MndtRltdInf".equals(localName) && parser.allowChild(-1, 3))
				return mndtRltdInf = new MandateRelatedInformation14_SDD_Reversal();
			if("RmtInf".equals(localName) && parser.allowChild(4))
				return rmtInf = new RemittanceInformation16_SDD_Reversal();
			// From UltmtDbtr to Purp the first argument is 3. That is the index MndtRltdInf has
			// above, and the same value endElement hands to checkLastMandatory.
			if("UltmtDbtr".equals(localName) && parser.allowChild(3, 5))
				return ultmtDbtr = new Party40Choice_SDD_Reversal();
			if("Dbtr".equals(localName) && parser.allowChild(3, 6))
				return dbtr = new Party40Choice_SDD_Reversal_2();
			if("DbtrAcct".equals(localName) && parser.allowChild(3, 7))
				return dbtrAcct = new CashAccount38_SDD_Reversal_2();
			if("DbtrAgt".equals(localName) && parser.allowChild(3, 8))
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
			if("CdtrAgt".equals(localName) && parser.allowChild(3, 9))
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
			if("Cdtr".equals(localName) && parser.allowChild(3, 10))
				return cdtr = new Party40Choice_SDD_Reversal_3();
			if("CdtrAcct".equals(localName) && parser.allowChild(3, 11))
				return cdtrAcct = new CashAccount38_SDD_Reversal_3();
			if("UltmtCdtr".equals(localName) && parser.allowChild(3, 12))
				return ultmtCdtr = new Party40Choice_SDD_Reversal();
			if("Purp".equals(localName) && parser.allowChild(3, 13))
				return purp = new Purpose2Choice();
		}
		// Reached when the namespace is not the parent's, when no name matches, or when allowChild
		// refused the element. In each case no field changes.
		return null;
	}

	/**
	 * Passes 3, the position MndtRltdInf holds in the numbering used by createChild, to
	 * checkLastMandatory.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(3);
	}

	/**
	 * Writes every field under its element name, with a null namespace argument. The order is the
	 * one createChild numbers 0 to 13, so writing and parsing agree on element order.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ReqdColltnDt", reqdColltnDt);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "Purp", purp);
	}
}
