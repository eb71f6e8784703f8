/*
 * Maps one camt.054 version 08 entry, optionally narrowed to one entry-details block and one
 * transaction inside it, onto the booking fields inherited from BaseBooking. The constructor fills
 * the fields eagerly, in order: amount, sign and currency; reversal, status and batch count;
 * charges; bank transaction codes; parties and agents, by direction; the mandate id; and finally
 * the direct debit flag. The remaining getters read the held XML objects on demand, each trying
 * its sources in a fixed priority order. Most getters dereference ntry without a null check, so a
 * booking built with a null entry only supports the charge getters and the transaction-only
 * getters.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05400108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05400108.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05400108.BatchInformation2;
import de.garvovio.format.iso20022.camt05400108.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05400108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05400108.EntryDetails9;
import de.garvovio.format.iso20022.camt05400108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05400108.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05400108.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05400108.Max105Text;
import de.garvovio.format.iso20022.camt05400108.Max140Text;
import de.garvovio.format.iso20022.camt05400108.Max35Text;
import de.garvovio.format.iso20022.camt05400108.Party40Choice;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;
import de.garvovio.format.iso20022.camt05400108.StructuredRemittanceInformation16;
import de.garvovio.format.iso20022.camt05400108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05400108.TransactionParties6;
import de.garvovio.format.iso20022.camt05400108.TransactionReferences6;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt05400108Booking extends BaseBooking {
	
	/**
	 * Source objects kept for the on-demand getters; details and transaction may be null, in which
	 * case entry-level data or null is returned instead.
	 */
	private final ReportEntry10 ntry;
	private final EntryDetails9 details;
	private final EntryTransaction10 transaction;
	
	/**
	 * Null when neither the transaction nor the entry carries a charges block.
	 */
	private final BigDecimal totalChargesAmount, calculatedTotalChargesAmount;
	private final String totalChargesCurrencyCode, uniqueCurrencyCode;
	/**
	 * Never null: when charges exist, exactly one list holds the records and the other is empty.
	 */
	private final List<ChargeRecord> chargesRecordsOnTxLevel, chargesRecordsOnNtryLevel;

	public Camt05400108Booking(ReportEntry10 ntry, EntryDetails9 details, EntryTransaction10 transaction) {
		this.ntry = ntry;
		this.details = details;
		this.transaction = transaction;
		if (ntry != null) {
			// With exactly one details block holding exactly one transaction, the entry amount
			// equals the transaction amount and is used directly; for example, an entry batching
			// three transactions takes the util path, which also looks at the transaction.
			if ( (ntry.getNtryDtlss().size() == 1) && (((EntryDetails9) ntry.getNtryDtlss().get(0)).getTxDtlss().size() == 1) ) {
				this.amount = Camt05400108Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
			} else {
				this.amount = Camt05400108Util.getAmount(transaction, ntry);
			}
			// The sign comes from the entry's credit/debit indicator, not from the amount value.
			setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
			this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
			// A missing reversal indicator counts as false here; it can still become true through
			// the GVC check further down.
			if (ntry.getRvslInd() != null) this.isReversal = ntry.getRvslInd().booleanValue(); else this.isReversal = false;
			// Status is only set when the code alternative of the status choice is present.
			if (ntry.getSts().getChoice1().getCd() != null) this.status = ntry.getSts().getChoice1().getCd().getValue();
			if (ntry.getNtryRef() != null) this.ntryRef = ntry.getNtryRef().getValue();
		}
		if (details != null) {
			BatchInformation2 btch = details.getBtch();
			// A non-numeric NbOfTxs text makes valueOf throw, and that exception is swallowed, so
			// nbOfTxs stays unset.
			if ( (btch != null) && (btch.getNbOfTxs() != null) ) try { this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue()); } catch (Exception ignore) { }
		}
		
		Charges charges = null;
		// Transaction-level charges win; entry-level charges are only used when the transaction is
		// absent or has none.
		if ( (transaction != null) && (transaction.getChrgs() != null) ) {
			charges = new Camt05400108Charges(transaction.getChrgs());
			this.chargesRecordsOnTxLevel = charges.getChargeRecords();
			this.chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
		} else if ( (ntry != null) && (ntry.getChrgs() != null) ) {
			charges = new Camt05400108Charges(ntry.getChrgs());
			this.chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
			this.chargesRecordsOnNtryLevel = charges.getChargeRecords();
		} else {
			this.chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
			this.chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
		}
		if (charges != null) {
			this.totalChargesAmount = charges.getTotalAmount();
			this.totalChargesCurrencyCode = charges.getCurrencyCode();
			this.calculatedTotalChargesAmount = charges.getCalculatedTotalAmount();
			this.uniqueCurrencyCode = charges.getUniqueCurrencyCode();
		} else {
			this.totalChargesAmount = null;
			this.totalChargesCurrencyCode = null;
			this.calculatedTotalChargesAmount = null;
			this.uniqueCurrencyCode = null;
		}
		
		// extract bank transaction code
		BankTransactionCodeStructure4 btc = null;
		// The transaction's code takes priority; the entry's code is used only when there is no
		// transaction or it has no code. extractBTC itself ignores a null code.
		if (transaction != null) {
			btc = transaction.getBkTxCd();
			if (btc != null) extractBTC(btc);
		}
		if ( (btc == null) && (ntry != null) ) extractBTC(ntry.getBkTxCd());

		// calculate reversal indicator
		if (!this.isReversal) this.isReversal = CMUtil.isReversal(this.getGvc());
		
		if (transaction != null) {
			TransactionParties6 rltdPties = transaction.getRltdPties();
			if (rltdPties != null) {
				Party40Choice cdtr = rltdPties.getCdtr(); // creditor
				Party40Choice dbtr = rltdPties.getDbtr(); // debitor
				// Direction decides the mapping: when the counterparty is the creditor, the
				// creditor side fills the counterparty fields and the debtor side fills the local
				// ones; otherwise the two sides swap.
				if (isCounterPartyCreditor()) {
					this.counterParty = Camt05400108Util.getPartyName(cdtr);
					this.counterPartyAccount = Camt05400108Util.getAccount(rltdPties.getCdtrAcct());
					// The creditor id is only read when the party choice exists; a choice without
					// its Pty alternative goes into getCreditorId as null.
					if (cdtr != null) this.counterPartyCreditorId = Camt05400108Util.getCreditorId(cdtr.getChoice1().getPty());
					this.ultimateCounterParty = Camt05400108Util.getPartyName(rltdPties.getUltmtCdtr());
					this.localParty = Camt05400108Util.getPartyName(dbtr);
					this.localPartyAccount = Camt05400108Util.getAccount(rltdPties.getDbtrAcct());
					if (dbtr != null) this.localPartyCreditorId = Camt05400108Util.getCreditorId(dbtr.getChoice1().getPty());
					this.ultimateLocalParty = Camt05400108Util.getPartyName(rltdPties.getUltmtDbtr());
				} else {
					this.counterParty = Camt05400108Util.getPartyName(dbtr);
					this.counterPartyAccount = Camt05400108Util.getAccount(rltdPties.getDbtrAcct());
					if (dbtr != null) this.counterPartyCreditorId = Camt05400108Util.getCreditorId(dbtr.getChoice1().getPty());
					this.ultimateCounterParty = Camt05400108Util.getPartyName(rltdPties.getUltmtDbtr());
					this.localParty = Camt05400108Util.getPartyName(cdtr);
					this.localPartyAccount = Camt05400108Util.getAccount(rltdPties.getCdtrAcct());
					if (cdtr != null) this.localPartyCreditorId = Camt05400108Util.getCreditorId(cdtr.getChoice1().getPty());
					this.ultimateLocalParty = Camt05400108Util.getPartyName(rltdPties.getUltmtCdtr());
				}
			}
			TransactionAgents5 rltdAgts = transaction.getRltdAgts();
			if (rltdAgts != null) {
				// The agents follow the same direction rule as the parties, giving the
				// counterparty's and the local bank's BIC.
				if (isCounterPartyCreditor()) {
					this.counterPartyBankCode = Camt05400108Util.getBic(rltdAgts.getCdtrAgt());
					this.localPartyBankCode = Camt05400108Util.getBic(rltdAgts.getDbtrAgt());
				} else {
					this.counterPartyBankCode = Camt05400108Util.getBic(rltdAgts.getDbtrAgt());
					this.localPartyBankCode = Camt05400108Util.getBic(rltdAgts.getCdtrAgt());
				}
			}
			TransactionReferences6 refs = transaction.getRefs();
			if ( (refs != null) && (refs.getMndtId() != null) ) {
				this.mandateId = transaction.getRefs().getMndtId().getValue();
			}
		}
		
		// Runs last, so it sees the codes, parties and mandate id set above.
		determineDirectDebitFlag();
	}	
	
	/**
	 * Fills domain, family and sub-family from the ISO domain block, then passes any proprietary
	 * code to evaluateTransactionCode before the GVC is derived from the ISO codes.
	 */
	private void extractBTC(BankTransactionCodeStructure4 btc) {
		if (btc != null) {
			BankTransactionCodeStructure5 domn = btc.getDomn(); 
			if (domn != null) {
				this.domainCode = domn.getCd().getValue();
				this.familyCode = domn.getFmly().getCd().getValue();
				this.subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
			}
			if (btc.getPrtry() != null) evaluateTransactionCode(btc.getPrtry().getCd().getValue());
			determineGvcFromISOBtc();
		}
	}	
	
	/**
	 * Both dates come from the entry only, through its date-or-datetime choice.
	 */
	public Date getBookingDate() {
		return Camt05400108Util.getDateFromChoice(ntry.getBookgDt());
	}

	public Date getValueDate() {
		return Camt05400108Util.getDateFromChoice(ntry.getValDt());
	}	
	
	/**
	 * Priority: the entry's additional-info message id, then the transaction's InstrId, then
	 * ClrSysRef, skipping the NOTPROVIDED placeholder. Example: InstrId "NOTPROVIDED" and
	 * ClrSysRef "X1" give "X1".
	 */
	public String getDtiReference() {
		if ( (ntry.getAddtlInfInd() != null) && (ntry.getAddtlInfInd().getMsgId() != null) ) {
			return ntry.getAddtlInfInd().getMsgId().getValue(); // prio 1
		}
		if ( (transaction != null) && (transaction.getRefs() != null) ) { // prio 2
			String s = Camt05400108Util.getValue(transaction.getRefs().getInstrId());
			if ( (s != null) && (!"NOTPROVIDED".equals(s)) ) return s;
			s = Camt05400108Util.getValue(transaction.getRefs().getClrSysRef());
			if ( (s != null) && (!"NOTPROVIDED".equals(s)) ) return s;
		}
		return null;
	}
	
	/**
	 * Falls back from the entry's message id to the batch message id, then to the transaction's
	 * reference message id.
	 */
	public String getMsgId() {
		if ( (ntry.getAddtlInfInd() != null) && (ntry.getAddtlInfInd().getMsgId() != null) ) {
			return ntry.getAddtlInfInd().getMsgId().getValue();
		} else if ( (details != null) && (details.getBtch() != null) && (details.getBtch().getMsgId() != null) ) {
			return details.getBtch().getMsgId().getValue();
		} else if ( (transaction != null) && (transaction.getRefs() != null) && (transaction.getRefs().getMsgId() != null) ) {
			return transaction.getRefs().getMsgId().getValue();
		}
		return null;
	}

	/**
	 * The batch's payment information id is preferred over the one in the transaction references.
	 */
	public String getPmtInfId() {
		if ( (details != null) && (details.getBtch() != null) && (details.getBtch().getPmtInfId() != null) ) {
			return details.getBtch().getPmtInfId().getValue();
		} else if ( (transaction != null) && (transaction.getRefs() != null) && (transaction.getRefs().getPmtInfId() != null) ) {
			return transaction.getRefs().getPmtInfId().getValue();
		}
		return null;
	}

	public String getEndToEndId() {
		if ( (transaction != null) && (transaction.getRefs() != null) && (transaction.getRefs().getEndToEndId() != null) ) {
			return transaction.getRefs().getEndToEndId().getValue();
		}
		return null;
	}
	
	public String getTransactionId() {
		if ( (transaction != null) && (transaction.getRefs() != null) && (transaction.getRefs().getTxId() != null) ) {
			return transaction.getRefs().getTxId().getValue();
		}
		return null;
	}

	public String getInstructionId() {
		if ( (transaction != null) && (transaction.getRefs() != null) && (transaction.getRefs().getInstrId() != null) ) {
			return transaction.getRefs().getInstrId().getValue();
		}
		return null;
	}

	public String getBankReference() {
		if (ntry.getAcctSvcrRef() != null) return ntry.getAcctSvcrRef().getValue();
		return null;
	}

	/**
	 * The transaction's text is preferred over the entry's. Return-information lines are appended
	 * one per line, for example base "A" with lines "R1" and "R2" gives "A\nR1\nR2". Without base
	 * text there is no leading newline.
	 */
	public String getAdditionalInformation() {
		String additionalInfo = null;
		if ( (transaction != null) && (transaction.getAddtlTxInf() != null) ) {
			additionalInfo = transaction.getAddtlTxInf().getValue();
		} else if ( ntry.getAddtlNtryInf() != null ) {
			additionalInfo = ntry.getAddtlNtryInf().getValue();
		}
		if ( (transaction != null) && (transaction.getRtrInf() != null) && (transaction.getRtrInf().getAddtlInfs() != null) ) {
			@SuppressWarnings("unchecked")
			List<Max105Text> addtlInfs = (List<Max105Text>) transaction.getRtrInf().getAddtlInfs();
			if (addtlInfs != null) {
				StringBuilder buf = (additionalInfo == null) ? new StringBuilder() : new StringBuilder(additionalInfo);
				for (Max105Text rejAddInf : addtlInfs) {
					if (buf.length() > 0) buf.append('\n');
					buf.append(rejAddInf.getValue());
				}
				return buf.toString();
			}
		}
		return additionalInfo;
	}

	/**
	 * The instructed amount is signed with the entry's credit/debit indicator, not a
	 * transaction-level one.
	 */
	public BigDecimal getOriginalAmount() {
		if (transaction != null) {
			AmountAndCurrencyExchange3 amountDetails = transaction.getAmtDtls();
			if ( (amountDetails != null) && (amountDetails.getInstdAmt() != null) ) 
				return Camt05400108Util.getAmount(amountDetails.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
		}
		return null;
	}

	public Currency getOriginalCurrency() {
		if (transaction != null) {
			AmountAndCurrencyExchange3 amountDetails = transaction.getAmtDtls();
			if ( (amountDetails != null) && (amountDetails.getInstdAmt() != null) ) 
				return Currency.getInstance(amountDetails.getInstdAmt().getAmt().getCcy().getValue());
		}
		return null;
	}
	
	/**
	 * The counter-value amount is signed the same way, with the entry's indicator.
	 */
	public BigDecimal getConvertedAmount() {
		if (transaction != null) {
			AmountAndCurrencyExchange3 amountDetails = transaction.getAmtDtls();
			if ( (amountDetails != null) && (amountDetails.getCntrValAmt() != null) ) 
				return Camt05400108Util.getAmount(amountDetails.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
		}
		return null;
	}

	public Currency getConvertedCurrency() {
		if (transaction != null) {
			AmountAndCurrencyExchange3 amountDetails = transaction.getAmtDtls();
			if ( (amountDetails != null) && (amountDetails.getCntrValAmt() != null) ) 
				return Currency.getInstance(amountDetails.getCntrValAmt().getAmt().getCcy().getValue());
		}
		return null;
	}

	/**
	 * The rate is only taken from the counter-value amount's currency exchange block.
	 */
	public BigDecimal getExchangeRate() {
		if (transaction != null) {
			AmountAndCurrencyExchange3 amountDetails = transaction.getAmtDtls();
			if ( (amountDetails != null) && (amountDetails.getCntrValAmt() != null) && (amountDetails.getCntrValAmt().getCcyXchg() != null) ) {
				CurrencyExchange5 currencyExchange = amountDetails.getCntrValAmt().getCcyXchg();
				if (currencyExchange.getXchgRate() != null)
					return currencyExchange.getXchgRate().getValue();
			}
		}
		return null;
	}

	@Override
	public BigDecimal getTotalChargesAmount() {
		return this.totalChargesAmount;
	}

	@Override
	public String getTotalChargesCurrencyCode() {
		return this.totalChargesCurrencyCode;
	}

	@Override
	public BigDecimal getCalculatedTotalChargesAmount() {
		return this.calculatedTotalChargesAmount;
	}

	/**
	 * The currency of the calculated total is the charges' unique currency code, which is null
	 * when there are no charges.
	 */
	@Override
	public String getCalculatedTotalChargesCurrencyCode() {
		return this.uniqueCurrencyCode;
	}

	@Override
	public List<ChargeRecord> getChargesRecordsOnTxLevel() {
		return this.chargesRecordsOnTxLevel;
	}

	@Override
	public List<ChargeRecord> getChargesRecordsOnNtryLevel() {
		return this.chargesRecordsOnNtryLevel;
	}

	/**
	 * Unstructured lines come first, in document order, followed by one line per structured block.
	 * Returns null instead of an empty array when no transaction, no remittance info or no lines
	 * exist.
	 */
	public String[] getPurpose() {
		if (transaction != null) {
			if (transaction.getRmtInf() != null) {
				List<String> purpose = new ArrayList<String>();
				List<?> ustrds = transaction.getRmtInf().getUstrds(); // unstructured purpose lines
				if ( (ustrds != null) && (ustrds.size() > 0) ) {
					for (Max140Text part : (List<Max140Text>) ustrds) purpose.add(Camt05400108Util.getValue(part));
				}
				List<?> strds = transaction.getRmtInf().getStrds(); // structured purpose blocks
				if ( (strds != null) && (strds.size() > 0) ) {
					for (StructuredRemittanceInformation16 part : (List<StructuredRemittanceInformation16>) strds) {
						// A SCOR creditor reference contributes just its reference text; every
						// other structured block is serialized as a whole.
						if (isStructuredCreditorReference(part.getCdtrRefInf())) {// Strukturierte Glaeubigerreferenz
							purpose.add(Camt05400108Util.getValue(part.getCdtrRefInf().getRef()));
						} else {
							purpose.add(getStructuredPurposeTag(part));
						}
					}
				}
				if (!purpose.isEmpty()) return purpose.toArray(new String[purpose.size()]); 
			}
		}		
		return null;
	}

	/**
	 * Only the code alternative is checked, so a proprietary reference type never counts as SCOR.
	 */
	private boolean isStructuredCreditorReference(CreditorReferenceInformation2 cr) {
		if ( (cr != null) && (cr.getTp() != null) && 
			 (cr.getTp().getCdOrPrtry().getChoice1().getCd() != null) ) 
			return "SCOR".equals(cr.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
		return false;
	}
	
	/**
	 * Prints the block as non-indented XML into the content handler, whose toString gives the
	 * single purpose line.
	 */
	private String getStructuredPurposeTag(StructuredRemittanceInformation16 strd) {
		StrdPurposeContentHandler handler = new StrdPurposeContentHandler(); 
		XmlWriter xmlWriter = new XmlWriter(handler);
		xmlWriter.setIndenting(false); // suppress line breaks
		strd.printOut("", xmlWriter);
		return handler.toString(); 
	}	
	
	/**
	 * The ISO purpose code is preferred; the proprietary text is used only when no code is given.
	 */
	public String getPurposeCode() {
		if ( (transaction != null) && (transaction.getPurp() != null) ) {
			ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
			if (cd != null) return cd.getValue(); else {
				Max35Text prtry = transaction.getPurp().getChoice1().getPrtry();
				if (prtry != null) return prtry.getValue();
			}
		}
		return null;
	}

    /**
     * Only the coded return reason is reported; a proprietary reason yields null.
     */
    public String getRejectionCode() {
		if ( (transaction != null) && (transaction.getRtrInf() != null) && (transaction.getRtrInf().getRsn() != null) ) {
			ExternalReturnReason1Code externalCode = transaction.getRtrInf().getRsn().getChoice1().getCd();
			if (externalCode != null) {
				return externalCode.getValue();
			}
		}
		return null;
	}	

}
