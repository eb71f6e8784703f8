/*
 * Models a SEPA original transaction reference: an amount, a choice between a requested execution
 * date and a requested collection date, and party, account, agent, payment type, mandate and
 * remittance parts. While parsing, createChild matches each child name in the parent namespace and
 * asks the ElementParser whether the child is allowed at its position. If so, it stores a fresh
 * instance in the matching field and returns it for the parser to fill. endElement then runs the
 * mandatory check. printValue writes the fields back in a fixed order, with the date choice placed
 * inline after Amt.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OriginalTransactionReferenceSEPA extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds whichever of the two date children was read or built as one named value. The factories
	 * bind the name ReqdExctnDt or ReqdColltnDt to an ISODate, and the getters read it back
	 * through get with the same name and class.
	 */
	public static class OriginalTransactionReferenceSEPA_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected OriginalTransactionReferenceSEPA_C1(String name, BaseElement value) { super(name, value); }

		public ISODate getReqdExctnDt() { return get(ISODate.class, "ReqdExctnDt"); }

		public static OriginalTransactionReferenceSEPA_C1 fromReqdExctnDt(ISODate value) { return new OriginalTransactionReferenceSEPA_C1("ReqdExctnDt", value); }

		public ISODate getReqdColltnDt() { return get(ISODate.class, "ReqdColltnDt"); }

		public static OriginalTransactionReferenceSEPA_C1 fromReqdColltnDt(ISODate value) { return new OriginalTransactionReferenceSEPA_C1("ReqdColltnDt", value); }

		/**
		 * This no-argument form is the one the outer createChild uses during parsing; the name and
		 * value are filled in afterwards by this class's createChild through setElement.
		 */
		public OriginalTransactionReferenceSEPA_C1() { }

		/**
		 * Lets the outer element recognise either date name before any C1 exists, so that a
		 * ReqdExctnDt or ReqdColltnDt child in the parent's namespace leads to a new C1; any other
		 * name or namespace gives false.
		 */
		static boolean matches(ElementParser e, String uri, String name) {
			if (e.isParentUri(uri)) {
				if ("ReqdExctnDt".equals(name)) return true;
				if ("ReqdColltnDt".equals(name)) return true;
			}
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
			if (e.isParentUri(uri)) {
				if ("ReqdExctnDt".equals(name)) {
					if (!e.allowChild(0)) return null;
					return setElement(name, new ISODate());
				}
				if ("ReqdColltnDt".equals(name)) {
					if (!e.allowChild(-1, 0)) return null;
					return setElement(name, new ISODate());
				}
			}
			return null;
		}
	}

	@Override
	public String name() { return "OriginalTransactionReferenceSEPA"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private AmountTypeSEPA amt;

	public AmountTypeSEPA getAmt() { return amt; }

	public void setAmt(AmountTypeSEPA value) { this.amt = value; }

	/**
	 * There is no setter for the date choice; it is set only by the constructor that takes a C1,
	 * or by parsing.
	 */
	private OriginalTransactionReferenceSEPA_C1 choice1;

	public OriginalTransactionReferenceSEPA_C1 getChoice1() { return choice1; }

	private PartyIdentificationSEPA2 cdtrSchmeId;

	public PartyIdentificationSEPA2 getCdtrSchmeId() { return cdtrSchmeId; }

	public void setCdtrSchmeId(PartyIdentificationSEPA2 value) { this.cdtrSchmeId = value; }

	private PaymentTypeInformationSEPA pmtTpInf;

	public PaymentTypeInformationSEPA getPmtTpInf() { return pmtTpInf; }

	public void setPmtTpInf(PaymentTypeInformationSEPA value) { this.pmtTpInf = value; }

	private PaymentMethodSEPACode pmtMtd;

	public PaymentMethodSEPACode getPmtMtd() { return pmtMtd; }

	public void setPmtMtd(PaymentMethodSEPACode value) { this.pmtMtd = value; }

	private MandateRelatedInformationSEPA mndtRltdInf;

	public MandateRelatedInformationSEPA getMndtRltdInf() { return mndtRltdInf; }

	public void setMndtRltdInf(MandateRelatedInformationSEPA value) { this.mndtRltdInf = value; }

	private RemittanceInformationSEPAChoice rmtInf;

	public RemittanceInformationSEPAChoice getRmtInf() { return rmtInf; }

	public void setRmtInf(RemittanceInformationSEPAChoice value) { this.rmtInf = value; }

	private PartyIdentificationSEPA4 ultmtDbtr;

	public PartyIdentificationSEPA4 getUltmtDbtr() { return ultmtDbtr; }

	public void setUltmtDbtr(PartyIdentificationSEPA4 value) { this.ultmtDbtr = value; }

	private PartyIdentificationSEPA5 dbtr;

	public PartyIdentificationSEPA5 getDbtr() { return dbtr; }

	public void setDbtr(PartyIdentificationSEPA5 value) { this.dbtr = value; }

	private CashAccountSEPA1 dbtrAcct;

	public CashAccountSEPA1 getDbtrAcct() { return dbtrAcct; }

	public void setDbtrAcct(CashAccountSEPA1 value) { this.dbtrAcct = value; }

	private BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt;

	public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() { return dbtrAgt; }

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 value) { this.dbtrAgt = value; }

	private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;

	public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() { return cdtrAgt; }

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 value) { this.cdtrAgt = value; }

	private PartyIdentificationSEPA5 cdtr;

	public PartyIdentificationSEPA5 getCdtr() { return cdtr; }

	public void setCdtr(PartyIdentificationSEPA5 value) { this.cdtr = value; }

	private CashAccountSEPA1 cdtrAcct;

	public CashAccountSEPA1 getCdtrAcct() { return cdtrAcct; }

	public void setCdtrAcct(CashAccountSEPA1 value) { this.cdtrAcct = value; }

	private PartyIdentificationSEPA4 ultmtCdtr;

	public PartyIdentificationSEPA4 getUltmtCdtr() { return ultmtCdtr; }

	public void setUltmtCdtr(PartyIdentificationSEPA4 value) { this.ultmtCdtr = value; }

	/**
	 * Takes just the date choice, which printValue needs; every other part stays null until its
	 * setter is called.
	 */
	public OriginalTransactionReferenceSEPA(OriginalTransactionReferenceSEPA_C1 choice1) {
		this.choice1 = choice1;
	}

	public OriginalTransactionReferenceSEPA() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("Amt".equals(name)) {
				if (!e.allowChild(0)) return null;
				return amt = new AmountTypeSEPA();
			}
			if ("CdtrSchmeId".equals(name)) {
				if (!e.allowChild(2)) return null;
				return cdtrSchmeId = new PartyIdentificationSEPA2();
			}
			if ("PmtTpInf".equals(name)) {
				if (!e.allowChild(1, 3)) return null;
				return pmtTpInf = new PaymentTypeInformationSEPA();
			}
			if ("PmtMtd".equals(name)) {
				if (!e.allowChild(1, 4)) return null;
				return pmtMtd = new PaymentMethodSEPACode();
			}
			if ("MndtRltdInf".equals(name)) {
				if (!e.allowChild(1, 5)) return null;
				return mndtRltdInf = new MandateRelatedInformationSEPA();
			}
			if ("RmtInf".equals(name)) {
				if (!e.allowChild(1, 6)) return null;
				return rmtInf = new RemittanceInformationSEPAChoice();
			}
			if ("UltmtDbtr".equals(name)) {
				if (!e.allowChild(1, 7)) return null;
				return ultmtDbtr = new PartyIdentificationSEPA4();
			}
			if ("Dbtr".equals(name)) {
				if (!e.allowChild(1, 8)) return null;
				return dbtr = new PartyIdentificationSEPA5();
			}
			if ("DbtrAcct".equals(name)) {
				if (!e.allowChild(1, 9)) return null;
				return dbtrAcct = new CashAccountSEPA1();
			}
			if ("DbtrAgt".equals(name)) {
				if (!e.allowChild(1, 10)) return null;
				return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			}
			if ("CdtrAgt".equals(name)) {
				if (!e.allowChild(1, 11)) return null;
				return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			}
			if ("Cdtr".equals(name)) {
				if (!e.allowChild(1, 12)) return null;
				return cdtr = new PartyIdentificationSEPA5();
			}
			if ("CdtrAcct".equals(name)) {
				if (!e.allowChild(1, 13)) return null;
				return cdtrAcct = new CashAccountSEPA1();
			}
			if ("UltmtCdtr".equals(name)) {
				if (!e.allowChild(1, 14)) return null;
				return ultmtCdtr = new PartyIdentificationSEPA4();
			}
		}
		// The date names are tried only after all the plain children. A match creates an empty C1
		// at position (-1, 1), and that C1's own createChild handles the date names.
		if (OriginalTransactionReferenceSEPA_C1.matches(e, uri, name)) {
			if (!e.allowChild(-1, 1)) return null;
			return choice1 = new OriginalTransactionReferenceSEPA_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser e) throws SAXException {
		// Passes 1, the position given to the date choice in createChild.
		e.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Amt", amt);
		choice1.printValue(w);
		w.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		w.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		w.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		w.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		w.writeNamespacedElement(null, "RmtInf", rmtInf);
		w.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		w.writeNamespacedElement(null, "Dbtr", dbtr);
		w.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		w.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		w.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		w.writeNamespacedElement(null, "Cdtr", cdtr);
		w.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		w.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
	}
}
