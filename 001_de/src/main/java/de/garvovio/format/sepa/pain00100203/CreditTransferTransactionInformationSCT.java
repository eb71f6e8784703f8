/*
 * Models one credit transfer transaction with eleven children. Five are set only by the full
 * constructor: PmtId, Amt, CdtrAgt, Cdtr and CdtrAcct. The other six come with setters and can be
 * added after construction. When parsing, createChild creates each child by name and position and
 * stores it in its field, endElement checks the mandatory part, and printValue writes the fields
 * back in a fixed order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformationSCT extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentificationSEPA pmtId;
	public PaymentIdentificationSEPA getPmtId() {
		return this.pmtId;
	}

	private PaymentTypeInformationSCT2 pmtTpInf;
	public PaymentTypeInformationSCT2 getPmtTpInf() {
		return this.pmtTpInf;
	}
	public void setPmtTpInf(final PaymentTypeInformationSCT2 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	private AmountTypeSEPA amt;
	public AmountTypeSEPA getAmt() {
		return this.amt;
	}

	private ChargeBearerTypeSEPACode chrgBr;
	public ChargeBearerTypeSEPACode getChrgBr() {
		return this.chrgBr;
	}
	public void setChrgBr(final ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr = chrgBr;
	}

	private PartyIdentificationSEPA1 ultmtDbtr;
	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return this.ultmtDbtr;
	}
	public void setUltmtDbtr(final PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
		return this.cdtrAgt;
	}

	private PartyIdentificationSEPA2 cdtr;
	public PartyIdentificationSEPA2 getCdtr() {
		return this.cdtr;
	}

	private CashAccountSEPA2 cdtrAcct;
	public CashAccountSEPA2 getCdtrAcct() {
		return this.cdtrAcct;
	}

	private PartyIdentificationSEPA1 ultmtCdtr;
	public PartyIdentificationSEPA1 getUltmtCdtr() {
		return this.ultmtCdtr;
	}
	public void setUltmtCdtr(final PartyIdentificationSEPA1 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private PurposeSEPA purp;
	public PurposeSEPA getPurp() {
		return this.purp;
	}
	public void setPurp(final PurposeSEPA purp) {
		this.purp = purp;
	}

	private RemittanceInformationSEPA1Choice rmtInf;
	public RemittanceInformationSEPA1Choice getRmtInf() {
		return this.rmtInf;
	}
	public void setRmtInf(final RemittanceInformationSEPA1Choice rmtInf) {
		this.rmtInf = rmtInf;
	}

	/**
	 * Takes exactly the five children that have no setter, so a built instance can only get them
	 * here. Parsing uses the no-argument constructor instead.
	 */
	public CreditTransferTransactionInformationSCT(final PaymentIdentificationSEPA pmtId, final AmountTypeSEPA amt,
			final BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt, final PartyIdentificationSEPA2 cdtr,
			final CashAccountSEPA2 cdtrAcct) {
		super();
		this.pmtId = pmtId;
		this.amt = amt;
		this.cdtrAgt = cdtrAgt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
	}

	public CreditTransferTransactionInformationSCT() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Each index passed to allowChild matches a position in printValue order, from PmtId at 0
		// to RmtInf at 10. Where two indexes are given, the second is the child's own position,
		// for example 2 for Amt. Each match stores a new, empty child in its field and returns it,
		// so the parsed objects are the ones the getters return.
		if (parser.isParentUri(uri)) {
			if ("PmtId".equals(localName) && parser.allowChild(0)) {
				return this.pmtId = new PaymentIdentificationSEPA();
			}
			else if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
				return this.pmtTpInf = new PaymentTypeInformationSCT2();
			}
			else if ("Amt".equals(localName) && parser.allowChild( 0,2)) {
				return this.amt = new AmountTypeSEPA();
			}
			else if ("ChrgBr".equals(localName) && parser.allowChild(3)) {
				return this.chrgBr = new ChargeBearerTypeSEPACode();
			}
			else if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 4)) {
				return this.ultmtDbtr = new PartyIdentificationSEPA1();
			}
			else if ("CdtrAgt".equals(localName) && parser.allowChild(2, 5)) {
				return this.cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			}
			else if ("Cdtr".equals(localName) && parser.allowChild(6)) {
				return this.cdtr = new PartyIdentificationSEPA2();
			}
			else if ("CdtrAcct".equals(localName) && parser.allowChild(7)) {
				return this.cdtrAcct = new CashAccountSEPA2();
			}
			else if ("UltmtCdtr".equals(localName) && parser.allowChild(8)) {
				return this.ultmtCdtr = new PartyIdentificationSEPA1();
			}
			else if ("Purp".equals(localName) && parser.allowChild(7, 9)) {
				return this.purp = new PurposeSEPA();
			}
			else if ("RmtInf".equals(localName) && parser.allowChild(7, 10)) {
				return this.rmtInf = new RemittanceInformationSEPA1Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 7 is CdtrAcct, the last of the constructor-only children in printValue order.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// The write order here is the position order used by createChild, so changing one without
		// the other breaks the index mapping.
		writer.writeNamespacedElement(null, "PmtId", this.pmtId);
		writer.writeNamespacedElement(null, "PmtTpInf", this.pmtTpInf);
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
		writer.writeNamespacedElement(null, "UltmtDbtr", this.ultmtDbtr);
		writer.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
		writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", this.cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
		writer.writeNamespacedElement(null, "Purp", this.purp);
		writer.writeNamespacedElement(null, "RmtInf", this.rmtInf);
	}

}
