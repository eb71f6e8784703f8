package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides information on the direct debit mandate being amended.
 */
public class AmendmentInformationDetails1 extends NamespacedElement {
	/**
	 * Every field has a getter and a setter, and only the no-argument constructor exists, so
	 * content comes from parsing or from setters.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "AmendmentInformationDetails1";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// nothing to do here
	}

	/**
	 * Original unique and unambiguous identification of the direct debit mandate,
	 * as assigned by the creditor.
	 */
	private Max35Text orgnlMndtId;

	public Max35Text getOrgnlMndtId() {
		return orgnlMndtId;
	}

	public void setOrgnlMndtId(Max35Text orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	/**
	 * Original unique identification of the creditor, as assigned by the creditor.
	 */
	private PartyIdentification8 orgnlCdtrSchmeId;

	public PartyIdentification8 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}

	public void setOrgnlCdtrSchmeId(PartyIdentification8 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	/**
	 * Original financial institution to which the credit advice entry will be passed on to.
	 */
	private BranchAndFinancialInstitutionIdentification3 orgnlCdtrAgt;

	public BranchAndFinancialInstitutionIdentification3 getOrgnlCdtrAgt() {
		return orgnlCdtrAgt;
	}

	public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification3 orgnlCdtrAgt) {
		this.orgnlCdtrAgt = orgnlCdtrAgt;
	}

	/**
	 * Original unambiguous identification of the account to which a credit entry will be made as a result of the transaction.
	 */
	private CashAccount7 orgnlCdtrAgtAcct;

	public CashAccount7 getOrgnlCdtrAgtAcct() {
		return orgnlCdtrAgtAcct;
	}

	public void setOrgnlCdtrAgtAcct(CashAccount7 orgnlCdtrAgtAcct) {
		this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
	}

	/**
	 * Original party that owes an amount of money to the (ultimate) creditor.
	 */
	private PartyIdentification8 orgnlDbtr;

	public PartyIdentification8 getOrgnlDbtr() {
		return orgnlDbtr;
	}

	public void setOrgnlDbtr(PartyIdentification8 orgnlDbtr) {
		this.orgnlDbtr = orgnlDbtr;
	}

	/**
	 * Original unambiguous identification of the account of the debtor to which a debit entry will be made as a result of the transaction.
	 */
	private CashAccount7 orgnlDbtrAcct;

	public CashAccount7 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}

	public void setOrgnlDbtrAcct(CashAccount7 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	/**
	 * Original financial institution servicing an account for the debtor.
	 */
	private BranchAndFinancialInstitutionIdentification3 orgnlDbtrAgt;

	public BranchAndFinancialInstitutionIdentification3 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}

	public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification3 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	/**
	 * Original unambiguous identification of the account of the debtor agent at its service level to which a debit entry will be made as a result of the transaction.
	 */
	private CashAccount7 orgnlDbtrAgtAcct;

	public CashAccount7 getOrgnlDbtrAgtAcct() {
		return orgnlDbtrAgtAcct;
	}

	public void setOrgnlDbtrAgtAcct(CashAccount7 orgnlDbtrAgtAcct) {
		this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
	}

	/**
	 * Original specifies the due date for the final collection of the amended direct debit mandate.
	 */
	private ISODate orgnlFnlColltnDt;

	public ISODate getOrgnlFnlColltnDt() {
		return orgnlFnlColltnDt;
	}

	public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt) {
		this.orgnlFnlColltnDt = orgnlFnlColltnDt;
	}

	/**
	 * Original frequency of the collection as defined in the direct debit mandate.
	 */
	private Frequency1Code orgnlFrqcy;

	public Frequency1Code getOrgnlFrqcy() {
		return orgnlFrqcy;
	}

	public void setOrgnlFrqcy(Frequency1Code orgnlFrqcy) {
		this.orgnlFrqcy = orgnlFrqcy;
	}

	/**
	 * Only OrgnlMndtId uses allowChild(0). Each other field passes -1 and an index from 1 to 9, in
	 * the same order printValue writes them, so reordering a field means changing both methods
	 * together.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) {
				return orgnlMndtId = new Max35Text();
			}
			
			// OrgnlCdtrSchmeId and OrgnlDbtr share the type PartyIdentification8, so only the tag
			// name decides which field receives the new child.
			if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) {
				return orgnlCdtrSchmeId = new PartyIdentification8();
			}
			
			if ("OrgnlCdtrAgt".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification3();
			}
			
			// Three fields share CashAccount7, and the tag name alone routes the child to
			// OrgnlCdtrAgtAcct, OrgnlDbtrAcct or OrgnlDbtrAgtAcct.
			if ("OrgnlCdtrAgtAcct".equals(localName) && parser.allowChild(-1, 3)) {
				return orgnlCdtrAgtAcct = new CashAccount7();
			}
			
			if ("OrgnlDbtr".equals(localName) && parser.allowChild(-1, 4)) {
				return orgnlDbtr = new PartyIdentification8();
			}
			
			if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 5)) {
				return orgnlDbtrAcct = new CashAccount7();
			}
			
			if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 6)) {
				return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification3();
			}
			
			if ("OrgnlDbtrAgtAcct".equals(localName) && parser.allowChild(-1, 7)) {
				return orgnlDbtrAgtAcct = new CashAccount7();
			}
			
			if ("OrgnlFnlColltnDt".equals(localName) && parser.allowChild(-1, 8)) {
				return orgnlFnlColltnDt = new ISODate();
			}
			
			if ("OrgnlFrqcy".equals(localName) && parser.allowChild(-1, 9)) {
				return orgnlFrqcy = new Frequency1Code();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Every field is passed here whether set or not, in the order of its createChild index.
		writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		writer.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
		writer.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
		writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
		writer.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
		writer.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
	}
}
