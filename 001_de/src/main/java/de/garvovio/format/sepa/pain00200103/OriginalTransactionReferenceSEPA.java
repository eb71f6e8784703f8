/*
 * Maps an XML element with fifteen child slots, fourteen named children plus one either-or date
 * group, between a parsed object tree and written output. While parsing, createChild matches each
 * incoming child name, stores a fresh object in the matching field and returns it for the parser
 * to fill. printValue writes the same fields back in a fixed order. The second number passed to
 * allowChild is each child's place in that write order, with the date group at place 1, between
 * Amt and CdtrSchmeId.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalTransactionReferenceSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one of ReqdColltnDt or ReqdExctnDt.
	 */
	public static class OriginalTransactionReferenceSEPA_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Pairs a child tag name with its element, so the name-based getters below can find it
		 * again.
		 */
		protected OriginalTransactionReferenceSEPA_C1(String localName, BaseElement element) {
			super(localName, element);
		}

		/**
		 * Reads the element stored under ReqdColltnDt through the base get lookup.
		 */
		public ISODate getReqdColltnDt() {
			return get(ISODate.class, "ReqdColltnDt");
		}

		/**
		 * Builds a group already holding a collection date, for assembling a message in code
		 * before writing it.
		 */
		static public OriginalTransactionReferenceSEPA_C1 fromReqdColltnDt(ISODate el) {
			return new OriginalTransactionReferenceSEPA_C1("ReqdColltnDt", el);
		}

		public ISODate getReqdExctnDt() {
			return get(ISODate.class, "ReqdExctnDt");
		}

		static public OriginalTransactionReferenceSEPA_C1 fromReqdExctnDt(ISODate el) {
			return new OriginalTransactionReferenceSEPA_C1("ReqdExctnDt", el);
		}

		/**
		 * Used empty by the parent's createChild; the date is stored later, in this class's own
		 * createChild.
		 */
		public OriginalTransactionReferenceSEPA_C1() {
		}

		/**
		 * Static so the parent can test a child name before any group object exists. It must
		 * accept the same names and namespace as createChild below, so a new alternative has to be
		 * added in both places.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("ReqdColltnDt".equals(localName)) {
					return true;
				}
				if ("ReqdExctnDt".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Both alternatives take place 0 inside the group; ReqdColltnDt passes only 0,
				// while ReqdExctnDt passes -1 and 0. setElement stores the new date under the
				// received name and its result goes back to the parser.
				if ("ReqdColltnDt".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ISODate());
				}
				if ("ReqdExctnDt".equals(localName) && parser.allowChild(-1, 0)) {
					return this.setElement(localName, new ISODate());
				}
			}
			return null;
		}
	}

	/**
	 * Each field is named after its XML tag and stays null until a setter or the parser fills it.
	 */
	private AmountTypeSEPA Amt;
	/**
	 * The date group; unlike the other fields it is written without a wrapping tag.
	 */
	private OriginalTransactionReferenceSEPA_C1 choice1;
	private PartyIdentificationSEPA3 CdtrSchmeId;
	private PaymentTypeInformationSEPA PmtTpInf;
	private PaymentMethodSEPACode PmtMtd;
	private MandateRelatedInformationSEPA MndtRltdInf;
	private RemittanceInformationSEPA2Choice RmtInf;
	private PartyIdentificationSEPA1 UltmtDbtr;
	private PartyIdentificationSEPA2 Dbtr;
	private CashAccountSEPA1 DbtrAcct;
	private BranchAndFinancialInstitutionIdentificationSEPA3 DbtrAgt;
	private BranchAndFinancialInstitutionIdentificationSEPA3 CdtrAgt;
	private PartyIdentificationSEPA2 Cdtr;
	private CashAccountSEPA1 CdtrAcct;
	private PartyIdentificationSEPA1 UltmtCdtr;

	public AmountTypeSEPA getAmt() {
		return Amt;
	}

	/**
	 * Setters replace the field without checks, and null is accepted.
	 */
	public void setAmt(AmountTypeSEPA amt) {
		Amt = amt;
	}

	public OriginalTransactionReferenceSEPA_C1 getChoice1() {
		return choice1;
	}

	public void setChoice1(OriginalTransactionReferenceSEPA_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartyIdentificationSEPA3 getCdtrSchmeId() {
		return CdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
		CdtrSchmeId = cdtrSchmeId;
	}

	public PaymentTypeInformationSEPA getPmtTpInf() {
		return PmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformationSEPA pmtTpInf) {
		PmtTpInf = pmtTpInf;
	}

	public PaymentMethodSEPACode getPmtMtd() {
		return PmtMtd;
	}

	public void setPmtMtd(PaymentMethodSEPACode pmtMtd) {
		PmtMtd = pmtMtd;
	}

	public MandateRelatedInformationSEPA getMndtRltdInf() {
		return MndtRltdInf;
	}

	public void setMndtRltdInf(MandateRelatedInformationSEPA mndtRltdInf) {
		MndtRltdInf = mndtRltdInf;
	}

	public RemittanceInformationSEPA2Choice getRmtInf() {
		return RmtInf;
	}

	public void setRmtInf(RemittanceInformationSEPA2Choice rmtInf) {
		RmtInf = rmtInf;
	}

	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return UltmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		UltmtDbtr = ultmtDbtr;
	}

	public PartyIdentificationSEPA2 getDbtr() {
		return Dbtr;
	}

	public void setDbtr(PartyIdentificationSEPA2 dbtr) {
		Dbtr = dbtr;
	}

	public CashAccountSEPA1 getDbtrAcct() {
		return DbtrAcct;
	}

	public void setDbtrAcct(CashAccountSEPA1 dbtrAcct) {
		DbtrAcct = dbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
		return DbtrAgt;
	}

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt) {
		DbtrAgt = dbtrAgt;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() {
		return CdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt) {
		CdtrAgt = cdtrAgt;
	}

	public PartyIdentificationSEPA2 getCdtr() {
		return Cdtr;
	}

	public void setCdtr(PartyIdentificationSEPA2 cdtr) {
		Cdtr = cdtr;
	}

	public CashAccountSEPA1 getCdtrAcct() {
		return CdtrAcct;
	}

	public void setCdtrAcct(CashAccountSEPA1 cdtrAcct) {
		CdtrAcct = cdtrAcct;
	}

	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return UltmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		UltmtCdtr = ultmtCdtr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return Amt = new AmountTypeSEPA();
			}
			if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1,2)) {
				return CdtrSchmeId = new PartyIdentificationSEPA3();
			}
			if ("PmtTpInf".equals(localName) && parser.allowChild(-1,3)) {
				return PmtTpInf = new PaymentTypeInformationSEPA();
			}
			if ("PmtMtd".equals(localName) && parser.allowChild(-1,4)) {
				return PmtMtd = new PaymentMethodSEPACode();
			}
			if ("MndtRltdInf".equals(localName) && parser.allowChild(-1,5)) {
				return MndtRltdInf = new MandateRelatedInformationSEPA();
			}
			if ("RmtInf".equals(localName) && parser.allowChild(-1,6)) {
				return RmtInf = new RemittanceInformationSEPA2Choice();
			}
			if ("UltmtDbtr".equals(localName) && parser.allowChild(-1,7)) {
				return UltmtDbtr = new PartyIdentificationSEPA1();
			}
			if ("Dbtr".equals(localName) && parser.allowChild(-1,8)) {
				return Dbtr = new PartyIdentificationSEPA2();
			}
			if ("DbtrAcct".equals(localName) && parser.allowChild(-1,9)) {
				return DbtrAcct = new CashAccountSEPA1();
			}
			if ("DbtrAgt".equals(localName) && parser.allowChild(-1,10)) {
				return DbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			}
			if ("CdtrAgt".equals(localName) && parser.allowChild(-1,11)) {
				return CdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			}
			if ("Cdtr".equals(localName) && parser.allowChild(-1,12)) {
				return Cdtr = new PartyIdentificationSEPA2();
			}
			if ("CdtrAcct".equals(localName) && parser.allowChild(-1,13)) {
				return CdtrAcct = new CashAccountSEPA1();
			}
			if ("UltmtCdtr".equals(localName) && parser.allowChild(-1,14)) {
				return UltmtCdtr = new PartyIdentificationSEPA1();
			}
		}
		// The date group is tried last. Its matcher performs its own namespace test, and the group
		// is returned empty, ready for the date that its createChild accepts.
		if (OriginalTransactionReferenceSEPA_C1.matches(parser, namespaceURI, localName) && parser.allowChild(-1, 1)) {
			return choice1 = new OriginalTransactionReferenceSEPA_C1();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", Amt);
		if (choice1 != null) {
			choice1.printValue(writer);
		}
		writer.writeNamespacedElement(null, "CdtrSchmeId", CdtrSchmeId);
		writer.writeNamespacedElement(null, "PmtTpInf", PmtTpInf);
		writer.writeNamespacedElement(null, "PmtMtd", PmtMtd);
		writer.writeNamespacedElement(null, "MndtRltdInf", MndtRltdInf);
		writer.writeNamespacedElement(null, "RmtInf", RmtInf);
		writer.writeNamespacedElement(null, "UltmtDbtr", UltmtDbtr);
		writer.writeNamespacedElement(null, "Dbtr", Dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", DbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", DbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", CdtrAgt);
		writer.writeNamespacedElement(null, "Cdtr", Cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", CdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", UltmtCdtr);
	}
}
