/*
 * Holds one payment-information block of a credit-transfer message and converts it between XML and
 * objects. When reading, createChild matches each child by local name within the parent's
 * namespace. It then creates the matching object, stores it in a field or appends it to the
 * transaction list, and returns that same object, so whatever fills it fills the stored instance.
 * endElement runs a final check with index 12. When writing, printValue emits the fields in a
 * fixed order and ends with every transaction in list order.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PaymentInstructionInformationSCT extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Identifier, method, execution date, debtor, debtor account and debtor agent have getters but
	 * no setters; only the six-argument constructor or parsing sets them.
	 */
	private RestrictedIdentificationSEPA1 pmtInfId;
	private PaymentMethodSCTCode pmtMtd;
	private BatchBookingIndicator btchBookg;
	private Max15NumericText nbOfTxs;
	private DecimalNumber ctrlSum;
	private PaymentTypeInformationSCT1 pmtTpInf;
	private ISODate reqdExctnDt;
	private PartyIdentificationSEPA2 dbtr;
	private CashAccountSEPA1 dbtrAcct;
	private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;
	private PartyIdentificationSEPA1 ultmtDbtr;
	private ChargeBearerTypeSEPACode chrgBr;
	public RestrictedIdentificationSEPA1 getPmtInfId() {
		return pmtInfId;
	}
	public PaymentMethodSCTCode getPmtMtd() {
		return pmtMtd;
	}
	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}
	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg=btchBookg;
	}
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}
	public void setNbOfTxs(Max15NumericText nbOfTxs) {
		this.nbOfTxs=nbOfTxs;
	}
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}
	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum=ctrlSum;
	}
	public PaymentTypeInformationSCT1 getPmtTpInf() {
		return pmtTpInf;
	}
	public void setPmtTpInf(PaymentTypeInformationSCT1 pmtTpInf) {
		this.pmtTpInf=pmtTpInf;
	}
	public ISODate getReqdExctnDt() {
		return reqdExctnDt;
	}
	public PartyIdentificationSEPA2 getDbtr() {
		return dbtr;
	}
	public CashAccountSEPA1 getDbtrAcct() {
		return dbtrAcct;
	}
	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
		return dbtrAgt;
	}
	public PartyIdentificationSEPA1 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
		this.ultmtDbtr=ultmtDbtr;
	}
	public ChargeBearerTypeSEPACode getChrgBr() {
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
		this.chrgBr=chrgBr;
	}
	/**
	 * Created eagerly so that parsing and callers can add to it without a null check. The getter
	 * hands out this same list, so adding to it changes what printValue writes.
	 */
	private List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs=new ArrayList<CreditTransferTransactionInformationSCT>(1);
	public List<CreditTransferTransactionInformationSCT> getCdtTrfTxInfs() {
		return cdtTrfTxInfs;
	}

	/**
	 * Takes the six values that have no setters; the remaining fields stay null until their
	 * setters are called or parsing fills them.
	 */
	public PaymentInstructionInformationSCT(RestrictedIdentificationSEPA1 pmtInfId,PaymentMethodSCTCode pmtMtd,ISODate reqdExctnDt,PartyIdentificationSEPA2 dbtr,CashAccountSEPA1 dbtrAcct,BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt) {
		this.pmtInfId=pmtInfId;
		this.pmtMtd=pmtMtd;
		this.reqdExctnDt=reqdExctnDt;
		this.dbtr=dbtr;
		this.dbtrAcct=dbtrAcct;
		this.dbtrAgt=dbtrAgt;
	}
	
	/**
	 * Used when parsing: every field starts null and the transaction list starts empty until
	 * createChild fills them as child elements arrive.
	 */
	public PaymentInstructionInformationSCT() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		// A child in another namespace, with an unlisted name, or failing its allow check falls
		// through to the final null.
		if (parser.isParentUri(uri)) {
			// The index given to allowChild matches each element's place in printValue's order,
			// from 0 for PmtInfId to 12 for CdtTrfTxInf. Several branches also pass an earlier
			// index as the first of two arguments.
			if ("PmtInfId".equals(localName) && parser.allowChild(0)) {
				return pmtInfId=new RestrictedIdentificationSEPA1();
			}
			else if ("PmtMtd".equals(localName) && parser.allowChild(1)) {
				return pmtMtd=new PaymentMethodSCTCode();
			}
			else if ("BtchBookg".equals(localName) && parser.allowChild(2)) {
				return btchBookg=new BatchBookingIndicator();
			}
			else if ("NbOfTxs".equals(localName) && parser.allowChild(1,3)) {
				return nbOfTxs=new Max15NumericText();
			}
			else if ("CtrlSum".equals(localName) && parser.allowChild(1,4)) {
				return ctrlSum=new DecimalNumber();
			}
			else if ("PmtTpInf".equals(localName) && parser.allowChild(1,5)) {
				return pmtTpInf=new PaymentTypeInformationSCT1();
			}
			else if ("ReqdExctnDt".equals(localName) && parser.allowChild(1,6)) {
				return reqdExctnDt=new ISODate();
			}
			else if ("Dbtr".equals(localName) && parser.allowChild(7)) {
				return dbtr=new PartyIdentificationSEPA2();
			}
			else if ("DbtrAcct".equals(localName) && parser.allowChild(8)) {
				return dbtrAcct=new CashAccountSEPA1();
			}
			else if ("DbtrAgt".equals(localName) && parser.allowChild(9)) {
				return dbtrAgt=new BranchAndFinancialInstitutionIdentificationSEPA3();
			}
			else if ("UltmtDbtr".equals(localName) && parser.allowChild(10)) {
				return ultmtDbtr=new PartyIdentificationSEPA1();
			}
			else if ("ChrgBr".equals(localName) && parser.allowChild(9,11)) {
				return chrgBr=new ChargeBearerTypeSEPACode();
			}
			else if ("CdtTrfTxInf".equals(localName) && parser.allowOrIsChild(9,12)) {
				CreditTransferTransactionInformationSCT sct=new CreditTransferTransactionInformationSCT();
				cdtTrfTxInfs.add(sct);
				return sct;
			}
			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 12 is the index of CdtTrfTxInf, the last child in the order used above.
		parser.checkLastMandatory(12);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Null fields are passed to writeElement as they are; the order of these calls fixes the
		// element order in the output.
		writer.writeElement(null,"PmtInfId",pmtInfId);
		writer.writeElement(null,"PmtMtd",pmtMtd);
		writer.writeElement(null,"BtchBookg",btchBookg);
		writer.writeElement(null,"NbOfTxs",nbOfTxs);
		writer.writeElement(null,"CtrlSum",ctrlSum);
		writer.writeElement(null,"PmtTpInf",pmtTpInf);
		writer.writeElement(null,"ReqdExctnDt",reqdExctnDt);
		writer.writeElement(null,"Dbtr",dbtr);
		writer.writeElement(null,"DbtrAcct",dbtrAcct);
		writer.writeElement(null,"DbtrAgt",dbtrAgt);
		writer.writeElement(null,"UltmtDbtr",ultmtDbtr);
		writer.writeElement(null,"ChrgBr",chrgBr);
		writer.writeElements(null,"CdtTrfTxInf",cdtTrfTxInfs);
	}
	
}
