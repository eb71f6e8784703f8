/*
 * Holds one payment-information block: debtor data, charge settings and a repeatable list of
 * credit-transfer transactions. Parsing calls createChild once per child tag. Each branch checks
 * the tag name and a position from 0 to 13 with the parser, stores a new element and returns it
 * for filling. endElement then checks position 13, and printValue writes the fields in the same
 * position order. The five-argument constructor sets the fields that have no setters, and the
 * six-argument one also replaces the transaction list.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * The position each field has in createChild equals its order of declaration here, from
	 * pmtInfId at 0 to chrgsAcctAgt at 12. The transaction list takes position 13.
	 */
	private Max35Text pmtInfId;
	private PaymentMethod3Code pmtMtd;
	private PaymentTypeInformation1 pmtTpInf;
	private ISODate reqdExctnDt;
	private ISODate poolgAdjstmntDt;
	private PartyIdentification8 dbtr;
	private CashAccount7 dbtrAcct;
	private BranchAndFinancialInstitutionIdentification3 dbtrAgt;
	private CashAccount7 dbtrAgtAcct;
	private PartyIdentification8 ultmtDbtr;
	private ChargeBearerType1Code chrgBr;
	private CashAccount7 chrgsAcct;
	private BranchAndFinancialInstitutionIdentification3 chrgsAcctAgt;

	public Max35Text getPmtInfId()
	{
		return pmtInfId;
	}

	public void setPmtInfId(Max35Text pmtInfId)
	{
		this.pmtInfId = pmtInfId;
	}

	/**
	 * pmtMtd, reqdExctnDt, dbtr, dbtrAcct and dbtrAgt have getters only, so they are set through
	 * the constructors or by parsing.
	 */
	public PaymentMethod3Code getPmtMtd()
	{
		return pmtMtd;
	}

	public PaymentTypeInformation1 getPmtTpInf()
	{
		return pmtTpInf;
	}

	public void setPmtTpInf(PaymentTypeInformation1 pmtTpInf)
	{
		this.pmtTpInf = pmtTpInf;
	}

	public ISODate getReqdExctnDt()
	{
		return reqdExctnDt;
	}

	public ISODate getPoolgAdjstmntDt()
	{
		return poolgAdjstmntDt;
	}

	public void setPoolgAdjstmntDt(ISODate poolgAdjstmntDt)
	{
		this.poolgAdjstmntDt = poolgAdjstmntDt;
	}

	public PartyIdentification8 getDbtr()
	{
		return dbtr;
	}

	public CashAccount7 getDbtrAcct()
	{
		return dbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentification3 getDbtrAgt()
	{
		return dbtrAgt;
	}

	public CashAccount7 getDbtrAgtAcct()
	{
		return dbtrAgtAcct;
	}

	public void setDbtrAgtAcct(CashAccount7 dbtrAgtAcct)
	{
		this.dbtrAgtAcct = dbtrAgtAcct;
	}

	public PartyIdentification8 getUltmtDbtr()
	{
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification8 ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}

	public ChargeBearerType1Code getChrgBr()
	{
		return chrgBr;
	}

	public void setChrgBr(ChargeBearerType1Code chrgBr)
	{
		this.chrgBr = chrgBr;
	}

	public CashAccount7 getChrgsAcct()
	{
		return chrgsAcct;
	}

	public void setChrgsAcct(CashAccount7 chrgsAcct)
	{
		this.chrgsAcct = chrgsAcct;
	}

	public BranchAndFinancialInstitutionIdentification3 getChrgsAcctAgt()
	{
		return chrgsAcctAgt;
	}

	public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification3 chrgsAcctAgt)
	{
		this.chrgsAcctAgt = chrgsAcctAgt;
	}

	/**
	 * Starts empty with capacity 1, and the six-argument constructor swaps in the caller's list.
	 * Parsing appends to whichever list is current.
	 */
	private List<CreditTransferTransactionInformation1> cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformation1>(1);

	public List<CreditTransferTransactionInformation1> getCdtTrfTxInfs()
	{
		return cdtTrfTxInfs;
	}

	public PaymentInstructionInformation1(PaymentMethod3Code pmtMtd, ISODate reqdExctnDt, PartyIdentification8 dbtr, CashAccount7 dbtrAcct, BranchAndFinancialInstitutionIdentification3 dbtrAgt)
	{
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
	}

	public PaymentInstructionInformation1(PaymentMethod3Code pmtMtd, ISODate reqdExctnDt, PartyIdentification8 dbtr, CashAccount7 dbtrAcct, BranchAndFinancialInstitutionIdentification3 dbtrAgt, List<CreditTransferTransactionInformation1> cdtTrfTxInfs)
	{
		// The five fields are set first and then the default list is replaced. The caller's list
		// object is therefore the one that parsing appends to and that getCdtTrfTxInfs returns.
		this(pmtMtd, reqdExctnDt, dbtr, dbtrAcct, dbtrAgt);
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}

	public PaymentInstructionInformation1()
	{
		// Empty Constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if(parser.isParentUri(namespace))
		{
			if("PmtInfId".equals(name) && parser.allowChild(0))
			{
				return pmtInfId = new Max35Text();
			}
			// In the two-argument calls, the first number is -1 or the position of an earlier
			// field the constructor sets. For example, Dbtr at position 5 passes 3, the
			// ReqdExctnDt position, because PoolgAdjstmntDt sits at 4 in between.
			if("PmtMtd".equals(name) && parser.allowChild(-1, 1))
			{
				return pmtMtd = new PaymentMethod3Code();
			}
			// Uses the single-argument form because the position just before it, 1, is PmtMtd,
			// which the constructor sets. The same holds for positions 4, 6, 7 and 8.
			if("PmtTpInf".equals(name) && parser.allowChild(2))
			{
				return pmtTpInf = new PaymentTypeInformation1();
			}
			if("ReqdExctnDt".equals(name) && parser.allowChild(1, 3))
			{
				return reqdExctnDt = new ISODate();
			}
			if("PoolgAdjstmntDt".equals(name) && parser.allowChild(4))
			{
				return poolgAdjstmntDt = new ISODate();
			}
			if("Dbtr".equals(name) && parser.allowChild(3, 5))
			{
				return dbtr = new PartyIdentification8();
			}
			if("DbtrAcct".equals(name) && parser.allowChild(6))
			{
				return dbtrAcct = new CashAccount7();
			}
			if("DbtrAgt".equals(name) && parser.allowChild(7))
			{
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification3();
			}
			if("DbtrAgtAcct".equals(name) && parser.allowChild(8))
			{
				return dbtrAgtAcct = new CashAccount7();
			}
			// From here to CdtTrfTxInf the first argument stays 7, the DbtrAgt position, because
			// every position after 7 belongs to a field the constructor does not set.
			if("UltmtDbtr".equals(name) && parser.allowChild(7, 9))
			{
				return ultmtDbtr = new PartyIdentification8();
			}
			if("ChrgBr".equals(name) && parser.allowChild(7, 10))
			{
				return chrgBr = new ChargeBearerType1Code();
			}
			if("ChrgsAcct".equals(name) && parser.allowChild(7, 11))
			{
				return chrgsAcct = new CashAccount7();
			}
			if("ChrgsAcctAgt".equals(name) && parser.allowChild(7, 12))
			{
				return chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification3();
			}
			// allowOrIsChild lets position 13 repeat, so each tag appends a new transaction
			// instead of replacing one.
			if("CdtTrfTxInf".equals(name) && parser.allowOrIsChild(7, 13))
			{
				CreditTransferTransactionInformation1 cdtTrfTxInf = new CreditTransferTransactionInformation1();
				cdtTrfTxInfs.add(cdtTrfTxInf);
				return cdtTrfTxInf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 13 is the position of the transaction list, the highest index in this sequence.
		parser.checkLastMandatory(13);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order must stay aligned with the positions in createChild, so that the output
		// follows the sequence the parser checks on input.
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
		writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
		writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
		writer.writeNamespacedElement(null, "PoolgAdjstmntDt", poolgAdjstmntDt);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "ChrgsAcct", chrgsAcct);
		writer.writeNamespacedElement(null, "ChrgsAcctAgt", chrgsAcctAgt);
		writer.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
	}
}
