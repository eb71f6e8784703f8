/*
 * Turns one camt.052.001.08 report entry, together with one of its entry-detail blocks and one
 * transaction (each of which may be null), into the common booking model of BaseBooking. The
 * constructor computes most values up front and writes them into inherited fields: amount, sign,
 * currency, reversal and status, batch size, charges, bank transaction codes, party and agent
 * roles, and the mandate. Most getters instead read the XML model on each call. Where both levels
 * carry data, transaction-level charges and bank transaction code take precedence over the
 * entry-level ones.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05200108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05200108.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05200108.BatchInformation2;
import de.garvovio.format.iso20022.camt05200108.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05200108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05200108.EntryDetails9;
import de.garvovio.format.iso20022.camt05200108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05200108.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05200108.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05200108.Max105Text;
import de.garvovio.format.iso20022.camt05200108.Max140Text;
import de.garvovio.format.iso20022.camt05200108.Max35Text;
import de.garvovio.format.iso20022.camt05200108.Party40Choice;
import de.garvovio.format.iso20022.camt05200108.ReportEntry10;
import de.garvovio.format.iso20022.camt05200108.StructuredRemittanceInformation16;
import de.garvovio.format.iso20022.camt05200108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05200108.TransactionParties6;
import de.garvovio.format.iso20022.camt05200108.TransactionReferences6;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt05200108Booking	extends BaseBooking
{
	private final ReportEntry10				ntry;					// may be null

	private final EntryDetails9				details;				// may be null
	/**
	 * May be null: the constructor and the getters fall back to entry or detail data when no
	 * transaction is given.
	 */
	private final EntryTransaction10		transaction;
	/**
	 * These four values are copied from the chosen Charges object and are all null when neither
	 * the transaction nor the entry has a charges block.
	 */
	private final BigDecimal				totalChargesAmount;
	private final String					totalChargesCurrencyCode;
	private final BigDecimal		        calculatedTotalChargesAmount;
	private final String					uniqueCurrencyCode;
	/**
	 * At most one of these two lists holds records, depending on whether charges came from the
	 * transaction or the entry; the other is an empty list, so neither is ever null.
	 */
	private final List<ChargeRecord>		chargesRecordsOnTxLevel;
	private final List<ChargeRecord>		chargesRecordsOnNtryLevel;

	public Camt05200108Booking(final ReportEntry10 ntry, final EntryDetails9 details, final EntryTransaction10 transaction)
	{
		this.ntry = ntry;
		this.details = details;
		this.transaction = transaction;

		if (ntry != null)
		{
			// An entry with exactly one detail block holding exactly one transaction uses the
			// entry amount directly. Any other shape, for example one detail block with three
			// TxDtls, derives the amount through the transaction-aware overload instead.
			if (ntry.getNtryDtlss().size() == 1 && ((EntryDetails9) ntry.getNtryDtlss().get(0)).getTxDtlss().size() == 1)
				amount = Camt05200108Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
			else
				amount = Camt05200108Util.getAmount(transaction, ntry);
			setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
			currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());

			// A missing reversal indicator counts as false here, but it may still be switched to
			// true further down from the GVC.
			if (ntry.getRvslInd() != null)
				isReversal = ntry.getRvslInd().booleanValue();
			else
				isReversal = false;

			// Only a coded status is taken; a proprietary status leaves the inherited status field
			// unchanged.
			if (ntry.getSts().getChoice1().getCd() != null)
				status = ntry.getSts().getChoice1().getCd().getValue();

			if (ntry.getNtryRef() != null)
				ntryRef = ntry.getNtryRef().getValue();
		}

		if (details != null)
		{
			final BatchInformation2 btch = details.getBtch();
			if (btch != null && btch.getNbOfTxs() != null)
			{
				// A non-numeric NbOfTxs such as "abc" is swallowed here, so nbOfTxs keeps whatever
				// value it had before.
				try
				{
					final String nbOfTxsString = btch.getNbOfTxs().getValue();
					nbOfTxs = Integer.valueOf(nbOfTxsString);
				}
				catch (Exception e)
				{
				}
			}
		}

		// Charges are read from the transaction when it has them and from the entry otherwise,
		// never from both.
		Charges charges = null;
		if (transaction != null && transaction.getChrgs() != null)
		{
			charges = new Camt05200108Charges(transaction.getChrgs());
			chargesRecordsOnTxLevel = charges.getChargeRecords();
			chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
		}
		else if (ntry != null && ntry.getChrgs() != null)
		{
			charges = new Camt05200108Charges(ntry.getChrgs());
			chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
			chargesRecordsOnNtryLevel = charges.getChargeRecords();
		}
		else
		{
			chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
			chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
		}
		if (charges != null)
		{
			totalChargesAmount = charges.getTotalAmount();
			totalChargesCurrencyCode = charges.getCurrencyCode();
			calculatedTotalChargesAmount = charges.getCalculatedTotalAmount();
			uniqueCurrencyCode = charges.getUniqueCurrencyCode();
		}
		else
		{
			totalChargesAmount = null;
			totalChargesCurrencyCode = null;
			calculatedTotalChargesAmount = null;
			uniqueCurrencyCode = null;
		}

		// The transaction's code is preferred. If there is no transaction, or its BkTxCd is null,
		// btc stays null and the entry's code is used instead.
		BankTransactionCodeStructure4 btc = null;
		if (transaction != null)
		{
			btc = transaction.getBkTxCd();
			if (btc != null)
				extractBTC(btc);
		}
		if (btc == null && ntry != null)
		{
			btc = ntry.getBkTxCd();
			extractBTC(btc);
		}

		// This check runs after the code extraction above, so getGvc sees the codes just read; it
		// can only turn the reversal flag on, never off.
		if (!isReversal)
			isReversal = CMUtil.isReversal(getGvc());

		if (transaction != null)
		{
			final TransactionParties6 parties = transaction.getRltdPties();
			if (parties != null)
			{
				final Party40Choice cdtr = parties.getCdtr();
				final Party40Choice dbtr = parties.getDbtr();
				// The same creditor/debtor roles are mapped in both branches, only swapped. When
				// the counter party is the creditor, creditor name, account, id and ultimate party
				// become the counter-party fields and the debtor ones become local; otherwise the
				// mapping is reversed.
				if (isCounterPartyCreditor())
				{
					counterParty = Camt05200108Util.getPartyName(cdtr);
					counterPartyAccount= Camt05200108Util.getAccount(parties.getCdtrAcct());
					// The creditor id is only looked up when the party element exists, since it
					// reads through getChoice1().getPty().
					if (cdtr != null)
						counterPartyCreditorId = Camt05200108Util.getCreditorId(cdtr.getChoice1().getPty());
					ultimateCounterParty = Camt05200108Util.getPartyName(parties.getUltmtCdtr());
					
					localParty = Camt05200108Util.getPartyName(dbtr);
					localPartyAccount = Camt05200108Util.getAccount(parties.getDbtrAcct());
					if (dbtr != null)
						localPartyCreditorId = Camt05200108Util.getCreditorId(dbtr.getChoice1().getPty());
					ultimateLocalParty = Camt05200108Util.getPartyName(parties.getUltmtDbtr());
				}
				else
				{
					counterParty = Camt05200108Util.getPartyName(dbtr);
					counterPartyAccount= Camt05200108Util.getAccount(parties.getDbtrAcct());
					if (dbtr != null)
						counterPartyCreditorId = Camt05200108Util.getCreditorId(dbtr.getChoice1().getPty());
					ultimateCounterParty = Camt05200108Util.getPartyName(parties.getUltmtDbtr());

					localParty = Camt05200108Util.getPartyName(cdtr);
					localPartyAccount = Camt05200108Util.getAccount(parties.getCdtrAcct());
					if (cdtr != null)
						localPartyCreditorId = Camt05200108Util.getCreditorId(cdtr.getChoice1().getPty());
					ultimateLocalParty = Camt05200108Util.getPartyName(parties.getUltmtCdtr());
				}
			}

			final TransactionAgents5 agents = transaction.getRltdAgts();
			if (agents != null)
			{
				// Agent BICs follow the same role decision as the parties above, so the bank codes
				// stay paired with the matching party.
				if (isCounterPartyCreditor())
				{
					counterPartyBankCode = Camt05200108Util.getBic(agents.getCdtrAgt());
					localPartyBankCode = Camt05200108Util.getBic(agents.getDbtrAgt());
				}
				else
				{
					counterPartyBankCode = Camt05200108Util.getBic(agents.getDbtrAgt());
					localPartyBankCode = Camt05200108Util.getBic(agents.getCdtrAgt());
				}
			}

			final TransactionReferences6 refs = transaction.getRefs();
			if (refs != null && refs.getMndtId() != null)
				mandateId = transaction.getRefs().getMndtId().getValue();
		}

		// Called last, after codes, parties and mandate id have been set.
		determineDirectDebitFlag();
	}

	/**
	 * Reads the ISO domain, family and sub-family codes, then passes any proprietary code to
	 * evaluateTransactionCode, then derives the GVC. A null argument is ignored, because the
	 * entry-level fallback may pass a null BkTxCd.
	 */
	private void extractBTC(final BankTransactionCodeStructure4 btc)
	{
		if (btc != null)
		{
			final BankTransactionCodeStructure5 code = btc.getDomn();
			if (code != null)
			{
				domainCode= code.getCd().getValue();
				familyCode = code.getFmly().getCd().getValue();
				subFamilyCode = code.getFmly().getSubFmlyCd().getValue();
			}
			if (btc.getPrtry() != null)
			{
				final String value = btc.getPrtry().getCd().getValue();
				evaluateTransactionCode(value);
			}
			determineGvcFromISOBtc();
		}
	}

	@Override
	public Date getBookingDate()
	{
		return Camt05200108Util.getDateFromChoice(ntry.getBookgDt());
	}

	@Override
	public Date getValueDate()
	{
		return Camt05200108Util.getDateFromChoice(ntry.getValDt());
	}

	@Override
	public String getDtiReference()
	{
		// Lookup order: the message id from AddtlInfInd, then InstrId, then ClrSysRef. Reference
		// values equal to "NOTPROVIDED" are skipped, so they fall through to the next source.
		if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
			return ntry.getAddtlInfInd().getMsgId().getValue();

		if (transaction != null && transaction.getRefs() != null)
		{
			String value = Camt05200108Util.getValue(transaction.getRefs().getInstrId());
			if (value != null && !"NOTPROVIDED".equals(value))
				return value;
			final String clrSysRef = Camt05200108Util.getValue(transaction.getRefs().getClrSysRef());
			if (clrSysRef != null && !"NOTPROVIDED".equals(clrSysRef))
				return clrSysRef;
		}

		return null;
	}

	@Override
	public String getMsgId()
	{
		// Lookup order: entry AddtlInfInd, then batch, then transaction references; the first
		// present message id wins.
		if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
			return ntry.getAddtlInfInd().getMsgId().getValue();

		if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null)
			return details.getBtch().getMsgId().getValue();

		if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null)
			return transaction.getRefs().getMsgId().getValue();

		return null;
	}

	@Override
	public String getPmtInfId()
	{
		// Batch payment-information id first, then the transaction's own reference.
		if (details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null)
			return details.getBtch().getPmtInfId().getValue();
			
		if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getPmtInfId() != null)
			return transaction.getRefs().getPmtInfId().getValue();

		return null;
	}

	@Override
	public String getEndToEndId()
	{
		if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getEndToEndId() != null)
			return transaction.getRefs().getEndToEndId().getValue();

		return null;
	}

	@Override
	public String getTransactionId()
	{
		if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getTxId() != null)
			return transaction.getRefs().getTxId().getValue();

		return null;
	}

	@Override
	public String getInstructionId()
	{
		if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getInstrId() != null)
			return transaction.getRefs().getInstrId().getValue();

		return null;
	}

	@Override
	public String getBankReference()
	{
		if (ntry.getAcctSvcrRef() != null)
			return ntry.getAcctSvcrRef().getValue();

		return null;
	}

	@Override
	public String getAdditionalInformation()
	{
		String addtlInf = null;

		// Transaction text takes precedence over entry text. Return-reason lines are then
		// appended, separated by newlines. For example, text "X" with reasons ["R1","R2"] gives
		// "X\nR1\nR2"; with no text it gives "R1\nR2".
		if (transaction != null && transaction.getAddtlTxInf() != null)
			addtlInf = transaction.getAddtlTxInf().getValue();
		else if (ntry.getAddtlNtryInf() != null)
			addtlInf = ntry.getAddtlNtryInf().getValue();

		if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getAddtlInfs() != null)
		{
			final List<Max105Text> retInfo = transaction.getRtrInf().getAddtlInfs();
			if (retInfo != null)
			{
				final StringBuilder value = addtlInf == null ? new StringBuilder() : new StringBuilder(addtlInf);
				for (final Max105Text each : retInfo)
				{
					if (value.length() > 0)
						value.append('\n');
					value.append(each.getValue());
				}
				return value.toString();
			}
		}

		return addtlInf;
	}

	@Override
	public BigDecimal getOriginalAmount()
	{
		if (transaction != null)
		{
			final AmountAndCurrencyExchange3 amts = transaction.getAmtDtls();
			if (amts != null && amts.getInstdAmt() != null)
				return Camt05200108Util.getAmount(amts.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
		}

		return null;
	}

	@Override
	public Currency getOriginalCurrency()
	{
		if (transaction != null)
		{
			final AmountAndCurrencyExchange3 amts = transaction.getAmtDtls();
			if (amts != null && amts.getInstdAmt() != null)
				return Currency.getInstance(amts.getInstdAmt().getAmt().getCcy().getValue());
		}

		return null;
	}

	@Override
	public BigDecimal getConvertedAmount()
	{
		if (transaction != null)
		{
			final AmountAndCurrencyExchange3 amts = transaction.getAmtDtls();
			// The counter-value amount is signed the same way, with the entry's indicator.
			if (amts != null && amts.getCntrValAmt() != null)
				return Camt05200108Util.getAmount(amts.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
		}

		return null;
	}

	@Override
	public Currency getConvertedCurrency()
	{
		if (transaction != null)
		{
			final AmountAndCurrencyExchange3 amts = transaction.getAmtDtls();
			if (amts != null && amts.getCntrValAmt() != null)
				return Currency.getInstance(amts.getCntrValAmt().getAmt().getCcy().getValue());
		}

		return null;
	}

	@Override
	public BigDecimal getExchangeRate()
	{
		if (transaction != null)
		{
			final AmountAndCurrencyExchange3 amts = transaction.getAmtDtls();
			// An exchange rate is only taken from the counter-value block; the instructed-amount
			// block is not consulted.
			if (amts != null && amts.getCntrValAmt() != null && amts.getCntrValAmt().getCcyXchg() != null)
			{
				final CurrencyExchange5 xchg = amts.getCntrValAmt().getCcyXchg();
				if (xchg.getXchgRate() != null)
					return xchg.getXchgRate().getValue();
			}
		}

		return null;
	}

	@Override
	public BigDecimal getTotalChargesAmount()
	{
		return totalChargesAmount;
	}

	@Override
	public String getTotalChargesCurrencyCode()
	{
		return totalChargesCurrencyCode;
	}

	@Override
	public BigDecimal getCalculatedTotalChargesAmount()
	{
	    return calculatedTotalChargesAmount;
	}

	@Override
    public String getCalculatedTotalChargesCurrencyCode()
    {
        return uniqueCurrencyCode;
    }

	@Override
	public List<ChargeRecord> getChargesRecordsOnTxLevel()
	{
		return chargesRecordsOnTxLevel;
	}

	@Override
    public List<ChargeRecord> getChargesRecordsOnNtryLevel()
    {
        return chargesRecordsOnNtryLevel;
    }

	@Override
	public String[] getPurpose()
	{
		// Unstructured lines come first, then one element per structured block. A block with an
		// SCOR-typed creditor reference contributes that reference; any other block contributes
		// its rendered XML text. Null is returned when the list ends up empty.
		if (transaction != null && transaction.getRmtInf() != null)
		{
			final List<String> purposes = new ArrayList<String>();
			final List<Max140Text> ustrd = transaction.getRmtInf().getUstrds();
			if (ustrd != null && ustrd.size() > 0)
				for (final Max140Text word : ustrd)
					purposes.add(Camt05200108Util.getValue(word));

			final List<StructuredRemittanceInformation16> structured = transaction.getRmtInf().getStrds();
			if (structured != null && structured.size() > 0)
			{
				for (final StructuredRemittanceInformation16 strd : structured)
				{
					final CreditorReferenceInformation2 cdtrRefInf = strd.getCdtrRefInf();
					if (isStructuredCreditorReference(cdtrRefInf))
						purposes.add(Camt05200108Util.getValue(cdtrRefInf.getRef()));
					else
						purposes.add(getStructuredPurposeTag(strd));
				}
			}

			if (!purposes.isEmpty())
			{
				return purposes.toArray(new String[purposes.size()]);
			}
		}

		return null;
	}

	private boolean isStructuredCreditorReference(final CreditorReferenceInformation2 cdtrRefInf)
	{
		// True only for a coded reference type equal to "SCOR"; a proprietary type or a missing
		// type gives false.
		if (cdtrRefInf != null && cdtrRefInf.getTp() != null && cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd() != null)
			return "SCOR".equals(cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
		return false;
	}

	private String getStructuredPurposeTag(final StructuredRemittanceInformation16 strd)
	{
		// Serialises the whole structured block, without indentation, into the content handler and
		// returns the handler's text form of it.
		final StrdPurposeContentHandler handler = new StrdPurposeContentHandler();
		final XmlWriter out = new XmlWriter(handler);
		out.setIndenting(false);
		strd.printOut("", out);
		return handler.toString();
	}

	@Override
	public String getPurposeCode()
	{
		// The coded purpose is preferred over the proprietary one.
		if (transaction != null && transaction.getPurp() != null)
		{
			final ExternalPurpose1Code purposeCode = transaction.getPurp().getChoice1().getCd();
			if (purposeCode != null)
				return purposeCode.getValue();

			final Max35Text proprietaryCode = transaction.getPurp().getChoice1().getPrtry();
			if (proprietaryCode != null)
				return proprietaryCode.getValue();
		}

		return null;
	}

	@Override
	public String getRejectionCode()
	{
		// Only a coded return reason is returned; a proprietary reason yields null.
		if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getRsn() != null)
		{
			final ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
			if (cd != null)
				return cd.getValue();
		}
		return null;
	}
}
