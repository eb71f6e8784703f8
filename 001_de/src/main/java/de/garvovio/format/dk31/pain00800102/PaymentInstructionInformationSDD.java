/*
 * Holds one direct-debit payment instruction as a node in an XML element tree. Parsing builds it
 * one child at a time through createChild, endElement runs a mandatory check with the last index,
 * and printValue writes the children back in the same fixed order. The eight constructor arguments
 * are the children that have no setter. BtchBookg, PmtTpInf, UltmtCdtr, ChrgBr and CdtrSchmeId are
 * set through setters, and transactions are appended to the list that getDrctDbtTxInfs returns.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSDD extends BaseElement
{
	private static final long serialVersionUID=1L;

	private RestrictedIdentificationSEPA1 pmtInfId;

	public RestrictedIdentificationSEPA1 getPmtInfId() { return pmtInfId; }

	private PaymentMethod2Code pmtMtd;

	public PaymentMethod2Code getPmtMtd() { return pmtMtd; }

	private BatchBookingIndicator btchBookg;

	public BatchBookingIndicator getBtchBookg() { return btchBookg; }
	public void setBtchBookg(BatchBookingIndicator btchBookg) { this.btchBookg=btchBookg; }

	private Max15NumericText nbOfTxs;

	public Max15NumericText getNbOfTxs() { return nbOfTxs; }

	private DecimalNumber ctrlSum;

	public DecimalNumber getCtrlSum() { return ctrlSum; }

	private PaymentTypeInformationSDD pmtTpInf;

	public PaymentTypeInformationSDD getPmtTpInf() { return pmtTpInf; }
	public void setPmtTpInf(PaymentTypeInformationSDD pmtTpInf) { this.pmtTpInf=pmtTpInf; }

	private ISODate reqdColltnDt;

	public ISODate getReqdColltnDt() { return reqdColltnDt; }

	private PartyIdentificationSEPA5 cdtr;

	public PartyIdentificationSEPA5 getCdtr() { return cdtr; }

	private CashAccountSEPA1 cdtrAcct;

	public CashAccountSEPA1 getCdtrAcct() { return cdtrAcct; }

	private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;

	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() { return cdtrAgt; }

	private PartyIdentificationSEPA1 ultmtCdtr;

	public PartyIdentificationSEPA1 getUltmtCdtr() { return ultmtCdtr; }
	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) { this.ultmtCdtr=ultmtCdtr; }

	private ChargeBearerTypeSEPACode chrgBr;

	public ChargeBearerTypeSEPACode getChrgBr() { return chrgBr; }
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) { this.chrgBr=chrgBr; }

	private PartyIdentificationSEPA3 cdtrSchmeId;

	public PartyIdentificationSEPA3 getCdtrSchmeId() { return cdtrSchmeId; }
	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) { this.cdtrSchmeId=cdtrSchmeId; }

	/**
	 * Starts empty with room for one entry. The getter hands out this same list, so code that
	 * builds a message appends transactions to it directly, and parsing appends to it too.
	 */
	private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs=new ArrayList<DirectDebitTransactionInformationSDD>(1);

	public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs() { return drctDbtTxInfs; }

	/**
	 * Constructor for building an instruction in code from the children that have no setter. The
	 * optional children and the transactions are added afterwards.
	 */
	public PaymentInstructionInformationSDD(RestrictedIdentificationSEPA1 pmtInfId,PaymentMethod2Code pmtMtd,Max15NumericText nbOfTxs,DecimalNumber ctrlSum,ISODate reqdColltnDt,PartyIdentificationSEPA5 cdtr,CashAccountSEPA1 cdtrAcct,BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt)
	{
		super();
		this.pmtInfId=pmtInfId;
		this.pmtMtd=pmtMtd;
		this.nbOfTxs=nbOfTxs;
		this.ctrlSum=ctrlSum;
		this.reqdColltnDt=reqdColltnDt;
		this.cdtr=cdtr;
		this.cdtrAcct=cdtrAcct;
		this.cdtrAgt=cdtrAgt;
	}

	/**
	 * The createChild methods in this package call no-argument constructors like this one to
	 * create an empty child before filling it.
	 */
	public PaymentInstructionInformationSDD() {}

	/**
	 * Each branch compares the local name and passes the child's slot to the parser: PmtInfId is
	 * 0, NbOfTxs 3, ReqdColltnDt 6, CdtrAgt 9 and DrctDbtTxInf 13, which is the same order
	 * printValue uses. The matching field is replaced by a new empty object, which is returned for
	 * the parser to fill. The method returns null for another namespace, an unknown name, or a
	 * slot the parser refuses.
	 */
	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
		if ("PmtInfId".equals(localName) && parser.allowChild(0))
		{
			pmtInfId=new RestrictedIdentificationSEPA1();
			return pmtInfId;
		}
		if ("PmtMtd".equals(localName) && parser.allowChild(1))
		{
			pmtMtd=new PaymentMethod2Code();
			return pmtMtd;
		}
		if ("BtchBookg".equals(localName) && parser.allowChild(2))
		{
			btchBookg=new BatchBookingIndicator();
			return btchBookg;
		}
		// Here the pair is (1,3). 1 is PmtMtd, the nearest earlier child the constructor requires,
		// and 3 is NbOfTxs itself, with the optional BtchBookg at 2 between them. The same pattern
		// gives (4,6) for ReqdColltnDt, with optional PmtTpInf at 5, and (9,11) and (9,12) after
		// CdtrAgt.
		if ("NbOfTxs".equals(localName) && parser.allowChild(1,3))
		{
			nbOfTxs=new Max15NumericText();
			return nbOfTxs;
		}
		if ("CtrlSum".equals(localName) && parser.allowChild(4))
		{
			ctrlSum=new DecimalNumber();
			return ctrlSum;
		}
		if ("PmtTpInf".equals(localName) && parser.allowChild(5))
		{
			pmtTpInf=new PaymentTypeInformationSDD();
			return pmtTpInf;
		}
		if ("ReqdColltnDt".equals(localName) && parser.allowChild(4,6))
		{
			reqdColltnDt=new ISODate();
			return reqdColltnDt;
		}
		if ("Cdtr".equals(localName) && parser.allowChild(7))
		{
			cdtr=new PartyIdentificationSEPA5();
			return cdtr;
		}
		if ("CdtrAcct".equals(localName) && parser.allowChild(8))
		{
			cdtrAcct=new CashAccountSEPA1();
			return cdtrAcct;
		}
		if ("CdtrAgt".equals(localName) && parser.allowChild(9))
		{
			cdtrAgt=new BranchAndFinancialInstitutionIdentificationSEPA3();
			return cdtrAgt;
		}
		if ("UltmtCdtr".equals(localName) && parser.allowChild(10))
		{
			ultmtCdtr=new PartyIdentificationSEPA1();
			return ultmtCdtr;
		}
		if ("ChrgBr".equals(localName) && parser.allowChild(9,11))
		{
			chrgBr=new ChargeBearerTypeSEPACode();
			return chrgBr;
		}
		if ("CdtrSchmeId".equals(localName) && parser.allowChild(9,12))
		{
			cdtrSchmeId=new PartyIdentificationSEPA3();
			return cdtrSchmeId;
		}
		// The only repeatable child. Each DrctDbtTxInf tag creates a new transaction and appends
		// it, so the list keeps document order. allowOrIsChild is used only here.
		if ("DrctDbtTxInf".equals(localName) && parser.allowOrIsChild(9,13))
		{
			DirectDebitTransactionInformationSDD drctDbtTxInf=new DirectDebitTransactionInformationSDD();
			drctDbtTxInfs.add(drctDbtTxInf);
			return drctDbtTxInf;
		}
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		// 13 is the slot of DrctDbtTxInf, the last entry in the slot numbering used by
		// createChild.
		parser.checkLastMandatory(13);
	}

	/**
	 * The write order matches the slot numbers used in createChild, so parsed and written
	 * documents have the same sequence. writeElements emits one DrctDbtTxInf per list entry.
	 */
	@Override protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"PmtInfId",pmtInfId);
		writer.writeNamespacedElement(null,"PmtMtd",pmtMtd);
		writer.writeNamespacedElement(null,"BtchBookg",btchBookg);
		writer.writeNamespacedElement(null,"NbOfTxs",nbOfTxs);
		writer.writeNamespacedElement(null,"CtrlSum",ctrlSum);
		writer.writeNamespacedElement(null,"PmtTpInf",pmtTpInf);
		writer.writeNamespacedElement(null,"ReqdColltnDt",reqdColltnDt);
		writer.writeNamespacedElement(null,"Cdtr",cdtr);
		writer.writeNamespacedElement(null,"CdtrAcct",cdtrAcct);
		writer.writeNamespacedElement(null,"CdtrAgt",cdtrAgt);
		writer.writeNamespacedElement(null,"UltmtCdtr",ultmtCdtr);
		writer.writeNamespacedElement(null,"ChrgBr",chrgBr);
		writer.writeNamespacedElement(null,"CdtrSchmeId",cdtrSchmeId);
		writer.writeElements(null,"DrctDbtTxInf",drctDbtTxInfs);
	}
}
