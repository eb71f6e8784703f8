/*
 * Turns one camt.053 entry (ReportEntry2), with optional batch details and at most one entry
 * transaction, into a BaseBooking. The constructor copies the amount, sign, currency, reversal
 * state, status, batch count, charge records, bank transaction codes, parties, agents and mandate
 * id into inherited fields, and prefers transaction-level data over entry-level data. Most other
 * getters read the XML objects each time they are called. Several getters fall back from the entry
 * to the batch and then to the transaction references. Purpose lines combine unstructured text
 * with structured remittance blocks, where a SCOR creditor reference replaces the block's text
 * conversion.
 */
package de.garvovio.format.camt053;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05300102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05300102.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05300102.BatchInformation2;
import de.garvovio.format.iso20022.camt05300102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05300102.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05300102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05300102.EntryDetails1;
import de.garvovio.format.iso20022.camt05300102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05300102.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05300102.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05300102.Max105Text;
import de.garvovio.format.iso20022.camt05300102.Max140Text;
import de.garvovio.format.iso20022.camt05300102.Max35Text;
import de.garvovio.format.iso20022.camt05300102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05300102.ReportEntry2;
import de.garvovio.format.iso20022.camt05300102.StructuredRemittanceInformation7;
import de.garvovio.format.iso20022.camt05300102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05300102.TransactionParty2;
import de.garvovio.format.iso20022.camt05300102.TransactionReferences2;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Camt.053 Booking
 * 
 */
public class Camt053Booking extends BaseBooking implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The entry element. The constructor accepts null here, but getters such as getBookingDate,
	 * getBankReference and getDtiReference dereference it directly, so they require a non-null
	 * entry.
	 */
	private final ReportEntry2 ntry;
	/**
	 * Entry details carrying batch data. When null, nbOfTxs is left unset and getMsgId and
	 * getPmtInfId skip the batch source.
	 */
	private final EntryDetails1 details;
	/**
	 * The one transaction this booking represents. When present, its amounts, codes, parties and
	 * references take precedence over the entry-level values.
	 */
	private final EntryTransaction2 transaction;

	/**
	 * Sum of the signed charge amounts. It is set only when more than one charge record exists and
	 * all of them share one currency; otherwise it stays null.
	 */
	private BigDecimal calculatedTotalChargesAmount = null;
	/**
	 * Currency shared by all the summed charge records. It is cleared together with the total as
	 * soon as a different currency appears.
	 */
	private String uniqueCurrencyCode = null;
	
	/**
	 * Filled only when the transaction has charges. In that case the entry-level list stays empty.
	 */
	private final List<ChargeRecord> chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
	/**
	 * Filled only when the transaction supplies no charges but the entry does.
	 */
	private final List<ChargeRecord> chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();

	/**
	 * Populates the inherited fields in a fixed order. The reversal fallback runs after extractBTC
	 * has called evaluateTransactionCode and determineGvcFromISOBtc. determineDirectDebitFlag runs
	 * last, after codes, parties and mandate id are set.
	 */
	public Camt053Booking(ReportEntry2 ntry, EntryDetails1 details, EntryTransaction2 transaction)
	{
		this.ntry = ntry;
		this.details = details;
		this.transaction = transaction;

		if (ntry != null)
		{
			// The amount is signed by the entry's credit/debit indicator, and a transaction amount
			// is preferred when present.
			this.amount = internalGetAmount();
			setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
			this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
			// A missing RvslInd counts as false here, which leaves the GVC check further down free
			// to decide.
			if (ntry.getRvslInd() != null)
			{
				this.isReversal = ntry.getRvslInd().booleanValue();
			}
			else
			{
				this.isReversal = false;
			}
			this.status = ntry.getSts().getValue();
			if (ntry.getNtryRef() != null)
			{
				this.ntryRef = ntry.getNtryRef().getValue();
			}
		}
		
		if (details != null)
		{
			BatchInformation2 btch = details.getBtch();
			if (btch != null)
			{
				if (btch.getNbOfTxs() != null)
				{
					try
					{
						// A count that Integer.valueOf cannot parse, such as "12a", is swallowed,
						// and nbOfTxs is left untouched.
						this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
					}
					catch (Exception e)
					{}	
				}
			}
		}
		
		// Transaction charges win. Example: 2 charges on the transaction and 3 on the entry yield
		// the 2 transaction records and an empty entry-level list.
		if (this.transaction != null && this.transaction.getChrgss() != null && this.transaction.getChrgss().size() > 0)
		{
			for (ChargesInformation6 chrg : this.transaction.getChrgss())
			{
				chargesRecordsOnTxLevel.add(new Camt053ChargeRecord(chrg));
			}
			
			calculateTotalChargesAmount(chargesRecordsOnTxLevel);
		}
		else if (this.ntry != null && this.ntry.getChrgss() != null && this.ntry.getChrgss().size() > 0)
		{
			for (ChargesInformation6 chrg : this.ntry.getChrgss())
			{
				chargesRecordsOnNtryLevel.add(new Camt053ChargeRecord(chrg));
			}
			
			calculateTotalChargesAmount(chargesRecordsOnNtryLevel);
		}

		// This stays null unless the transaction carries a code, and that null is what triggers
		// the entry-level fallback below.
		BankTransactionCodeStructure4 bkTxCd1 = null;
		
		// Evaluate BankTxCode at EntryTransaction level
		if (transaction != null)
		{
			bkTxCd1 = transaction.getBkTxCd();
			if (bkTxCd1 != null)
			{
				extractBTC(bkTxCd1);
			}
		}
		
		if (bkTxCd1 == null && ntry != null)
		{
			// Evaluate BankTxCode at Ntry level
			BankTransactionCodeStructure4 bkTxCd2 = ntry.getBkTxCd();
			if (bkTxCd2 != null)
			{
				extractBTC(bkTxCd2);
			}
		}
		
		// An explicit RvslInd of true is kept. When it is false or absent, CMUtil.isReversal on
		// the GVC decides, so a false indicator can still become true.
		if (!this.isReversal)
		{
			// No reversal indicator set, so derive the reversal status from the GVC
			this.isReversal = CMUtil.isReversal(getGvc());
		}
		
		if (transaction != null)
		{
			TransactionParty2 rltdPties = transaction.getRltdPties();
			if (rltdPties != null)
			{
				PartyIdentification32 cdtrP = rltdPties.getCdtr();
				PartyIdentification32 dbtrP = rltdPties.getDbtr();
				
				// Roles follow direction. If the counterparty is the creditor, creditor data fills
				// the counterparty fields and debtor data the local fields; otherwise the mapping
				// is mirrored.
				if (isCounterPartyCreditor())
				{
					this.counterParty = Camt053Util.getPartyName(cdtrP);
					this.counterPartyAccount = Camt053Util.getAccount(rltdPties.getCdtrAcct());
					this.counterPartyCreditorId = Camt053Util.getCreditorId(cdtrP);
					this.ultimateCounterParty = Camt053Util.getPartyName(rltdPties.getUltmtCdtr());
					this.localParty = Camt053Util.getPartyName(dbtrP);
					this.localPartyAccount = Camt053Util.getAccount(rltdPties.getDbtrAcct());
					this.localPartyCreditorId = Camt053Util.getCreditorId(dbtrP);
					this.ultimateLocalParty = Camt053Util.getPartyName(rltdPties.getUltmtDbtr());
				}
				else
				{
					this.counterParty = Camt053Util.getPartyName(dbtrP);
					this.counterPartyAccount = Camt053Util.getAccount(rltdPties.getDbtrAcct());
					this.counterPartyCreditorId = Camt053Util.getCreditorId(dbtrP);
					this.ultimateCounterParty = Camt053Util.getPartyName(rltdPties.getUltmtDbtr());
					this.localParty = Camt053Util.getPartyName(cdtrP);
					this.localPartyAccount = Camt053Util.getAccount(rltdPties.getCdtrAcct());
					this.localPartyCreditorId = Camt053Util.getCreditorId(cdtrP);
					this.ultimateLocalParty = Camt053Util.getPartyName(rltdPties.getUltmtCdtr());
				}
			}
			
			TransactionAgents2 rltdAgts = transaction.getRltdAgts();
			if (rltdAgts != null)
			{
				// Agent BICs use the same creditor/debtor mirroring as the parties above, so bank
				// codes stay paired with their parties.
				if (isCounterPartyCreditor())
				{
					this.counterPartyBankCode = Camt053Util.getBic(rltdAgts.getCdtrAgt());
					this.localPartyBankCode = Camt053Util.getBic(rltdAgts.getDbtrAgt());
				}
				else
				{
					this.counterPartyBankCode = Camt053Util.getBic(rltdAgts.getDbtrAgt());
					this.localPartyBankCode = Camt053Util.getBic(rltdAgts.getCdtrAgt());
				}
			}
			
			TransactionReferences2 refs = transaction.getRefs();
			if (refs != null)
			{
				if (refs.getMndtId() != null)
				{
					this.mandateId = transaction.getRefs().getMndtId().getValue();
				}
			}
		}
		
		// Called last so that it sees the bank transaction codes, parties and mandate id set
		// above.
		determineDirectDebitFlag();
	}
	
	/**
	 * Extracts the ISO 20022 specified bank transaction code parts
	 */
	private void extractBTC(BankTransactionCodeStructure4 bkTxCd)
	{
		if (bkTxCd != null)
		{
			BankTransactionCodeStructure5 domn = bkTxCd.getDomn();
			if (domn != null)
			{
				// The ISO domain, family and sub-family codes all come from the structured Domn
				// element.
				domainCode = domn.getCd().getValue();
				familyCode = domn.getFmly().getCd().getValue();
				subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
			}
			
			if (bkTxCd.getPrtry() != null)
			{
				// A proprietary code is evaluated in addition to any Domn codes, not instead of
				// them.
				String proprietraryCode = bkTxCd.getPrtry().getCd().getValue();
				evaluateTransactionCode(proprietraryCode);
			}
	
			// Runs whether or not Domn or Prtry was present, so GVC derivation works on whatever
			// codes the earlier steps left in place.
			determineGvcFromISOBtc();
		}
	}
	
	/**
	 * If there is one currency type on all charge list elements,
	 * determine the total sum of charges
	 */
	private void calculateTotalChargesAmount(List<ChargeRecord> rcds)
	{
		// With zero or one record nothing is computed. The total and its currency then stay null,
		// even for a single charge.
		if (rcds.size() > 1)
		{
			boolean isOk = true;
			
			this.calculatedTotalChargesAmount = BigDecimal.ZERO;
			
			Iterator<ChargeRecord> chargeRecordIter = rcds.iterator();
			while (isOk && chargeRecordIter.hasNext())
			{
				ChargeRecord r = (ChargeRecord) chargeRecordIter.next();
				String nextCcyCode = r.getCurrencyCode();
				
				// The first record sets the shared currency, and each later record must match it.
				// Example: EUR 1.50 then EUR 2.00 gives 3.50 EUR. EUR 1.50 then USD 2.00 stops at
				// the USD record and resets both fields to null.
				if (this.uniqueCurrencyCode != null)
				{
					if (!this.uniqueCurrencyCode.equals(nextCcyCode))
					{
						isOk = false;
						this.calculatedTotalChargesAmount = null;
						this.uniqueCurrencyCode = null;
					}
				}
				
				if (isOk)
				{
					if (this.uniqueCurrencyCode == null)
					{
						this.uniqueCurrencyCode = nextCcyCode;
					}
					
					// Amounts are added with their sign, so a credit charge lowers the total.
					this.calculatedTotalChargesAmount = this.calculatedTotalChargesAmount.add(r.getAmount());
				}
			}
		}
	}
	
	/**
	 * Determines the booking amount.
	 * If the EntrDtls->TxDtls->AmountDtls element exists, use it's
	 * TxAmt element; otherwise use element Ntry->Amt
	 */
	private BigDecimal internalGetAmount()
	{
		// Both branches apply the entry's credit/debit indicator, so the transaction amount always
		// takes the entry's sign.
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null && amountAndCurrencyExchange.getTxAmt() != null)
			{
				return Camt053Util.getAmount(amountAndCurrencyExchange.getTxAmt().getAmt(), ntry.getCdtDbtInd());
			}			
		}

		return Camt053Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
	}
	
	/**
	 * Returns the booking date
	 */
	@Override
	public Date getBookingDate()
	{
		// Camt053Util resolves the date-or-datetime choice of BookgDt into a Date.
		return Camt053Util.getDateFromChoice(ntry.getBookgDt());
	}

	/**
	 * Returns the value date
	 */
	@Override
	public Date getValueDate()
	{
		return Camt053Util.getDateFromChoice(ntry.getValDt());
	}
	
	/**
	 * Returns the most accurat reference for the transaction. Will
	 * be the message id, if it exists. Otherwise it will be the
	 * instruction id or the clearing system reference, unless
	 * they are NOTPROVIDED.
	 */
	@Override
	public String getDtiReference()
	{
		// Example: with no message id, an InstrId of NOTPROVIDED and a ClrSysRef of ABC123, the
		// result is ABC123. If both are NOTPROVIDED, the result is null.
		if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
		{
			return ntry.getAddtlInfInd().getMsgId().getValue();
		}
		else if (transaction != null && transaction.getRefs() != null)
		{
			String instrId = Camt053Util.getValue(transaction.getRefs().getInstrId());
			if (instrId != null && !"NOTPROVIDED".equals(instrId))
			{
				return instrId;
			}
			else
			{
				String clearingSysRef = Camt053Util.getValue(transaction.getRefs().getClrSysRef());
				if (clearingSysRef != null && !"NOTPROVIDED".equals(clearingSysRef))
				{
					return clearingSysRef;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the message id 
	 */
	@Override
	public String getMsgId()
	{
		// Sources are tried in order: entry message id, then batch message id, then transaction
		// reference message id. The first non-null one wins.
		if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
		{
			return ntry.getAddtlInfInd().getMsgId().getValue();
		}
		else if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null)
		{
			return details.getBtch().getMsgId().getValue();
		}
		else if (transaction!= null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null)
		{
			return transaction.getRefs().getMsgId().getValue();
		}
		
		return null;
	}

	/**
	 * Returns the payment info id 
	 */
	@Override
	public String getPmtInfId()
	{
		// The batch payment info id takes precedence over the one in the transaction references.
		if (details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null)
		{
			return details.getBtch().getPmtInfId().getValue();
		}
		else if (transaction!= null && transaction.getRefs() != null && transaction.getRefs().getPmtInfId() != null)
		{
			return transaction.getRefs().getPmtInfId().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns the end to end id 
	 */
	@Override
	public String getEndToEndId()
	{
		if (transaction!= null && transaction.getRefs() != null && transaction.getRefs().getEndToEndId() != null)
		{
			return transaction.getRefs().getEndToEndId().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns the transaction id 
	 */
	@Override
	public String getTransactionId()
	{
		if (transaction!= null && transaction.getRefs() != null && transaction.getRefs().getTxId() != null)
		{
			return transaction.getRefs().getTxId().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns the instruction id 
	 */
	@Override
	public String getInstructionId()
	{
		if (transaction!= null && transaction.getRefs() != null && transaction.getRefs().getInstrId() != null)
		{
			return transaction.getRefs().getInstrId().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns the account servicer reference 
	 */
	@Override
	public String getBankReference()
	{
		if (ntry.getAcctSvcrRef() != null)
		{
			return ntry.getAcctSvcrRef().getValue();
		}

		return null;
	}

	/**
	 * Returns additional information. If the TxDtls->AddtlTxInf element
	 * can not be found, we try to evaluate the Ntry->AddtlNtryInf element.
	 * Additional return information lines are appended.
	 */
	@Override
	public String getAdditionalInformation()
	{
		String addInf = null;
		
		// Only one base text is used. Transaction text wins, and entry text is read only when the
		// transaction has none.
		if (transaction != null && transaction.getAddtlTxInf() != null)
		{
			addInf = transaction.getAddtlTxInf().getValue();
		}
		else if (ntry.getAddtlNtryInf() != null)
		{
			addInf = ntry.getAddtlNtryInf().getValue();
		}
		
		// Return reason lines are joined with newlines, and a separator is added only once the
		// builder holds text. Example: base X with lines A and B gives X, newline, A, newline, B.
		// Without a base text it gives A, newline, B.
		if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getAddtlInfs() != null)
		{
			List<Max105Text> rtrInfs = transaction.getRtrInf().getAddtlInfs();
			if (rtrInfs != null)
			{
				StringBuilder rtrInfsAsText = (addInf == null) ? new StringBuilder() : new StringBuilder(addInf);
				for (Max105Text s : rtrInfs)
				{
					if (rtrInfsAsText.length() > 0)
					{
						rtrInfsAsText.append('\n');
					}
					
					rtrInfsAsText.append(s.getValue());
				}
				return rtrInfsAsText.toString();
			}
		}
		
		return addInf;
	}
	
	/** 
	 * Returns the original amount
	 */
	@Override
	public BigDecimal getOriginalAmount()
	{
		// The original amount is the instructed amount, signed with the entry's credit/debit
		// indicator.
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null)
			{
				if (amountAndCurrencyExchange.getInstdAmt() != null)
				{
					return Camt053Util.getAmount(amountAndCurrencyExchange.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
				}
			}			
		}

		return null;
	}
	
	/** 
	 * Returns the currency key of the original amount
	 */
	@Override
	public Currency getOriginalCurrency()
	{
		// The currency comes from the same instructed amount as getOriginalAmount, so the two are
		// either both null or both set.
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null)
			{
				if (amountAndCurrencyExchange.getInstdAmt() != null)
				{
					return Currency.getInstance(amountAndCurrencyExchange.getInstdAmt().getAmt().getCcy().getValue());
				}
			}			
		}

		return null;
	}
	
	/** 
	 * Returns the converted amount
	 */
	@Override
	public BigDecimal getConvertedAmount()
	{
		// The converted amount is the counter value amount, again signed with the entry's
		// indicator.
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null)
			{
				if (amountAndCurrencyExchange.getCntrValAmt() != null)
				{
					return Camt053Util.getAmount(amountAndCurrencyExchange.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
				}
			}			
		}

		return null;
	}
	
	/** 
	 * Returns the currency key of the converted amount
	 */
	@Override
	public Currency getConvertedCurrency()
	{
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null)
			{
				if (amountAndCurrencyExchange.getCntrValAmt() != null)
				{
					return Currency.getInstance(amountAndCurrencyExchange.getCntrValAmt().getAmt().getCcy().getValue());
				}
			}			
		}

		return null;
	}
	
	/** 
	 * Returns the exchange rate 
	 */
	@Override
	public BigDecimal getExchangeRate()
	{
		// A rate is returned only from the counter value's currency exchange. An instructed amount
		// alone never yields a rate.
		if (transaction != null)
		{
			AmountAndCurrencyExchange3 amountAndCurrencyExchange = transaction.getAmtDtls();
			if (amountAndCurrencyExchange != null)
			{
				if (amountAndCurrencyExchange.getCntrValAmt() != null)
				{
					if (amountAndCurrencyExchange.getCntrValAmt().getCcyXchg() != null)
					{
						CurrencyExchange5 ccyXchg = amountAndCurrencyExchange.getCntrValAmt().getCcyXchg();
						if (ccyXchg.getXchgRate() != null)
						{
							return ccyXchg.getXchgRate().getValue();
						}
					}
				}
			}			
		}

		return null;
	}
	
	/** 
	 * Returns the amount of total charges. Not available in camt.053
	 */
	@Override
	public BigDecimal getTotalChargesAmount()
	{
		return null;
	}

	/** 
	 * Returns the currency code of total charges. Not available in camt.053
	 */
	@Override
	public String getTotalChargesCurrencyCode()
	{
		return null;
	}
	
	/** 
	 * Returns the sum of multiple charge records sharing one currency,
	 * otherwise null
	 */
	@Override
	public BigDecimal getCalculatedTotalChargesAmount()
	{
		// Null unless calculateTotalChargesAmount found at least two records in one currency.
		return this.calculatedTotalChargesAmount;
	}

	/** 
	 * Returns the currency code of the calculated total charges amount
	 * 
	 * @see #getCalculatedTotalChargesAmount()
	 */
	@Override
	public String getCalculatedTotalChargesCurrencyCode()
	{
		return this.uniqueCurrencyCode;
	}
	
	/**
	 * Returns the list of CAMT charge information
	 */
	@Override
	public List<ChargeRecord> getChargesRecordsOnTxLevel()
	{
		// Returns the field itself, so changes made by callers alter this booking's list.
		return chargesRecordsOnTxLevel;
	}
	
	/**
	 * Returns the list of CAMT charge information
	 */
	@Override
	public List<ChargeRecord> getChargesRecordsOnNtryLevel()
	{
		return chargesRecordsOnNtryLevel;
	}
	
	/**
	 * Composes the purpose lines from RmtInf->Ustrd and RmtInf->Strd tags
	 */
	@Override
	public String[] getPurpose()
	{
		// Returns null, not an empty array, when there is no transaction, no RmtInf, or no lines
		// at all.
		if (transaction != null)
		{
			if (transaction.getRmtInf() != null)
			{
				List<String> purposeLst = new ArrayList<String>();
				
				// All unstructured lines come first in their given order, followed by one line per
				// structured element.
				List<Max140Text> unstructuredPurposeLst = transaction.getRmtInf().getUstrds();
				if (unstructuredPurposeLst != null && unstructuredPurposeLst.size() > 0)
				{
					Iterator<Max140Text> unstructuredPurposeIter = unstructuredPurposeLst.iterator();
					while (unstructuredPurposeIter.hasNext())
					{
						Max140Text max140Text = (Max140Text) unstructuredPurposeIter.next();
						purposeLst.add(Camt053Util.getValue(max140Text));
					}
				}
				
				List<StructuredRemittanceInformation7> structuredPurposeLst = transaction.getRmtInf().getStrds();
				if (structuredPurposeLst != null && structuredPurposeLst.size() > 0)
				{
					Iterator<StructuredRemittanceInformation7> structuredPurposeIter = structuredPurposeLst.iterator();
					while (structuredPurposeIter.hasNext())
					{
						StructuredRemittanceInformation7 structuredRemittanceInformation = (StructuredRemittanceInformation7) structuredPurposeIter.next();
						
						CreditorReferenceInformation2 cdtrRefInf = structuredRemittanceInformation.getCdtrRefInf();
						// A SCOR reference contributes only its reference value. Any other
						// structured block is rendered to text as a whole.
						if (isStructuredCreditorReference(cdtrRefInf))
						{
							purposeLst.add(Camt05300104Util.getValue(cdtrRefInf.getRef()));
						}
						else
						{
							String purposeFromStructuredRi = getStructuredPurposeTag(structuredRemittanceInformation);
							purposeLst.add(purposeFromStructuredRi);
						}
					}
				}
				
				if (!purposeLst.isEmpty())
				{
					return (String[]) purposeLst.toArray(new String[purposeLst.size()]);
				}
			}			
		}
		
		return null;
	}
	
	/**
	 * Returns true as soon as a StructuredCreditorReference can be found
	 */
	private boolean isStructuredCreditorReference(CreditorReferenceInformation2 cdtrRefInf)
	{
		if (cdtrRefInf != null)
		{
			if (cdtrRefInf.getTp() != null)
			{
				// Only the coded type is checked, so a proprietary type never counts as SCOR.
				if (cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd() != null)
				{
					// Check CdOrPrtry/Cd for SCOR
					String code = cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd().getValue();

					if ("SCOR".equals(code))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Extracts the purpose text of each StructuredRemittanceInformation element
	 * by applying the convert XML to text conversion.
	 */
	private String getStructuredPurposeTag(StructuredRemittanceInformation7 strdInfo)
	{
		// Prints the structured element through an unindented XmlWriter into
		// StrdPurposeContentHandler and returns the text that handler collected.
		StrdPurposeContentHandler contentHandler = new StrdPurposeContentHandler();
		XmlWriter xmlWriter = new XmlWriter(contentHandler);
		xmlWriter.setIndenting(false);
		
		strdInfo.printOut("", xmlWriter);
		String purpose = contentHandler.toString();
		
		return purpose;
	}
	
	/** 
	 * Returns the ISO 20022 purpose code
	 */
	@Override
	public String getPurposeCode()
	{
		if (transaction != null)
		{
			if (transaction.getPurp() != null)
			{
				// The ISO purpose code is preferred, and the proprietary text is used only when no
				// code is set.
				ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
				if (cd != null)
				{
					return cd.getValue();
				}
				else
				{
					Max35Text text = transaction.getPurp().getChoice1().getPrtry();
					if (text != null)
					{
						return text.getValue();
					}
				}
			}
		}
		
		return null;
	}
	
	/** 
	 * Returns a return reason code in case this booking defines a return 
	 * reason in ReturnInfo element
	 */
	@Override
	public String getRejectionCode()
	{
		if (transaction != null)
		{
			if (transaction.getRtrInf() != null)
			{
				if (transaction.getRtrInf().getRsn() != null)
				{
					// Only a coded return reason is returned. A proprietary reason yields null.
					ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
					if (cd != null)
					{
						return cd.getValue();
					}
				}
			}
		}
		
		return null;
	}

}
