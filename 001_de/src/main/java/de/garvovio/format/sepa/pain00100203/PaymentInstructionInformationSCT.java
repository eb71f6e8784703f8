/*
 * Parses and writes one payment information block of a credit transfer. The block has thirteen
 * children in a fixed order, from the PmtInfId identifier, through the debtor details, to a
 * repeatable list of CdtTrfTxInf transactions. createChild assigns each single-valued field, or
 * appends to the list, as its tag arrives in the parent's namespace. endElement runs a closing
 * check once all children have been read. printValue writes the fields back in the order in which
 * they are parsed. For building in code, the six fields that have no setter are passed to the
 * constructor, and the rest are set through setters or by adding to the list.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSCT extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private RestrictedIdentificationSEPA1 pmtInfId;
	public RestrictedIdentificationSEPA1 getPmtInfId() { return pmtInfId; }
	private PaymentMethodSCTCode pmtMtd;
	public PaymentMethodSCTCode getPmtMtd() { return pmtMtd; }
	private BatchBookingIndicator btchBookg;
	public BatchBookingIndicator getBtchBookg() { return btchBookg; }
	public void setBtchBookg(BatchBookingIndicator btchBookg) { this.btchBookg = btchBookg; }
	private Max15NumericText nbOfTxs;
	public Max15NumericText getNbOfTxs() { return nbOfTxs; }
	public void setNbOfTxs(Max15NumericText nbOfTxs) { this.nbOfTxs = nbOfTxs; }
	private DecimalNumber ctrlSum;
	public DecimalNumber getCtrlSum() { return ctrlSum; }
	public void setCtrlSum(DecimalNumber ctrlSum) { this.ctrlSum = ctrlSum; }
	private PaymentTypeInformationSCT1 pmtTpInf;
	public PaymentTypeInformationSCT1 getPmtTpInf() { return pmtTpInf; }
	public void setPmtTpInf(PaymentTypeInformationSCT1 pmtTpInf) { this.pmtTpInf = pmtTpInf; }
	private ISODate reqdExctnDt;
	public ISODate getReqdExctnDt() { return reqdExctnDt; }
	private PartyIdentificationSEPA2 dbtr;
	public PartyIdentificationSEPA2 getDbtr() { return dbtr; }
	private CashAccountSEPA1 dbtrAcct;
	public CashAccountSEPA1 getDbtrAcct() { return dbtrAcct; }
	private BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() { return dbtrAgt; }
	private PartyIdentificationSEPA1 ultmtDbtr;
	public PartyIdentificationSEPA1 getUltmtDbtr() { return ultmtDbtr; }
	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) { this.ultmtDbtr = ultmtDbtr; }
	private ChargeBearerTypeSEPACode chrgBr;
	public ChargeBearerTypeSEPACode getChrgBr() { return chrgBr; }
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) { this.chrgBr = chrgBr; }
	/**
	 * The repeating child; each parsed CdtTrfTxInf tag appends one entry. The getter returns this
	 * field itself, so callers add transactions straight into it.
	 */
	private List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformationSCT>(1);
	public List<CreditTransferTransactionInformationSCT> getCdtTrfTxInfs() { return cdtTrfTxInfs; }
	
	/**
	 * These are exactly the six fields without setters; BtchBookg, NbOfTxs, CtrlSum, PmtTpInf,
	 * UltmtDbtr and ChrgBr are set afterwards through their setters.
	 */
	public PaymentInstructionInformationSCT(
			RestrictedIdentificationSEPA1 pmtInfId,
			PaymentMethodSCTCode pmtMtd,
			ISODate reqdExctnDt,
			PartyIdentificationSEPA2 dbtr,
			CashAccountSEPA1 dbtrAcct,
			BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt)
	{
		super();
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
	}
	
	public PaymentInstructionInformationSCT() { }
	
	/**
	 * Each tag's last index is its position in printValue's order, from PmtInfId at 0 to
	 * CdtTrfTxInf at 12; a tag that matches no branch makes this return null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri)) {
			if ("PmtInfId".equals(localName) && parser.allowChild(0)) return pmtInfId = new RestrictedIdentificationSEPA1();
			if ("PmtMtd".equals(localName) && parser.allowChild(1)) return pmtMtd = new PaymentMethodSCTCode();
			if ("BtchBookg".equals(localName) && parser.allowChild(2)) return btchBookg = new BatchBookingIndicator();
			// NbOfTxs, CtrlSum, PmtTpInf and ReqdExctnDt pass 1, the PmtMtd position, ahead of
			// their own positions 3 to 6; ChrgBr and CdtTrfTxInf likewise pass 9, the DbtrAgt
			// position.
			if ("NbOfTxs".equals(localName) && parser.allowChild(1, 3)) return nbOfTxs = new Max15NumericText();
			if ("CtrlSum".equals(localName) && parser.allowChild(1, 4)) return ctrlSum = new DecimalNumber();
			if ("PmtTpInf".equals(localName) && parser.allowChild(1, 5)) return pmtTpInf = new PaymentTypeInformationSCT1();
			if ("ReqdExctnDt".equals(localName) && parser.allowChild(1, 6)) return reqdExctnDt = new ISODate();
			if ("Dbtr".equals(localName) && parser.allowChild(7)) return dbtr = new PartyIdentificationSEPA2();
			if ("DbtrAcct".equals(localName) && parser.allowChild(8)) return dbtrAcct = new CashAccountSEPA1();
			if ("DbtrAgt".equals(localName) && parser.allowChild(9)) return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
			if ("UltmtDbtr".equals(localName) && parser.allowChild(10)) return ultmtDbtr = new PartyIdentificationSEPA1();
			if ("ChrgBr".equals(localName) && parser.allowChild(9, 11)) return chrgBr = new ChargeBearerTypeSEPACode();
			// Unlike the single fields, each accepted tag gets a new object added to the list, so
			// a second transaction does not replace the first; this branch calls allowOrIsChild
			// instead of allowChild.
			if ("CdtTrfTxInf".equals(localName) && parser.allowOrIsChild(9, 12)) {CreditTransferTransactionInformationSCT sct = new CreditTransferTransactionInformationSCT(); cdtTrfTxInfs.add(sct); return sct;}
		}
		return null;
	}
	
	/**
	 * The index passed on closing is 12, the CdtTrfTxInf position.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(12); }
	
	@Override protected void printValue(XmlWriter writer)
	{
		writer.printElement(null, "PmtInfId", pmtInfId);
		writer.printElement(null, "PmtMtd", pmtMtd);
		writer.printElement(null, "BtchBookg", btchBookg);
		writer.printElement(null, "NbOfTxs", nbOfTxs);
		writer.printElement(null, "CtrlSum", ctrlSum);
		writer.printElement(null, "PmtTpInf", pmtTpInf);
		writer.printElement(null, "ReqdExctnDt", reqdExctnDt);
		writer.printElement(null, "Dbtr", dbtr);
		writer.printElement(null, "DbtrAcct", dbtrAcct);
		writer.printElement(null, "DbtrAgt", dbtrAgt);
		writer.printElement(null, "UltmtDbtr", ultmtDbtr);
		writer.printElement(null, "ChrgBr", chrgBr);
		// The list is written with printElements under the repeated tag name, not with one
		// printElement per field.
		writer.printElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
	}
}
