/*
 * Builds one booking line of a camt.052 account report from an entry, its optional entry-details
 * block and an optional single transaction inside it. The constructor copies amount, sign,
 * currency, status, batch count, charges, bank transaction codes, parties, agents and mandate id
 * into the inherited BaseBooking fields, in a fixed order. The getters read the three source
 * objects directly on each call. Transaction-level data generally wins over entry-level data, and
 * the entry fills in when the transaction is absent or silent. Most getters dereference the entry
 * without a null check, so they expect a non-null entry.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05200102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05200102.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05200102.BatchInformation2;
import de.garvovio.format.iso20022.camt05200102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05200102.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05200102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05200102.EntryDetails1;
import de.garvovio.format.iso20022.camt05200102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05200102.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05200102.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05200102.Max105Text;
import de.garvovio.format.iso20022.camt05200102.Max140Text;
import de.garvovio.format.iso20022.camt05200102.Max35Text;
import de.garvovio.format.iso20022.camt05200102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05200102.ReportEntry2;
import de.garvovio.format.iso20022.camt05200102.StructuredRemittanceInformation7;
import de.garvovio.format.iso20022.camt05200102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05200102.TransactionParty2;
import de.garvovio.format.iso20022.camt05200102.TransactionReferences2;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt052Booking extends BaseBooking
{
	/**
	 * The entry must be non-null for the getters to work; details and transaction may be null.
	 */
	private final ReportEntry2 ntry;
	private final EntryDetails1 details;
	private final EntryTransaction2 transaction;

	/**
	 * Stays null unless more than one charge record exists and all of them share one currency.
	 */
	private BigDecimal calculatedTotalChargesAmount = null;
	private String uniqueCurrencyCode = null;
	
	private final List<ChargeRecord> chargesRecordsOnTxLevel  = new ArrayList<ChargeRecord>();
	private final List<ChargeRecord> chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
	
	public Camt052Booking(ReportEntry2 ntry, EntryDetails1 details, EntryTransaction2 transaction)
	{
		this.ntry = ntry;
		this.details = details;
		this.transaction = transaction;

		// The sign is set from the entry's credit/debit indicator, but the amount may come from
		// the transaction. The currency is always taken from the entry amount, even when the
		// transaction amount is used.
		if(null != ntry)
		{
			this.amount = internalGetAmount();
			this.setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
			this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
			// A reversal indicator in the entry decides first; the transaction-code check further
			// down can only turn a false into true.
			if(null != ntry.getRvslInd())
			{
				this.isReversal = ntry.getRvslInd().booleanValue();
			}
			else
			{
				this.isReversal = false;
			}
			this.status = ntry.getSts().getValue();
			
			if(null != ntry.getNtryRef())
			{
				this.ntryRef = ntry.getNtryRef().getValue();
			}
		}

		if(null != details)
		{
			BatchInformation2 btch = details.getBtch();
			if(null != btch)
			{
				// A batch count that fails to parse leaves nbOfTxs unchanged.
				if(null != btch.getNbOfTxs())
				{
					try {
						this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
					} catch (Exception ex) {}
				}
			}
		}

		// Charges are collected at only one level: the transaction's charges if it has any,
		// otherwise the entry's. At most one of the two lists is filled.
		if(null != transaction && null != transaction.getChrgss() && transaction.getChrgss().size() > 0)
		{
			for(ChargesInformation6 chrgs : transaction.getChrgss())
				this.chargesRecordsOnTxLevel.add(new Camt052ChargeRecord(chrgs));

			calculateTotalChargesAmount(this.chargesRecordsOnTxLevel);
		}
		else if(null != ntry && null != ntry.getChrgss() && ntry.getChrgss().size() > 0)
		{
			for(ChargesInformation6 chrgs :ntry.getChrgss())
				this.chargesRecordsOnNtryLevel.add(new Camt052ChargeRecord(chrgs));

			calculateTotalChargesAmount(this.chargesRecordsOnNtryLevel);
		}

		// The transaction's bank transaction code has priority, and the entry's code is read only
		// when the transaction has none. Because of this, domain, family and GVC values never mix
		// the two sources.
		BankTransactionCodeStructure4 btc = null;
        if(transaction != null)
        {
            btc = transaction.getBkTxCd();
            if(null != btc)
            {
                extractBTC(btc);
            }
        }
        if(null == btc && null != ntry)
        {
            extractBTC(ntry.getBkTxCd());
        }

        // This runs after code extraction so that getGvc sees whatever extractBTC derived.
        if(!isReversal)
        	isReversal = CMUtil.isReversal(this.getGvc());

		if(transaction != null)
		{
			TransactionParty2 rltdPties = transaction.getRltdPties();
			if(null != rltdPties)
			{
				PartyIdentification32 cdtr = rltdPties.getCdtr();
				PartyIdentification32 dbtr = rltdPties.getDbtr();

				// The same creditor/debitor choice is used for both parties and agents. If the
				// counterparty is the creditor, the debtor side becomes the local party, and
				// otherwise the roles swap.
				if(isCounterPartyCreditor())
				{
			        this.counterParty = Camt052Util.getPartyName(cdtr);
			        this.counterPartyAccount = Camt052Util.getAccount(rltdPties.getCdtrAcct());
			        this.counterPartyCreditorId = Camt052Util.getCreditorId(cdtr);
			        this.ultimateCounterParty = Camt052Util.getPartyName(rltdPties.getUltmtCdtr());
			        
			        this.localParty = Camt052Util.getPartyName(dbtr);
			        this.localPartyAccount = Camt052Util.getAccount(rltdPties.getDbtrAcct());
			        this.localPartyCreditorId = Camt052Util.getCreditorId(dbtr);
			        this.ultimateLocalParty = Camt052Util.getPartyName(rltdPties.getUltmtDbtr());
				}
				else
				{
			        this.counterParty = Camt052Util.getPartyName(dbtr);
			        this.counterPartyAccount = Camt052Util.getAccount(rltdPties.getDbtrAcct());
			        this.counterPartyCreditorId = Camt052Util.getCreditorId(dbtr);
			        this.ultimateCounterParty = Camt052Util.getPartyName(rltdPties.getUltmtDbtr());
			        
			        this.localParty = Camt052Util.getPartyName(cdtr);
			        this.localPartyAccount = Camt052Util.getAccount(rltdPties.getCdtrAcct());
			        this.localPartyCreditorId = Camt052Util.getCreditorId(cdtr);
			        this.ultimateLocalParty = Camt052Util.getPartyName(rltdPties.getUltmtCdtr());
				}
			}
			
			TransactionAgents2 rltdAgts = transaction.getRltdAgts();
			if(null != rltdAgts)
			{
				if(isCounterPartyCreditor())
				{
					this.counterPartyBankCode = Camt052Util.getBic(rltdAgts.getCdtrAgt());
					this.localPartyBankCode = Camt052Util.getBic(rltdAgts.getDbtrAgt());
				}
				else
				{
					this.counterPartyBankCode = Camt052Util.getBic(rltdAgts.getDbtrAgt());
					this.localPartyBankCode = Camt052Util.getBic(rltdAgts.getCdtrAgt());
				}
			}
			
			TransactionReferences2 refs = transaction.getRefs();
			if(null != refs && null != refs.getMndtId())
			{
				this.mandateId = transaction.getRefs().getMndtId().getValue();
			}
		}

        // This runs last, after codes, parties and mandate id have been filled in.
        this.determineDirectDebitFlag();
	}

    private void extractBTC(BankTransactionCodeStructure4 btc)
    {
        if (null != btc)
        {
            BankTransactionCodeStructure5 domn = btc.getDomn();
            // Only the family and subfamily fields are read without their own null checks once the
            // domain exists.
            if(null != domn)	// domn is optional!
            {
                this.domainCode = domn.getCd().getValue();
                this.familyCode = domn.getFmly().getCd().getValue();
                this.subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
            }

            if(null != btc.getPrtry())
            {
                // The proprietary code is evaluated before determineGvcFromISOBtc, which then runs
                // whether or not a domain or proprietary code was present.
                evaluateTransactionCode(btc.getPrtry().getCd().getValue());
            }
            determineGvcFromISOBtc();
        }
    }

    /**
     * Sums charge amounts only when there are at least two records. With one record, both totals
     * stay null. Example: EUR 1.50 plus EUR 2.00 gives 3.50 with currency EUR. EUR 1.50 then USD
     * 2.00 resets both the total and the currency to null, and the remaining records are skipped.
     */
    private void calculateTotalChargesAmount(List<ChargeRecord> chargesRecords)
	{
		if(chargesRecords.size() > 1)
		{
			boolean calculate = true;
			calculatedTotalChargesAmount = BigDecimal.ZERO;

			for(ChargeRecord chrg : chargesRecords)
			{
				if(calculate)
				{
					String rcdCurrencyCode = chrg.getCurrencyCode();
					if(null != uniqueCurrencyCode && !uniqueCurrencyCode.equals(rcdCurrencyCode))
					{
						calculate = false;
						calculatedTotalChargesAmount = null;
						uniqueCurrencyCode = null;
					}
					else
					{
						if(null == uniqueCurrencyCode)
							uniqueCurrencyCode = rcdCurrencyCode;

						calculatedTotalChargesAmount = calculatedTotalChargesAmount.add(chrg.getAmount());
					}
				}
			}
		}
	}

	/**
	 * Prefers the transaction amount from the amount details, signed with the entry's credit/debit
	 * indicator. Without such an amount it falls back to the entry amount.
	 */
	private BigDecimal internalGetAmount()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getTxAmt())
				return Camt052Util.getAmount(rcdAmtDtls.getTxAmt().getAmt(), this.ntry.getCdtDbtInd());
		}

		return Camt052Util.getAmount(this.ntry.getAmt(), this.ntry.getCdtDbtInd());
	}

	@Override
	public Date getBookingDate()
	{
		return Camt052Util.getDateFromChoice(this.ntry.getBookgDt());
	}

	@Override
	public Date getValueDate()
	{
		return Camt052Util.getDateFromChoice(this.ntry.getValDt());
	}

	@Override
	public String getDtiReference()
	{
		// The message id in the entry's additional info takes precedence. After it come the
		// instruction id, then the clearing system reference, and any value equal to "NOTPROVIDED"
		// is skipped.
		if(null != this.ntry.getAddtlInfInd() && null != this.ntry.getAddtlInfInd().getMsgId())
		{
			return this.ntry.getAddtlInfInd().getMsgId().getValue();
		}

		if(null != this.transaction && null != this.transaction.getRefs())
		{
			String rslt = Camt052Util.getValue(this.transaction.getRefs().getInstrId());
			if(null != rslt && !"NOTPROVIDED".equals(rslt))
				return rslt;
			
			rslt = Camt052Util.getValue(this.transaction.getRefs().getClrSysRef());
			if(null != rslt && !"NOTPROVIDED".equals(rslt))
				return rslt;
		}

		return null;
	}

	@Override
	public String getMsgId()
	{
		// Lookup order is the entry's additional info message id, then the batch message id, then
		// the transaction reference message id.
		if(null != this.ntry.getAddtlInfInd() && null != this.ntry.getAddtlInfInd().getMsgId())
		{
			return this.ntry.getAddtlInfInd().getMsgId().getValue();
		}

		if(null != this.details && null != this.details.getBtch() && null != this.details.getBtch().getMsgId())
		{
			return this.details.getBtch().getMsgId().getValue();
		}

		if(null != this.transaction && null != this.transaction.getRefs() && null != this.transaction.getRefs().getMsgId())
		{
			return this.transaction.getRefs().getMsgId().getValue();
		}

		return null;
	}

	@Override
	public String getPmtInfId()
	{
		// The batch payment information id wins over the one in the transaction references.
		if(null != this.details && null != this.details.getBtch() && null != this.details.getBtch().getPmtInfId())
		{
			return this.details.getBtch().getPmtInfId().getValue();
		}

		if(null != this.transaction && null != this.transaction.getRefs() && null != this.transaction.getRefs().getPmtInfId())
		{
			return this.transaction.getRefs().getPmtInfId().getValue();
		}

		return null;
	}

	@Override
	public String getEndToEndId()
	{
		if(null != this.transaction && null != this.transaction.getRefs() && null != this.transaction.getRefs().getEndToEndId())
		{
			return this.transaction.getRefs().getEndToEndId().getValue();
		}

		return null;
	}

	@Override
	public String getTransactionId()
	{
		if(null != this.transaction && null != this.transaction.getRefs() && null != this.transaction.getRefs().getTxId())
		{
			return this.transaction.getRefs().getTxId().getValue();
		}

		return null;
	}

	@Override
	public String getInstructionId()
	{
		if(null != this.transaction && null != this.transaction.getRefs() && null != this.transaction.getRefs().getInstrId())
		{
			return this.transaction.getRefs().getInstrId().getValue();
		}

		return null;
	}

	@Override
	public String getBankReference() // getAcctSvcrRef
	{
		// The account servicer reference comes from the entry only, never from the transaction.
		if(null != this.ntry.getAcctSvcrRef())
		{
			return this.ntry.getAcctSvcrRef().getValue();
		}

		return null;
	}

	@Override
	public String getAdditionalInformation()
	{
		// Transaction text replaces entry text rather than being joined with it.
		String addtlTxInf = null;

		if (null != this.transaction
				&& null != this.transaction.getAddtlTxInf())
		{
			addtlTxInf = this.transaction.getAddtlTxInf().getValue();
		}
		else if (null != this.ntry.getAddtlNtryInf())
		{
			addtlTxInf = this.ntry.getAddtlNtryInf().getValue();
		}

		// Return reason lines are appended one per line. Example: text "A" with return infos "R1"
		// and "R2" yields "A\nR1\nR2". With no base text there is no leading newline, so the
		// result is "R1\nR2".
		if (null != this.transaction
				&& null != this.transaction.getRtrInf()
				&& null != this.transaction.getRtrInf().getAddtlInfs())
		{
			List<Max105Text> addtlRtrInfs = this.transaction.getRtrInf().getAddtlInfs();
			if (null != addtlRtrInfs)
			{
				final StringBuilder builder =
					addtlTxInf == null ? new StringBuilder() : new StringBuilder(addtlTxInf);

				for (Max105Text addtlInf : addtlRtrInfs)
				{
					if(builder.length() > 0)
						builder.append('\n');
					builder.append(addtlInf.getValue());
				}
				addtlTxInf = builder.toString();
			}
		}

		return addtlTxInf;
	}

	/**
	 * This is the instructed amount, signed by the entry's indicator. It is null when the
	 * transaction has no instructed amount.
	 */
	@Override
	public BigDecimal getOriginalAmount()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getInstdAmt())
				return Camt052Util.getAmount(rcdAmtDtls.getInstdAmt().getAmt(), this.ntry.getCdtDbtInd());
		}

		return null;
	}

	@Override
	public Currency getOriginalCurrency()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getInstdAmt())
				return Currency.getInstance(rcdAmtDtls.getInstdAmt().getAmt().getCcy().getValue());
		}

		return null;
	}

	/**
	 * This is the counter-value amount from the transaction, signed like the booking amount.
	 */
	@Override
	public BigDecimal getConvertedAmount()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getCntrValAmt())
				return Camt052Util.getAmount(rcdAmtDtls.getCntrValAmt().getAmt(), this.ntry.getCdtDbtInd());
		}

		return null;
	}

	@Override
	public Currency getConvertedCurrency()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getCntrValAmt())
				return Currency.getInstance(rcdAmtDtls.getCntrValAmt().getAmt().getCcy().getValue());
		}

		return null;
	}

	/**
	 * The rate is read only from the counter-value amount's currency exchange block.
	 */
	@Override
	public BigDecimal getExchangeRate()
	{
		if(null != this.transaction)
		{
			AmountAndCurrencyExchange3 rcdAmtDtls = this.transaction.getAmtDtls();
			if(null != rcdAmtDtls && null != rcdAmtDtls.getCntrValAmt() && null != rcdAmtDtls.getCntrValAmt().getCcyXchg())
			{
				CurrencyExchange5 rcdCcyXchg = rcdAmtDtls.getCntrValAmt().getCcyXchg();

				if(null != rcdCcyXchg.getXchgRate())
					return rcdCcyXchg.getXchgRate().getValue();
			}
		}

		return null;
	}

	@Override
	public BigDecimal getTotalChargesAmount()
	{
		return null;
	}

	@Override
	public String getTotalChargesCurrencyCode()
	{
		return null;
	}

	@Override
	public String getCalculatedTotalChargesCurrencyCode()
	{
		return uniqueCurrencyCode;
	}

	@Override
	public BigDecimal getCalculatedTotalChargesAmount()
	{
		return calculatedTotalChargesAmount;
	}

	@Override
	public List<ChargeRecord> getChargesRecordsOnTxLevel()
	{
		return this.chargesRecordsOnTxLevel;
	}

	@Override
	public List<ChargeRecord> getChargesRecordsOnNtryLevel()
	{
		return this.chargesRecordsOnNtryLevel;
	}

	@Override
	public String[] getPurpose()
	{
		// Unstructured lines come first, in document order, followed by one entry per structured
		// block. The method returns null rather than an empty array when nothing was found.
		if(null != this.transaction && null != this.transaction.getRmtInf())
		{
			List<String> purposes = new ArrayList<String>();

			List<Max140Text> rcdUstrds = this.transaction.getRmtInf().getUstrds();
			if(null != rcdUstrds && rcdUstrds.size() > 0)
			{
				for(Max140Text rcd : rcdUstrds)
				{
					purposes.add(Camt052Util.getValue(rcd));
				}
			}
			
			List<StructuredRemittanceInformation7> rcdStrds = this.transaction.getRmtInf().getStrds();			
			if(null != rcdStrds && rcdStrds.size() > 0)
			{
				for(StructuredRemittanceInformation7 rcd : rcdStrds)
				{
					// A creditor reference typed SCOR contributes only its reference value. Any
					// other structured block is serialized as a whole.
					if(isStructuredCreditorReference(rcd.getCdtrRefInf()))
					{
						purposes.add(Camt052Util.getValue(rcd.getCdtrRefInf().getRef()));
					}
					else
					{
						purposes.add(getStructuredPurposeTag(rcd));
					}
				}
			}

			if(!purposes.isEmpty())
			{
				return purposes.toArray(new String[purposes.size()]);
			}
		}

		return null;
	}

	private boolean isStructuredCreditorReference(CreditorReferenceInformation2 rcd)
	{
		// When a type is present, its code-or-proprietary choice is read without a null check.
		if(null != rcd && null != rcd.getTp() && null != rcd.getTp().getCdOrPrtry().getChoice1().getCd())
		{
			return "SCOR".equals(rcd.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
		}
		else
		{
			return false;
		}
	}

	private String getStructuredPurposeTag(StructuredRemittanceInformation7 rcd)
	{
		// The structured block is written through XmlWriter without indentation into the handler,
		// and the handler's text becomes the purpose entry.
		StrdPurposeContentHandler handler = new StrdPurposeContentHandler();
		XmlWriter writer = new XmlWriter(handler);
		writer.setIndenting(false);
		rcd.printOut("", writer);
		
		return handler.toString();
	}

	@Override
	public String getPurposeCode()
	{
		// The coded purpose is preferred over the proprietary one.
		if(null != this.transaction && null != this.transaction.getPurp())
		{
			ExternalPurpose1Code rcd = this.transaction.getPurp().getChoice1().getCd();
			if(null != rcd)
			{
				return rcd.getValue();
			}
			else
			{
				Max35Text purpt = this.transaction.getPurp().getChoice1().getPrtry();
				if(null != purpt)
				{
					return purpt.getValue();
				}
			}
		}

		return null;
	}

	@Override
	public String getRejectionCode()
	{
		// Only a coded return reason is returned; a proprietary reason gives null.
		if(null != this.transaction && null != this.transaction.getRtrInf() && null != this.transaction.getRtrInf().getRsn())
		{
			ExternalReturnReason1Code rcd = this.transaction.getRtrInf().getRsn().getChoice1().getCd();
			if(null != rcd)
			{
				return rcd.getValue();
			}
		}

		return null;
	}
}
