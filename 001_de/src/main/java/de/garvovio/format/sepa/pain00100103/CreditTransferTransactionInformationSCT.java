/*
 * Represents one credit transfer transaction with eleven child elements in a fixed order, from
 * PmtId to RmtInf. The constructor takes the four mandatory children (PmtId, Amt, Cdtr and
 * CdtrAcct), and the other seven only have setters. While parsing, createChild maps each child
 * name to a position and stores a new empty object in the matching field. endElement passes the
 * last mandatory position, and printValue writes every field in the same order as those positions.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformationSCT extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentificationSEPA pmtId;

	public PaymentIdentificationSEPA getPmtId() {
		return pmtId;
	}

	private PaymentTypeInformationSCT2 pmtTpInf;

	public PaymentTypeInformationSCT2 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformationSCT2 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private AmountTypeSEPA amt;

	public AmountTypeSEPA getAmt() {
		return amt;
	}

	private ChargeBearerTypeSEPACode chrgBr;

	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	private PartyIdentificationSEPA1 ultmtDbtr;

	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;

	public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(
			BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	private PartyIdentificationSEPA2 cdtr;

	public PartyIdentificationSEPA2 getCdtr() {
		return cdtr;
	}

	private CashAccountSEPA2 cdtrAcct;

	public CashAccountSEPA2 getCdtrAcct() {
		return cdtrAcct;
	}

	private PartyIdentificationSEPA1 ultmtCdtr;

	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private PurposeSEPA purp;

	public PurposeSEPA getPurp() {
		return purp;
	}

	public void setPurp(PurposeSEPA purp) {
		this.purp = purp;
	}

	private RemittanceInformationSEPA1Choice rmtInf;

	public RemittanceInformationSEPA1Choice getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Takes exactly the four mandatory children; the optional ones are set afterwards through the
	 * setters.
	 */
	public CreditTransferTransactionInformationSCT(
			PaymentIdentificationSEPA pmtId, AmountTypeSEPA amt,
			PartyIdentificationSEPA2 cdtr, CashAccountSEPA2 cdtrAcct) {
		this.pmtId = pmtId;
		this.amt = amt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
	}

	public CreditTransferTransactionInformationSCT() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Positions follow the printValue order, from 0 for PmtId up to 10 for RmtInf. The
		// one-argument allowChild gives the child's own position and appears where the child just
		// before it is mandatory: PmtTpInf 1, ChrgBr 3, CdtrAcct 7 and UltmtCdtr 8. The
		// two-argument form gives the nearest earlier mandatory position and then the child's own.
		// For example, Cdtr uses (2, 6) because ChrgBr, UltmtDbtr and CdtrAgt at positions 3 to 5
		// are optional, which leaves Amt at 2 as the nearest mandatory child.
		if (parser.isParentUri(uri)) {
			if ("PmtId".equals(localName) && parser.allowChild(0))
				return pmtId = new PaymentIdentificationSEPA();
			else if ("PmtTpInf".equals(localName) && parser.allowChild(1))
				return pmtTpInf = new PaymentTypeInformationSCT2();
			else if ("Amt".equals(localName) && parser.allowChild(0, 2))
				return amt = new AmountTypeSEPA();
			else if ("ChrgBr".equals(localName) && parser.allowChild(3))
				return chrgBr = new ChargeBearerTypeSEPACode();
			else if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 4))
				return ultmtDbtr = new PartyIdentificationSEPA1();
			else if ("CdtrAgt".equals(localName) && parser.allowChild(2, 5))
				return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			else if ("Cdtr".equals(localName) && parser.allowChild(2, 6))
				return cdtr = new PartyIdentificationSEPA2();
			else if ("CdtrAcct".equals(localName) && parser.allowChild(7))
				return cdtrAcct = new CashAccountSEPA2();
			else if ("UltmtCdtr".equals(localName) && parser.allowChild(8))
				return ultmtCdtr = new PartyIdentificationSEPA1();
			else if ("Purp".equals(localName) && parser.allowChild(7, 9))
				return purp = new PurposeSEPA();
			else if ("RmtInf".equals(localName) && parser.allowChild(7, 10))
				return rmtInf = new RemittanceInformationSEPA1Choice();
		}
		// Reached for foreign namespaces, unknown names and positions that allowChild refuses.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 7, CdtrAcct, is the last mandatory child; UltmtCdtr, Purp and RmtInf after it
		// are optional.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the positions used in createChild.
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}

}
