/*
 * Models one XML element as a fixed sequence of twenty child slots, numbered 0 to 19, where slot 3
 * holds a nested choice between two dates. During parsing, createChild maps each child's local
 * name to a field, creates the empty child object, stores it and returns it so the parser can fill
 * it; the integer arguments to allowChild carry the slot index. printValue writes the fields back
 * in the same slot order, so parsing and writing agree on sequence. Every field except the choice
 * has a public setter, so an instance can also be built in code before it is written.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OriginalTransactionReference1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds one of two dates, ReqdExctnDt or ReqdColltnDt, as a single element stored through the
	 * SingleElement base under its element name.
	 */
	public static class OriginalTransactionReference1_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected OriginalTransactionReference1_C1(String name, BaseElement element) {
			super(name, element);
		}
		/**
		 * Each getter passes the expected type and its own element name to get, which is resolved
		 * in the SingleElement base.
		 */
		public ISODate getReqdExctnDt() { return get (ISODate.class, "ReqdExctnDt");}
		/**
		 * The static factories are the only public way to build a filled choice, because the
		 * two-argument constructor is protected; fromReqdExctnDt(d) tags d with the name
		 * ReqdExctnDt.
		 */
		public static OriginalTransactionReference1_C1 fromReqdExctnDt(ISODate isoDate) { return new OriginalTransactionReference1_C1("ReqdExctnDt", isoDate);}
		public ISODate getReqdColltnDt() { return get (ISODate.class, "ReqdColltnDt");}
		public static OriginalTransactionReference1_C1 fromReqdColltnDt(ISODate isoDate) { return new OriginalTransactionReference1_C1("ReqdColltnDt", isoDate);}
		/**
		 * Used during parsing, where createChild attaches the chosen date later.
		 */
		public OriginalTransactionReference1_C1() { super(); }
		/**
		 * Lets the outer createChild decide whether a start tag belongs to the choice before any
		 * choice object exists. It accepts only the two date names, and only in the namespace the
		 * parser reports as the parent's.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("ReqdExctnDt".equals(localName)) return true;
				if ("ReqdColltnDt".equals(localName)) return true;
			}
			return false;
		}
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both dates pass slot 0, so they compete for the same position. The new ISODate
				// is stored through setElement under the tag's local name and then returned so the
				// parser can fill it.
				if ("ReqdExctnDt".equals(localName) && parser.allowChild(0)) return setElement(localName, new ISODate());
				if ("ReqdColltnDt".equals(localName) && parser.allowChild(-1, 0)) return setElement(localName, new ISODate());
			}
			return null;
		}
	}
	@Override public String name() {
		return "OriginalTransactionReference1";
	}
	@Override protected void addNamespaceDecls(XmlWriter writer) {
	}
	private CurrencyAndAmount intrBkSttlmAmt;
	public CurrencyAndAmount getIntrBkSttlmAmt() {
		return intrBkSttlmAmt;
	}

	public void setIntrBkSttlmAmt(CurrencyAndAmount intrBkSttlmAmt) {
		this.intrBkSttlmAmt = intrBkSttlmAmt;
	}
	private AmountType2Choice amt;
	public AmountType2Choice getAmt() {
		return amt;
	}

	public void setAmt(AmountType2Choice amt) {
		this.amt = amt;
	}
	private ISODate intrBkSttlmDt;
	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}

	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	/**
	 * Slot 3 of the sequence. It has no setter, so it is set only by the one-argument constructor
	 * or by parsing.
	 */
	private OriginalTransactionReference1_C1 choice1;
	public OriginalTransactionReference1_C1 getChoice1() {
		return choice1;
	}

	private PartyIdentification8 cdtrSchmeId;
	public PartyIdentification8 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentification8 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}
	private SettlementInformation3 sttlmInf;
	public SettlementInformation3 getSttlmInf() {
		return sttlmInf;
	}

	public void setSttlmInf(SettlementInformation3 sttlmInf) {
		this.sttlmInf = sttlmInf;
	}
	private PaymentTypeInformation6 pmtTpInf;
	public PaymentTypeInformation6 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation6 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}
	private PaymentMethod4Code pmtMtd;
	public PaymentMethod4Code getPmtMtd() {
		return pmtMtd;
	}

	public void setPmtMtd(PaymentMethod4Code pmtMtd) {
		this.pmtMtd = pmtMtd;
	}
	private MandateRelatedInformation1 mndtRltdInf;
	public MandateRelatedInformation1 getMndtRltdInf() {
		return mndtRltdInf;
	}

	public void setMndtRltdInf(MandateRelatedInformation1 mndtRltdInf) {
		this.mndtRltdInf = mndtRltdInf;
	}
	private RemittanceInformation1 rmtInf;
	public RemittanceInformation1 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation1 rmtInf) {
		this.rmtInf = rmtInf;
	}
	private PartyIdentification8 ultmtDbtr;
	public PartyIdentification8 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification8 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}
	private PartyIdentification8 dbtr;
	public PartyIdentification8 getDbtr() {
		return dbtr;
	}

	public void setDbtr(PartyIdentification8 dbtr) {
		this.dbtr = dbtr;
	}
	private CashAccount7 dbtrAcct;
	public CashAccount7 getDbtrAcct() {
		return dbtrAcct;
	}

	public void setDbtrAcct(CashAccount7 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}
	private BranchAndFinancialInstitutionIdentification3 dbtrAgt;
	public BranchAndFinancialInstitutionIdentification3 getDbtrAgt() {
		return dbtrAgt;
	}

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification3 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}
	private CashAccount7 dbtrAgtAcct;
	public CashAccount7 getDbtrAgtAcct() {
		return dbtrAgtAcct;
	}

	public void setDbtrAgtAcct(CashAccount7 dbtrAgtAcct) {
		this.dbtrAgtAcct = dbtrAgtAcct;
	}
	private BranchAndFinancialInstitutionIdentification3 cdtrAgt;
	public BranchAndFinancialInstitutionIdentification3 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification3 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}
	private CashAccount7 cdtrAgtAcct;
	public CashAccount7 getCdtrAgtAcct() {
		return cdtrAgtAcct;
	}

	public void setCdtrAgtAcct(CashAccount7 cdtrAgtAcct) {
		this.cdtrAgtAcct = cdtrAgtAcct;
	}
	private PartyIdentification8 cdtr;
	public PartyIdentification8 getCdtr() {
		return cdtr;
	}

	public void setCdtr(PartyIdentification8 cdtr) {
		this.cdtr = cdtr;
	}
	private CashAccount7 cdtrAcct;
	public CashAccount7 getCdtrAcct() {
		return cdtrAcct;
	}

	public void setCdtrAcct(CashAccount7 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}
	private PartyIdentification8 ultmtCdtr;
	public PartyIdentification8 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification8 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}
	/**
	 * Builds an instance with its date choice already in place; every other field stays null until
	 * it is set or parsed.
	 */
	public OriginalTransactionReference1(OriginalTransactionReference1_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	/**
	 * Used by the parser, which fills fields through createChild; choice1 stays null until a
	 * ReqdExctnDt or ReqdColltnDt child is seen.
	 */
	public OriginalTransactionReference1() {
		super();
	}
	/**
	 * Tries the direct children first, each guarded by its local name and by the parser's
	 * allowChild check for its slot. It falls through to the choice only when none of them
	 * matched, and returns null for an unknown tag or one the parser refuses. For example, a
	 * ReqdColltnDt tag matches none of the names listed here, so
	 * OriginalTransactionReference1_C1.matches accepts it, and a fresh choice object is created
	 * and stored for slot 3.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// IntrBkSttlmAmt alone uses a single-argument check at slot 0, the first position; Amt
			// and IntrBkSttlmDt pass -1 ahead of their slot numbers.
			if ("IntrBkSttlmAmt".equals(localName) && parser.allowChild(0)) return intrBkSttlmAmt = new CurrencyAndAmount();
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) return amt = new AmountType2Choice();
			if ("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1, 2)) return intrBkSttlmDt = new ISODate();
			if ("CdtrSchmeId".equals(localName) && parser.allowChild(4)) return cdtrSchmeId = new PartyIdentification8();
			// From SttlmInf on, each call passes 3, the choice's slot, as its first argument ahead
			// of its own slot number; CdtrSchmeId at slot 4 uses a single-argument check.
			if ("SttlmInf".equals(localName) && parser.allowChild(3, 5)) return sttlmInf = new SettlementInformation3();
			if ("PmtTpInf".equals(localName) && parser.allowChild(3, 6)) return pmtTpInf = new PaymentTypeInformation6();
			if ("PmtMtd".equals(localName) && parser.allowChild(3, 7)) return pmtMtd = new PaymentMethod4Code();
			if ("MndtRltdInf".equals(localName) && parser.allowChild(3, 8)) return mndtRltdInf = new MandateRelatedInformation1();
			if ("RmtInf".equals(localName) && parser.allowChild(3, 9)) return rmtInf = new RemittanceInformation1();
			if ("UltmtDbtr".equals(localName) && parser.allowChild(3, 10)) return ultmtDbtr = new PartyIdentification8();
			if ("Dbtr".equals(localName) && parser.allowChild(3, 11)) return dbtr = new PartyIdentification8();
			if ("DbtrAcct".equals(localName) && parser.allowChild(3, 12)) return dbtrAcct = new CashAccount7();
			if ("DbtrAgt".equals(localName) && parser.allowChild(3, 13)) return dbtrAgt = new BranchAndFinancialInstitutionIdentification3();
			if ("DbtrAgtAcct".equals(localName) && parser.allowChild(3, 14)) return dbtrAgtAcct = new CashAccount7();
			if ("CdtrAgt".equals(localName) && parser.allowChild(3, 15)) return cdtrAgt = new BranchAndFinancialInstitutionIdentification3();
			if ("CdtrAgtAcct".equals(localName) && parser.allowChild(3, 16)) return cdtrAgtAcct = new CashAccount7();
			if ("Cdtr".equals(localName) && parser.allowChild(3, 17)) return cdtr = new PartyIdentification8();
			if ("CdtrAcct".equals(localName) && parser.allowChild(3, 18)) return cdtrAcct = new CashAccount7();
			if ("UltmtCdtr".equals(localName) && parser.allowChild(3, 19)) return ultmtCdtr = new PartyIdentification8();
		}
		// The choice check sits outside the namespace test above because matches performs its own
		// isParentUri check.
		if (OriginalTransactionReference1_C1.matches(parser, uri, localName) && parser.allowChild(-1, 3)) return choice1 = new OriginalTransactionReference1_C1();
		return null;
	}
	/**
	 * Hands slot 3, the date choice, to the parser's end-of-element check when the closing tag is
	 * reached.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(3);
	}
	/**
	 * The write order mirrors the slot numbers used in createChild, 0 through 19; reordering these
	 * lines would break that correspondence.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "IntrBkSttlmAmt", intrBkSttlmAmt);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		// choice1 is dereferenced directly, so it must be set before writing. No extra element is
		// opened for the choice here; it writes at this point in the sequence, between
		// IntrBkSttlmDt and CdtrSchmeId.
		choice1.printValue(writer);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		writer.writeNamespacedElement(null, "SttlmInf", sttlmInf);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgtAcct", cdtrAgtAcct);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
	}
}
