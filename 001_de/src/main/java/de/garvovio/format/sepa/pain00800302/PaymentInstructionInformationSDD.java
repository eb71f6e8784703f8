package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for the payment information of a SEPA direct debit
 *
 */
public class PaymentInstructionInformationSDD extends BaseElement
{
	/**
	 * Kept fixed so that serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 0x01l;

	/**
	 * Element PmtInfId (PaymentInformationIdentification)
	 */
	private RestrictedIdentificationSEPA1 pmtInfId;
	
	/**
	 * Gets the PmtInfId of type RestrictedIdentificationSEPA1
	 * 
	 * @return the PmtInfId
	 */
	public RestrictedIdentificationSEPA1 getPmtInfId()
	{
		return pmtInfId;
	}

	/**
	 * Element PmtMtd (PaymentMethod)
	 */
	private PaymentMethod2Code pmtMtd;
	
	/**
	 * Gets the PmtMtd of type PaymentMethod2Code
	 * 
	 * @return the PmtMtd
	 */
	public PaymentMethod2Code getPmtMtd()
	{
		return pmtMtd;
	}

	/**
	 * Element BtchBookg (BatchBooking)
	 */
	private BatchBookingIndicator btchBookg;
	
	/**
	 * Gets the BtchBookg of type BatchBookingIndicator
	 * 
	 * @return the BtchBookg
	 */
	public BatchBookingIndicator getBtchBookg()
	{
		return btchBookg;
	}

	/**
	 * Sets the value for element BtchBookg (BatchBooking)
	 * 
	 * @param btchBookg the value to set
	 */
	public void setBtchBookg(BatchBookingIndicator btchBookg)
	{
		this.btchBookg = btchBookg;
	}

	/**
	 * Element NbOfTxs (NumberOfTransactions)
	 */
	private Max15NumericText nbOfTxs;
	
	/**
	 * Gets the NbOfTxs of type Max15NumericText
	 * 
	 * @return the NbOfTxs
	 */
	public Max15NumericText getNbOfTxs()
	{
		return nbOfTxs;
	}

	/**
	 * Sets the value for element NbOfTxs (NumberOfTransactions)
	 * 
	 * @param nbOfTxs the value to set
	 */
	public void setNbOfTxs(Max15NumericText nbOfTxs)
	{
		this.nbOfTxs = nbOfTxs;
	}

	/**
	 * Element CtrlSum (ControlSum)
	 */
	private DecimalNumber ctrlSum;
	
	/**
	 * Gets the CtrlSum of type DecimalNumber
	 * 
	 * @return the CtrlSum
	 */
	public DecimalNumber getCtrlSum()
	{
		return ctrlSum;
	}

	/**
	 * Sets the value for element CtrlSum (ControlSum)
	 * 
	 * @param ctrlSum the value to set
	 */
	public void setCtrlSum(DecimalNumber ctrlSum)
	{
		this.ctrlSum = ctrlSum;
	}

	/**
	 * Element PmtTpInf (PaymentTypeInformation)
	 */
	private PaymentTypeInformationSDD pmtTpInf;
	
	/**
	 * Gets the PmtTpInf of type PaymentTypeInformationSDD
	 * 
	 * @return the PmtTpInf
	 */
	public PaymentTypeInformationSDD getPmtTpInf()
	{
		return pmtTpInf;
	}

	/**
	 * Element ReqdColltnDt (RequestedCollectionDate)
	 */
	private ISODate reqdColltnDt;
	
	/**
	 * Gets the ReqdColltnDt of type ISODate
	 * 
	 * @return the ReqdColltnDt
	 */
	public ISODate getReqdColltnDt()
	{
		return reqdColltnDt;
	}

	/**
	 * Element Cdtr (Creditor)
	 */
	private PartyIdentificationSEPA5 cdtr;
	
	/**
	 * Gets the Cdtr of type PartyIdentificationSEPA5
	 * 
	 * @return the Cdtr
	 */
	public PartyIdentificationSEPA5 getCdtr()
	{
		return cdtr;
	}

	/**
	 * Element CdtrAcct (CreditorAccount)
	 */
	private CashAccountSEPA1 cdtrAcct;
	
	/**
	 * Gets the CdtrAcct of type CashAccountSEPA1
	 * 
	 * @return the CdtrAcct
	 */
	public CashAccountSEPA1 getCdtrAcct()
	{
		return cdtrAcct;
	}

	/**
	 * Element CdtrAgt (CreditorAgent)
	 */
	private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;
	
	/**
	 * Gets the CdtrAgt of type BranchAndFinancialInstitutionIdentificationSEPA3
	 * 
	 * @return the CdtrAgt
	 */
	public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt()
	{
		return cdtrAgt;
	}

	/**
	 * Element UltmtCdtr (UltimateCreditor)
	 */
	private PartyIdentificationSEPA1 ultmtCdtr;
	
	/**
	 * Gets the UltmtCdtr of type PartyIdentificationSEPA1
	 * 
	 * @return the UltmtCdtr
	 */
	public PartyIdentificationSEPA1 getUltmtCdtr()
	{
		return ultmtCdtr;
	}

	/**
	 * Sets the value for element UltmtCdtr (UltimateCreditor)
	 * 
	 * @param ultmtCdtr the value to set
	 */
	public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr)
	{
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 * Element ChrgBr (ChargeBearer)
	 */
	private ChargeBearerTypeSEPACode chrgBr;
	
	/**
	 * Gets the ChrgBr of type ChargeBearerTypeSEPACode
	 * 
	 * @return the ChrgBr
	 */
	public ChargeBearerTypeSEPACode getChrgBr()
	{
		return chrgBr;
	}

	/**
	 * Sets the value for element ChrgBr (ChargeBearer)
	 * 
	 * @param chrgBr the value to set
	 */
	public void setChrgBr(ChargeBearerTypeSEPACode chrgBr)
	{
		this.chrgBr = chrgBr;
	}

	/**
	 * Element CdtrSchmeId (CreditorSchemeIdentification)
	 */
	private PartyIdentificationSEPA3 cdtrSchmeId;
	
	/**
	 * Gets the CdtrSchmeId of type PartyIdentificationSEPA3
	 * 
	 * @return the CdtrSchmeId
	 */
	public PartyIdentificationSEPA3 getCdtrSchmeId()
	{
		return cdtrSchmeId;
	}

	/**
	 * Sets the value for element CdtrSchmeId (CreditorSchemeIdentification)
	 * 
	 * @param cdtrSchmeId the value to set
	 */
	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId)
	{
		this.cdtrSchmeId = cdtrSchmeId;
	}

	/**
	 * Element DrctDbtTxInf (DirectDebitTransactionInformation)
	 */
	private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformationSDD>(1);
	
	/**
	 * Gets the DrctDbtTxInfs of type DirectDebitTransactionInformationSDD
	 * 
	 * @return the DrctDbtTxInfs
	 */
	public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs()
	{
		// Returns the field itself, not a copy. Entries added to it are written by printValue in
		// list order.
		return drctDbtTxInfs;
	}

	/**
	 * Constructor that initializes all mandatory members
	 * 
	 * @param pmtInfId the value for mandatory element PmtInfId (PaymentInformationIdentification)
	 * @param pmtMtd the value for mandatory element PmtMtd (PaymentMethod)
	 * @param pmtTpInf the value for mandatory element PmtTpInf (PaymentTypeInformation)
	 * @param reqdColltnDt the value for mandatory element ReqdColltnDt (RequestedCollectionDate)
	 * @param cdtr the value for mandatory element Cdtr (Creditor)
	 * @param cdtrAcct the value for mandatory element CdtrAcct (CreditorAccount)
	 * @param cdtrAgt the value for mandatory element CdtrAgt (CreditorAgent)
	 */
	public PaymentInstructionInformationSDD(RestrictedIdentificationSEPA1 pmtInfId, PaymentMethod2Code pmtMtd, PaymentTypeInformationSDD pmtTpInf, ISODate reqdColltnDt, PartyIdentificationSEPA5 cdtr, CashAccountSEPA1 cdtrAcct, BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt)
	{
		// Arguments are stored as given. The no-argument constructor leaves these seven null until
		// createChild assigns them during parsing.
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.pmtTpInf = pmtTpInf;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * Constructor that creates a class without initializing any members
	 * 
	 */
	public PaymentInstructionInformationSDD()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
	{
		// Only children that pass isParentUri are handled. Any other child, or an unknown name,
		// ends in null.
		if(elementParser.isParentUri(uri))
		{
			// The integer given to allowChild is the element's position in the sequence, the same
			// order printValue writes: PmtInfId is 0 and DrctDbtTxInf is 13. Each match stores the
			// new instance in its field and returns it for the parser to fill.
			if("PmtInfId".equals(localName) && elementParser.allowChild(0))
			{
				return this.pmtInfId = new RestrictedIdentificationSEPA1();
			}
			if("PmtMtd".equals(localName) && elementParser.allowChild(1))
			{
				return this.pmtMtd = new PaymentMethod2Code();
			}
			if("BtchBookg".equals(localName) && elementParser.allowChild(2))
			{
				return this.btchBookg = new BatchBookingIndicator();
			}
			// Besides its own position 3, this passes 1, the position of PmtMtd. PmtMtd is the
			// last mandatory element ahead of it, because BtchBookg in between has a setter and is
			// not in the mandatory constructor.
			if("NbOfTxs".equals(localName) && elementParser.allowChild(1, 3))
			{
				return this.nbOfTxs = new Max15NumericText();
			}
			if("CtrlSum".equals(localName) && elementParser.allowChild(1, 4))
			{
				return this.ctrlSum = new DecimalNumber();
			}
			// PmtTpInf is mandatory but still passes 1, since NbOfTxs and CtrlSum before it are
			// optional as well.
			if("PmtTpInf".equals(localName) && elementParser.allowChild(1, 5))
			{
				return this.pmtTpInf = new PaymentTypeInformationSDD();
			}
			if("ReqdColltnDt".equals(localName) && elementParser.allowChild(6))
			{
				return this.reqdColltnDt = new ISODate();
			}
			if("Cdtr".equals(localName) && elementParser.allowChild(7))
			{
				return this.cdtr = new PartyIdentificationSEPA5();
			}
			if("CdtrAcct".equals(localName) && elementParser.allowChild(8))
			{
				return this.cdtrAcct = new CashAccountSEPA1();
			}
			if("CdtrAgt".equals(localName) && elementParser.allowChild(9))
			{
				return this.cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
			}
			if("UltmtCdtr".equals(localName) && elementParser.allowChild(10))
			{
				return this.ultmtCdtr = new PartyIdentificationSEPA1();
			}
			// 9 is the position of CdtrAgt, the last mandatory element before ChrgBr. UltmtCdtr at
			// 10 is optional.
			if("ChrgBr".equals(localName) && elementParser.allowChild(9, 11))
			{
				return this.chrgBr = new ChargeBearerTypeSEPACode();
			}
			if("CdtrSchmeId".equals(localName) && elementParser.allowChild(9, 12))
			{
				return this.cdtrSchmeId = new PartyIdentificationSEPA3();
			}
			// DrctDbtTxInf may repeat. Each occurrence appends a new entry, so the list keeps
			// document order.
			if("DrctDbtTxInf".equals(localName) && elementParser.allowOrIsChild(9, 13))
			{
				final DirectDebitTransactionInformationSDD value = new DirectDebitTransactionInformationSDD();
				this.drctDbtTxInfs.add(value);
				return value;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// 13 is the position of DrctDbtTxInf, the last mandatory child in the sequence.
		elementParser.checkLastMandatory(13);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		// The write order must stay in step with the positions in createChild, or the output would
		// be out of sequence when read back.
		XmlWriter.writeNamespacedElement(null, "PmtInfId", this.pmtInfId);
		XmlWriter.writeNamespacedElement(null, "PmtMtd", this.pmtMtd);
		XmlWriter.writeNamespacedElement(null, "BtchBookg", this.btchBookg);
		XmlWriter.writeNamespacedElement(null, "NbOfTxs", this.nbOfTxs);
		XmlWriter.writeNamespacedElement(null, "CtrlSum", this.ctrlSum);
		XmlWriter.writeNamespacedElement(null, "PmtTpInf", this.pmtTpInf);
		XmlWriter.writeNamespacedElement(null, "ReqdColltnDt", this.reqdColltnDt);
		XmlWriter.writeNamespacedElement(null, "Cdtr", this.cdtr);
		XmlWriter.writeNamespacedElement(null, "CdtrAcct", this.cdtrAcct);
		XmlWriter.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
		XmlWriter.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
		XmlWriter.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
		XmlWriter.writeNamespacedElement(null, "CdtrSchmeId", this.cdtrSchmeId);
		// Writes one DrctDbtTxInf per list entry, in list order.
		XmlWriter.writeElements(null, "DrctDbtTxInf", this.drctDbtTxInfs);
	}
}
