package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides further details on the mandate reference amendments later than
 * the original creation of the mandate.
 * 
 */
public class AmendmentInformationDetails13 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/** Unique and unambiguous identifier of the mandate, as assigned by the creditor prior to the amendment. 
	 *  Usage: Original Mandate Identification can be provided.
	 */
	private Max35Text orgnlMndtId;
	
	/** Original creditor scheme identification of the mandate. */
	private PartyIdentification135 orgnlCdtrSchmeId;
	
	/** Original financial institution used by creditor. */
	private BranchAndFinancialInstitutionIdentification6 orgnlCdtrAgt;
	
	/** Original financial institution account used by creditor.  */
	private CashAccount38 orgnlCdtrAgtAcct;
	
	/** Original debtor of mandate. */
	private PartyIdentification135 orgnlDbtr;
	
	/** Original financial institution account used by debtor. */
	private CashAccount38 orgnlDbtrAcct;
	
	/** Original financial institution used by debtor. */
	private BranchAndFinancialInstitutionIdentification6 orgnlDbtrAgt;
	
	/** Original financial institution account used by debtor.  */
	private CashAccount38 orgnlDbtrAgtAcct;
	
	/** Original final collection date of the mandate. */
	private ISODate orgnlFnlColltnDt;
	
	/** Original frequency of the direct debits to be collected under the mandate. */
	private Frequency36Choice orgnlFrqcy;
	
	/** Original reason given for setting up the mandate. */
	private MandateSetupReason1Choice orgnlRsn;
	
	/** Original number of days prior to collection date that the creditor notifies the debtor about a collection under this mandate. */
	private Exact2NumericText orgnlTrckgDays;
	
	
	public Max35Text getOrgnlMndtId() {
		return orgnlMndtId;
	}


	/**
	 * The setters only store the reference and check no length or format of the value.
	 */
	public void setOrgnlMndtId(Max35Text orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}


	public PartyIdentification135 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}


	public void setOrgnlCdtrSchmeId(PartyIdentification135 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}


	public BranchAndFinancialInstitutionIdentification6 getOrgnlCdtrAgt() {
		return orgnlCdtrAgt;
	}


	public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification6 orgnlCdtrAgt) {
		this.orgnlCdtrAgt = orgnlCdtrAgt;
	}


	public CashAccount38 getOrgnlCdtrAgtAcct() {
		return orgnlCdtrAgtAcct;
	}


	public void setOrgnlCdtrAgtAcct(CashAccount38 orgnlCdtrAgtAcct) {
		this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
	}


	public PartyIdentification135 getOrgnlDbtr() {
		return orgnlDbtr;
	}


	public void setOrgnlDbtr(PartyIdentification135 orgnlDbtr) {
		this.orgnlDbtr = orgnlDbtr;
	}


	public CashAccount38 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}


	public void setOrgnlDbtrAcct(CashAccount38 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}


	public BranchAndFinancialInstitutionIdentification6 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}


	public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification6 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}


	public CashAccount38 getOrgnlDbtrAgtAcct() {
		return orgnlDbtrAgtAcct;
	}


	public void setOrgnlDbtrAgtAcct(CashAccount38 orgnlDbtrAgtAcct) {
		this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
	}


	public ISODate getOrgnlFnlColltnDt() {
		return orgnlFnlColltnDt;
	}


	public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt) {
		this.orgnlFnlColltnDt = orgnlFnlColltnDt;
	}


	public Frequency36Choice getOrgnlFrqcy() {
		return orgnlFrqcy;
	}


	public void setOrgnlFrqcy(Frequency36Choice orgnlFrqcy) {
		this.orgnlFrqcy = orgnlFrqcy;
	}


	public MandateSetupReason1Choice getOrgnlRsn() {
		return orgnlRsn;
	}


	public void setOrgnlRsn(MandateSetupReason1Choice orgnlRsn) {
		this.orgnlRsn = orgnlRsn;
	}


	public Exact2NumericText getOrgnlTrckgDays() {
		return orgnlTrckgDays;
	}


	public void setOrgnlTrckgDays(Exact2NumericText orgnlTrckgDays) {
		this.orgnlTrckgDays = orgnlTrckgDays;
	}


	/**
	 * Maps each child tag to its field and returns the new, still empty object for the parser to
	 * fill. The second number passed to allowChild is the field's position in the sequence, 1 to
	 * 11, following the order printValue writes the fields; keep the two in step when adding or
	 * moving a field.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
		if (p.isParentUri(namespaceUri)) {
			// OrgnlMndtId is the only child checked with the single-argument form, as position 0.
			if ("OrgnlMndtId".equals(localName) && p.allowChild(0)) {
				// The field is assigned before the object is returned, so a repeated tag that
				// allowChild accepts replaces the earlier object.
				return this.orgnlMndtId=new Max35Text();
			}
			if ("OrgnlCdtrSchmeId".equals(localName) && p.allowChild(-1, 1)) {
				return this.orgnlCdtrSchmeId=new PartyIdentification135();
			}
			if ("OrgnlCdtrAgt".equals(localName) && p.allowChild(-1, 2)) {
				return this.orgnlCdtrAgt=new BranchAndFinancialInstitutionIdentification6();
			}
			if ("OrgnlCdtrAgtAcct".equals(localName) && p.allowChild(-1, 3)) {
				return this.orgnlCdtrAgtAcct=new CashAccount38();
			}
			if ("OrgnlDbtr".equals(localName) && p.allowChild(-1, 4)) {
				return this.orgnlDbtr=new PartyIdentification135();
			}
			if ("OrgnlDbtrAcct".equals(localName) && p.allowChild(-1, 5)) {
				return this.orgnlDbtrAcct=new CashAccount38();
			}
			if ("OrgnlDbtrAgt".equals(localName) && p.allowChild(-1, 6)) {
				return this.orgnlDbtrAgt=new BranchAndFinancialInstitutionIdentification6();
			}
			if ("OrgnlDbtrAgtAcct".equals(localName) && p.allowChild(-1, 7)) {
				return this.orgnlDbtrAgtAcct=new CashAccount38();
			}
			if ("OrgnlFnlColltnDt".equals(localName) && p.allowChild(-1, 8)) {
				return this.orgnlFnlColltnDt=new ISODate();
			}
			if ("OrgnlFrqcy".equals(localName) && p.allowChild(-1, 9)) {
				return this.orgnlFrqcy=new Frequency36Choice();
			}
			if ("OrgnlRsn".equals(localName) && p.allowChild(-1, 10)) {
				return this.orgnlRsn=new MandateSetupReason1Choice();
			}
			if ("OrgnlTrckgDays".equals(localName) && p.allowChild(-1, 11)) {
				return this.orgnlTrckgDays=new Exact2NumericText();
			}
		}
		// Tags from another namespace or with unknown names get null, and every field stays as it
		// was.
		return null;
	}


	/**
	 * Writes the children in sequence order, OrgnlMndtId through OrgnlTrckgDays, matching the
	 * positions used in createChild. Every field is passed, including ones never set, so null
	 * values reach writeNamespacedElement.
	 */
	@Override
	protected void printValue(XmlWriter xs) {
		xs.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		xs.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		xs.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
		xs.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
		xs.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
		xs.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		xs.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
		xs.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
		xs.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
		xs.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
		xs.writeNamespacedElement(null, "OrgnlRsn", orgnlRsn);
		xs.writeNamespacedElement(null, "OrgnlTrckgDays", orgnlTrckgDays);
	}
}
