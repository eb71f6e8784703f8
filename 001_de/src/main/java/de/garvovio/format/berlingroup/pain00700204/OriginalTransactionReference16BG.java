/*
 * Holds the reference data of one original transaction: a requested date, creditor scheme id,
 * payment type and mandate information, optional remittance data and ultimate debtor, then the
 * debtor and creditor parties, their accounts and agents, and the ultimate creditor. Values arrive
 * through the eleven-argument constructor, through the two setters, or through parsing. During
 * parsing, createChild creates each child by element name and index and returns it for the parser
 * to fill. printValue writes all thirteen children in the same order as those indices.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OriginalTransactionReference16BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ISODate reqdColltnDt;

	public ISODate getReqdColltnDt() {
		return reqdColltnDt;
	}


	private PartyIdentification43CdtrSchmeId cdtrSchmeId;

	public PartyIdentification43CdtrSchmeId getCdtrSchmeId() {
		return cdtrSchmeId;
	}


	private PaymentTypeInformation25BG pmtTpInf;

	public PaymentTypeInformation25BG getPmtTpInf() {
		return pmtTpInf;
	}


	private MandateRelatedInformation8BG mndtRltdInf;

	public MandateRelatedInformation8BG getMndtRltdInf() {
		return mndtRltdInf;
	}


	/**
	 * Optional, like ultmtDbtr: neither is a constructor parameter, so both stay null unless set
	 * here or during parsing.
	 */
	private RemittanceInformation7BG rmtInf;

	public RemittanceInformation7BG getRmtInf() {
		return rmtInf;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setRmtInf(RemittanceInformation7BG value) {
		rmtInf = value;
	}


	private PartyIdentification43UDbtr ultmtDbtr;

	public PartyIdentification43UDbtr getUltmtDbtr() {
		return ultmtDbtr;
	}

	/**
	 * Element is optional. If you don't need it, don't call the setter.
	 */
	public void setUltmtDbtr(PartyIdentification43UDbtr value) {
		ultmtDbtr = value;
	}


	private PartyIdentification43Dbtr dbtr;

	public PartyIdentification43Dbtr getDbtr() {
		return dbtr;
	}


	private CashAccount24IBANOnly dbtrAcct;

	public CashAccount24IBANOnly getDbtrAcct() {
		return dbtrAcct;
	}


	private BranchAndFinancialInstitutionIdentification5BICFIOrOther dbtrAgt;

	public BranchAndFinancialInstitutionIdentification5BICFIOrOther getDbtrAgt() {
		return dbtrAgt;
	}


	private BranchAndFinancialInstitutionIdentification5BICFIOrOther cdtrAgt;

	public BranchAndFinancialInstitutionIdentification5BICFIOrOther getCdtrAgt() {
		return cdtrAgt;
	}


	private PartyIdentification43Cdtr cdtr;

	public PartyIdentification43Cdtr getCdtr() {
		return cdtr;
	}


	private CashAccount24IBANOnly cdtrAcct;

	public CashAccount24IBANOnly getCdtrAcct() {
		return cdtrAcct;
	}


	/**
	 * Taken by the constructor even though it is the final child, index 12.
	 */
	private PartyIdentification43UCdtr ultmtCdtr;

	public PartyIdentification43UCdtr getUltmtCdtr() {
		return ultmtCdtr;
	}


	/**
	 * Takes eleven of the thirteen children; rmtInf and ultmtDbtr are set only through their
	 * setters or by parsing.
	 */
	public OriginalTransactionReference16BG(ISODate reqdColltnDt, PartyIdentification43CdtrSchmeId cdtrSchmeId, PaymentTypeInformation25BG pmtTpInf, MandateRelatedInformation8BG mndtRltdInf, PartyIdentification43Dbtr dbtr, CashAccount24IBANOnly dbtrAcct, BranchAndFinancialInstitutionIdentification5BICFIOrOther dbtrAgt, BranchAndFinancialInstitutionIdentification5BICFIOrOther cdtrAgt, PartyIdentification43Cdtr cdtr, CashAccount24IBANOnly cdtrAcct, PartyIdentification43UCdtr ultmtCdtr) {
		this.reqdColltnDt = reqdColltnDt;
		this.cdtrSchmeId = cdtrSchmeId;
		this.pmtTpInf = pmtTpInf;
		this.mndtRltdInf = mndtRltdInf;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtrAgt = cdtrAgt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.ultmtCdtr = ultmtCdtr;
	}

	public OriginalTransactionReference16BG() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Indices 0 to 12 follow printValue's order. A name whose allowChild call fails falls
		// through to the final return null, just like an unknown name.
		if (parser.isParentUri(uri)) {
			if ("ReqdColltnDt".equals(localName)) {
				if (parser.allowChild(0))
					return reqdColltnDt = new ISODate();
			}
			if ("CdtrSchmeId".equals(localName)) {
				if (parser.allowChild(1))
					return cdtrSchmeId = new PartyIdentification43CdtrSchmeId();
			}
			if ("PmtTpInf".equals(localName)) {
				if (parser.allowChild(2))
					return pmtTpInf = new PaymentTypeInformation25BG();
			}
			if ("MndtRltdInf".equals(localName)) {
				if (parser.allowChild(3))
					return mndtRltdInf = new MandateRelatedInformation8BG();
			}
			if ("RmtInf".equals(localName)) {
				if (parser.allowChild(4))
					return rmtInf = new RemittanceInformation7BG();
			}
			if ("UltmtDbtr".equals(localName)) {
				// UltmtDbtr (5) and Dbtr (6) also pass index 3, the MndtRltdInf position, which
				// lies before the optional RmtInf at 4.
				if (parser.allowChild(3, 5))
					return ultmtDbtr = new PartyIdentification43UDbtr();
			}
			if ("Dbtr".equals(localName)) {
				if (parser.allowChild(3, 6))
					return dbtr = new PartyIdentification43Dbtr();
			}
			if ("DbtrAcct".equals(localName)) {
				if (parser.allowChild(7))
					return dbtrAcct = new CashAccount24IBANOnly();
			}
			if ("DbtrAgt".equals(localName)) {
				if (parser.allowChild(8))
					return dbtrAgt = new BranchAndFinancialInstitutionIdentification5BICFIOrOther();
			}
			if ("CdtrAgt".equals(localName)) {
				if (parser.allowChild(9))
					return cdtrAgt = new BranchAndFinancialInstitutionIdentification5BICFIOrOther();
			}
			if ("Cdtr".equals(localName)) {
				// Both party accounts use CashAccount24IBANOnly, and both agents share one type,
				// so only the element name separates DbtrAcct from CdtrAcct and DbtrAgt from
				// CdtrAgt.
				if (parser.allowChild(10))
					return cdtr = new PartyIdentification43Cdtr();
			}
			if ("CdtrAcct".equals(localName)) {
				if (parser.allowChild(11))
					return cdtrAcct = new CashAccount24IBANOnly();
			}
			if ("UltmtCdtr".equals(localName)) {
				if (parser.allowChild(12))
					return ultmtCdtr = new PartyIdentification43UCdtr();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 12 is UltmtCdtr, the highest index used in createChild.
		parser.checkLastMandatory(12);
	}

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
	}
}
