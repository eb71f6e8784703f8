/*
 * Models one credit transfer transaction with eleven child slots, numbered 0 to 10 in the order
 * printValue writes them. PmtId, Amt, Cdtr and CdtrAcct come only through the full constructor or
 * parsing, since they have no setters; the other seven also have setters. During parsing,
 * createChild maps each incoming local name to its slot and stores the new child in the matching
 * field, and endElement hands the parser 7, the CdtrAcct slot. Output follows the same fixed
 * order.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformationSCT extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentificationSEPA pmtId;

	private PaymentTypeInformationSCT2 pmtTpInf;

	private AmountTypeSEPA amt;

	private ChargeBearerTypeSEPACode chrgBr;

	/**
	 * The same party type serves both ultmtDbtr here and ultmtCdtr at slot 8.
	 */
	private PartyIdentificationSEPA1 ultmtDbtr;

	private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;

	private PartyIdentificationSEPA2 cdtr;

	private CashAccountSEPA2 cdtrAcct;

	private PartyIdentificationSEPA1 ultmtCdtr;

	private PurposeSEPA purp;

	private RemittanceInformationSEPA1Choice rmtInf;

	/**
	 * @see #pmtId
	 */
	public PaymentIdentificationSEPA getPmtId() {
		return pmtId;
	}

	/**
	 * @see #pmtTpInf
	 */
	public PaymentTypeInformationSCT2 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformationSCT2 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	/**
	 * @see #amt
	 */
	public AmountTypeSEPA getAmt() {
		return amt;
	}

	/**
	 * @see #chrgBr
	 */
	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	/**
	 * @see #ultmtDbtr
	 */
	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	/**
	 * @see #cdtrAgt
	 */
	public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * @see #cdtr
	 */
	public PartyIdentificationSEPA2 getCdtr() {
		return cdtr;
	}

	/**
	 * @see #cdtrAcct
	 */
	public CashAccountSEPA2 getCdtrAcct() {
		return cdtrAcct;
	}

	/**
	 * @see #ultmtCdtr
	 */
	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 * @see #purp
	 */
	public PurposeSEPA getPurp() {
		return purp;
	}

	public void setPurp(PurposeSEPA purp) {
		this.purp = purp;
	}

	/**
	 * @see #rmtInf
	 */
	public RemittanceInformationSEPA1Choice getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * The four arguments fill slots 0, 2, 6 and 7. The no-argument constructor leaves every field
	 * null until parsing or setters fill them.
	 */
	public CreditTransferTransactionInformationSCT(PaymentIdentificationSEPA pmtId, AmountTypeSEPA amt,
			PartyIdentificationSEPA2 cdtr, CashAccountSEPA2 cdtrAcct) {
		super();
		this.pmtId = pmtId;
		this.amt = amt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
	}

	public CreditTransferTransactionInformationSCT() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each branch creates a fresh child, stores it in its field and returns it so the
			// parser fills it. A name in the parent namespace that matches no branch falls through
			// to null.
			if ("PmtId".equals(localName) && parser.allowChild(0)) {
				return pmtId = new PaymentIdentificationSEPA();
			} else if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
				return pmtTpInf = new PaymentTypeInformationSCT2();
			} else if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new AmountTypeSEPA();
			} else if ("ChrgBr".equals(localName) && parser.allowChild(3)) {
				return chrgBr = new ChargeBearerTypeSEPACode();
			} else if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 4)) {
				return ultmtDbtr = new PartyIdentificationSEPA1();
			} else if ("CdtrAgt".equals(localName) && parser.allowChild(2, 5)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			} else if ("Cdtr".equals(localName) && parser.allowChild(2, 6)) {
				return cdtr = new PartyIdentificationSEPA2();
			} else if ("CdtrAcct".equals(localName) && parser.allowChild(7)) {
				return cdtrAcct = new CashAccountSEPA2();
			} else if ("UltmtCdtr".equals(localName) && parser.allowChild(8)) {
				return ultmtCdtr = new PartyIdentificationSEPA1();
			} else if ("Purp".equals(localName) && parser.allowChild(7, 9)) {
				return purp = new PurposeSEPA();
			} else if ("RmtInf".equals(localName) && parser.allowChild(7, 10)) {
				return rmtInf = new RemittanceInformationSEPA1Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 7 is the CdtrAcct slot, the highest of the four constructor slots 0, 2, 6 and 7.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The write order matches the slot numbers 0 to 10 used in createChild, so a parsed
		// transaction is written back with the same child sequence.
		out.writeNamespacedElement(null, "PmtId", pmtId);
		out.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeNamespacedElement(null, "ChrgBr", chrgBr);
		out.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		out.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		out.writeNamespacedElement(null, "Cdtr", cdtr);
		out.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		out.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		out.writeNamespacedElement(null, "Purp", purp);
		out.writeNamespacedElement(null, "RmtInf", rmtInf);
	}
}
