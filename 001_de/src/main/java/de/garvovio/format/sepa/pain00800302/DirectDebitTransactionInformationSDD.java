/*
 * Holds one direct debit transaction with eleven child elements. Six are required by the
 * constructor (PmtId, InstdAmt, DrctDbtTx, DbtrAgt, Dbtr, DbtrAcct), and five optional ones are
 * set through setters. During parsing, createChild maps each child name to its slot, from 0 for
 * PmtId through 10 for RmtInf, then creates the matching object and stores it in its field.
 * endElement checks the mandatory slots up to DbtrAcct, and printValue writes all eleven fields in
 * slot order, null ones included.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformationSDD extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private PaymentIdentificationSEPA pmtId;
	public PaymentIdentificationSEPA getPmtId()
	{
		return pmtId;
	}

	private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;
	public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt()
	{
		return instdAmt;
	}

	private ChargeBearerTypeSEPACode chrgBr;
	public ChargeBearerTypeSEPACode getChrgBr()
	{
		return chrgBr;
	}
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr)
	{
		this.chrgBr = chrgBr;
	}

	private DirectDebitTransactionSDD drctDbtTx;
	public DirectDebitTransactionSDD getDrctDbtTx()
	{
		return drctDbtTx;
	}

	/**
	 * UltmtCdtr and UltmtDbtr share the type PartyIdentificationSEPA1 but live in separate fields,
	 * filled from differently named elements.
	 */
	private PartyIdentificationSEPA1 ultmtCdtr;
	public PartyIdentificationSEPA1 getUltmtCdtr()
	{
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr)
	{
		this.ultmtCdtr = ultmtCdtr;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt()
	{
		return dbtrAgt;
	}

	private PartyIdentificationSEPA2 dbtr;
	public PartyIdentificationSEPA2 getDbtr()
	{
		return dbtr;
	}

	private CashAccountSEPA2 dbtrAcct;
	public CashAccountSEPA2 getDbtrAcct()
	{
		return dbtrAcct;
	}

	private PartyIdentificationSEPA1 ultmtDbtr;
	public PartyIdentificationSEPA1 getUltmtDbtr()
	{
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}

	private PurposeSEPA purp;
	public PurposeSEPA getPurp()
	{
		return purp;
	}
	public void setPurp(PurposeSEPA purp)
	{
		this.purp = purp;
	}

	private RemittanceInformationSEPA1Choice rmtInf;
	public RemittanceInformationSEPA1Choice getRmtInf()
	{
		return rmtInf;
	}
	public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf)
	{
		this.rmtInf = rmtInf;
	}

	public DirectDebitTransactionInformationSDD(PaymentIdentificationSEPA pmtId,
			ActiveOrHistoricCurrencyAndAmountSEPA instdAmt,
			DirectDebitTransactionSDD drctDbtTx,
			BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt,
			PartyIdentificationSEPA2 dbtr, CashAccountSEPA2 dbtrAcct)
	{
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.drctDbtTx = drctDbtTx;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}
	public DirectDebitTransactionInformationSDD()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException
	{
		if (!parser.isParentUri(uri))
		{
			return null;
		}
		// allowChild gets a single slot when the child comes straight after a required child. It
		// gets a pair when optional slots lie between the child and the nearest earlier required
		// child; the pair is that required slot and the child's own slot.
		if ("PmtId".equals(localName) && parser.allowChild(0))
		{
			return pmtId = new PaymentIdentificationSEPA();
		}
		else if ("InstdAmt".equals(localName) && parser.allowChild(1))
		{
			return instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
		}
		else if ("ChrgBr".equals(localName) && parser.allowChild(2))
		{
			return chrgBr = new ChargeBearerTypeSEPACode();
		}
		else if ("DrctDbtTx".equals(localName) && parser.allowChild(1, 3))
		{
			return drctDbtTx = new DirectDebitTransactionSDD();
		}
		else if ("UltmtCdtr".equals(localName) && parser.allowChild(4))
		{
			return ultmtCdtr = new PartyIdentificationSEPA1();
		}
		else if ("DbtrAgt".equals(localName) && parser.allowChild(3, 5))
		{
			return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
		}
		else if ("Dbtr".equals(localName) && parser.allowChild(6))
		{
			return dbtr = new PartyIdentificationSEPA2();
		}
		else if ("DbtrAcct".equals(localName) && parser.allowChild(7))
		{
			return dbtrAcct = new CashAccountSEPA2();
		}
		else if ("UltmtDbtr".equals(localName) && parser.allowChild(8))
		{
			return ultmtDbtr = new PartyIdentificationSEPA1();
		}
		else if ("Purp".equals(localName) && parser.allowChild(7, 9))
		{
			return purp = new PurposeSEPA();
		}
		else if ("RmtInf".equals(localName) && parser.allowChild(7, 10))
		{
			return rmtInf = new RemittanceInformationSEPA1Choice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Slot 7, DbtrAcct, is the last child the constructor requires; slots 8 to 10 are the
		// optional UltmtDbtr, Purp and RmtInf.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "PmtId", pmtId);
		writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
		writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Purp", purp);
		writer.writeNamespacedElement(null, "RmtInf", rmtInf);
	}

}
