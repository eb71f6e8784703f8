/*
 * Maps one XML element of the payment message to Java objects and back. During SAX parsing the
 * parser calls createChild for each child start tag. That method builds the matching typed object,
 * stores it in a field and returns it so the parser can fill it. printValue later writes the
 * fields out again in the same fixed order. Fourteen children are plain fields. The two
 * requested-date elements share one slot, held by the nested choice class, which records whichever
 * date arrived under that date's element name.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OriginalTransactionReferenceSEPA extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Holds one of two alternative dates, ReqdColltnDt or ReqdExctnDt, as a single named element.
	 * The parent keeps it in choice1 and prints its content inline, without a wrapper tag for the
	 * choice itself.
	 */
	public static class OriginalTransactionReferenceSEPA_C1 extends SingleElement {
		private static final long serialVersionUID = 1;
		/**
		 * Binds the held element to the name it is stored and written under; the two from
		 * factories below go through here.
		 */
		protected OriginalTransactionReferenceSEPA_C1(String aName, BaseElement aElement) { super(aName, aElement); }

		/**
		 * Looks the element up by the name ReqdColltnDt, the same name fromReqdColltnDt and
		 * createChild store it under.
		 */
		public ISODate getReqdColltnDt() { return get(ISODate.class, "ReqdColltnDt"); }
		/**
		 * Builds a choice already holding a collection date, for assembling a message in code
		 * rather than parsing one.
		 */
		public static OriginalTransactionReferenceSEPA_C1 fromReqdColltnDt(ISODate aReqdColltnDt) { return new OriginalTransactionReferenceSEPA_C1("ReqdColltnDt", aReqdColltnDt); }

		public ISODate getReqdExctnDt() { return get(ISODate.class, "ReqdExctnDt"); }
		public static OriginalTransactionReferenceSEPA_C1 fromReqdExctnDt(ISODate aReqdExctnDt) { return new OriginalTransactionReferenceSEPA_C1("ReqdExctnDt", aReqdExctnDt); }

		/**
		 * No-argument form used during parsing: the parent creates it empty, and createChild below
		 * sets the name and date through setElement.
		 */
		public OriginalTransactionReferenceSEPA_C1() { super(); }
		/**
		 * Lets the parent test an incoming tag before creating the choice. Only the two date names
		 * in the parent's namespace qualify, so a ReqdColltnDt tag in another namespace returns
		 * false.
		 */
		static boolean matches(ElementParser aParser, String aUri, String aName) {
			if (aParser.isParentUri(aUri)) {
				if ("ReqdColltnDt".equals(aName)) return true;
				if ("ReqdExctnDt".equals(aName)) return true;
			}
			return false;
		}

		/**
		 * Returns true to mark this class as a subsequence; the parent matches this by printing it
		 * inline.
		 */
		@Override protected boolean isSubSequence() { return true; }
		/**
		 * Both dates are allowed at slot 0, which makes them alternatives rather than a sequence.
		 * setElement records the tag name with the new date and returns it for the parser to fill.
		 */
		@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
			if (aParser.isParentUri(aUri)) {
				if ("ReqdColltnDt".equals(aName) && aParser.allowChild(0)) return setElement(aName, new ISODate());
				if ("ReqdExctnDt".equals(aName) && aParser.allowChild(-1, 0)) return setElement(aName, new ISODate());
			}
			return null;
		}
	}

	/**
	 * Each field below holds one parsed or assigned child. The getters return the stored object,
	 * and the setters replace it without any check.
	 */
	private AmountTypeSEPA amt;
	public AmountTypeSEPA getAmt() { return amt; }
	public void setAmt(AmountTypeSEPA aAmt) { amt = aAmt; }
	private OriginalTransactionReferenceSEPA_C1 choice1;
	public OriginalTransactionReferenceSEPA_C1 getChoice1() { return choice1; }
	public void setChoice1(OriginalTransactionReferenceSEPA_C1 aChoice1) { choice1 = aChoice1; }
	private PartyIdentificationSEPA3 cdtrSchmeId;
	public PartyIdentificationSEPA3 getCdtrSchmeId() { return cdtrSchmeId; }
	public void setCdtrSchmeId(PartyIdentificationSEPA3 aCdtrSchmeId) { cdtrSchmeId = aCdtrSchmeId; }
	private PaymentTypeInformationSEPA pmtTpInf;
	public PaymentTypeInformationSEPA getPmtTpInf() { return pmtTpInf; }
	public void setPmtTpInf(PaymentTypeInformationSEPA aPmtTpInf) { pmtTpInf = aPmtTpInf; }
	private PaymentMethodSEPACode pmtMtd;
	public PaymentMethodSEPACode getPmtMtd() { return pmtMtd; }
	public void setPmtMtd(PaymentMethodSEPACode aPmtMtd) { pmtMtd = aPmtMtd; }
	private MandateRelatedInformationSEPA mndtRltdInf;
	public MandateRelatedInformationSEPA getMndtRltdInf() { return mndtRltdInf; }
	public void setMndtRltdInf(MandateRelatedInformationSEPA aMndtRltdInf) { mndtRltdInf = aMndtRltdInf; }
	private RemittanceInformationSEPA2Choice rmtInf;
	public RemittanceInformationSEPA2Choice getRmtInf() { return rmtInf; }
	public void setRmtInf(RemittanceInformationSEPA2Choice aRmtInf) { rmtInf = aRmtInf; }
	private PartyIdentificationSEPA1 ultmtDbtr;
	public PartyIdentificationSEPA1 getUltmtDbtr() { return ultmtDbtr; }
	public void setUltmtDbtr(PartyIdentificationSEPA1 aUltmtDbtr) { ultmtDbtr = aUltmtDbtr; }
	private PartyIdentificationSEPA2 dbtr;
	public PartyIdentificationSEPA2 getDbtr() { return dbtr; }
	public void setDbtr(PartyIdentificationSEPA2 aDbtr) { dbtr = aDbtr; }
	private CashAccountSEPA1 dbtrAcct;
	public CashAccountSEPA1 getDbtrAcct() { return dbtrAcct; }
	public void setDbtrAcct(CashAccountSEPA1 aDbtrAcct) { dbtrAcct = aDbtrAcct; }
	private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() { return dbtrAgt; }
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 aDbtrAgt) { dbtrAgt = aDbtrAgt; }
	private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() { return cdtrAgt; }
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 aCdtrAgt) { cdtrAgt = aCdtrAgt; }
	private PartyIdentificationSEPA2 cdtr;
	public PartyIdentificationSEPA2 getCdtr() { return cdtr; }
	public void setCdtr(PartyIdentificationSEPA2 aCdtr) { cdtr = aCdtr; }
	private CashAccountSEPA1 cdtrAcct;
	public CashAccountSEPA1 getCdtrAcct() { return cdtrAcct; }
	public void setCdtrAcct(CashAccountSEPA1 aCdtrAcct) { cdtrAcct = aCdtrAcct; }
	private PartyIdentificationSEPA1 ultmtCdtr;
	public PartyIdentificationSEPA1 getUltmtCdtr() { return ultmtCdtr; }
	public void setUltmtCdtr(PartyIdentificationSEPA1 aUltmtCdtr) { ultmtCdtr = aUltmtCdtr; }

	/**
	 * Returns the new child for the parser to populate, or null when the name, namespace or
	 * position is not accepted. The number passed to allowChild is the child's slot in the
	 * sequence: 0 for Amt, 1 for the date choice, up to 14 for UltmtCdtr. These slots follow the
	 * order in which printValue writes the children, so keep both in step when adding a child.
	 */
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Amt".equals(aName) && aParser.allowChild(0)) return amt = new AmountTypeSEPA();
			if ("CdtrSchmeId".equals(aName) && aParser.allowChild(-1, 2)) return cdtrSchmeId = new PartyIdentificationSEPA3();
			if ("PmtTpInf".equals(aName) && aParser.allowChild(-1, 3)) return pmtTpInf = new PaymentTypeInformationSEPA();
			if ("PmtMtd".equals(aName) && aParser.allowChild(-1, 4)) return pmtMtd = new PaymentMethodSEPACode();
			if ("MndtRltdInf".equals(aName) && aParser.allowChild(-1, 5)) return mndtRltdInf = new MandateRelatedInformationSEPA();
			if ("RmtInf".equals(aName) && aParser.allowChild(-1, 6)) return rmtInf = new RemittanceInformationSEPA2Choice();
			if ("UltmtDbtr".equals(aName) && aParser.allowChild(-1, 7)) return ultmtDbtr = new PartyIdentificationSEPA1();
			if ("Dbtr".equals(aName) && aParser.allowChild(-1, 8)) return dbtr = new PartyIdentificationSEPA2();
			if ("DbtrAcct".equals(aName) && aParser.allowChild(-1, 9)) return dbtrAcct = new CashAccountSEPA1();
			if ("DbtrAgt".equals(aName) && aParser.allowChild(-1, 10)) return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			if ("CdtrAgt".equals(aName) && aParser.allowChild(-1, 11)) return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			if ("Cdtr".equals(aName) && aParser.allowChild(-1, 12)) return cdtr = new PartyIdentificationSEPA2();
			if ("CdtrAcct".equals(aName) && aParser.allowChild(-1, 13)) return cdtrAcct = new CashAccountSEPA1();
			if ("UltmtCdtr".equals(aName) && aParser.allowChild(-1, 14)) return ultmtCdtr = new PartyIdentificationSEPA1();
		}
		// The date choice is tested last and outside the namespace block because matches does its
		// own namespace check. A ReqdExctnDt tag creates a fresh choice in slot 1; the choice's
		// own createChild handles the two date names.
		if (OriginalTransactionReferenceSEPA_C1.matches(aParser, aUri, aName) && aParser.allowChild(-1, 1)) return choice1 = new OriginalTransactionReferenceSEPA_C1();
		return null;
	}

	/**
	 * Writes the children in slot order. choice1 goes through its own printValue so its date sits
	 * directly among the siblings, and a null choice1 leaves out both dates.
	 */
	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Amt", amt);
		if (choice1 != null) choice1.printValue(aWriter);
		aWriter.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		aWriter.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		aWriter.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		aWriter.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		aWriter.writeNamespacedElement(null, "RmtInf", rmtInf);
		aWriter.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		aWriter.writeNamespacedElement(null, "Dbtr", dbtr);
		aWriter.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		aWriter.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		aWriter.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		aWriter.writeNamespacedElement(null, "Cdtr", cdtr);
		aWriter.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		aWriter.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
	}
}
