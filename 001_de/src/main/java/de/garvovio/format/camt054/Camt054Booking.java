/*
 * Adapts one camt.054 report entry, its optional batch details and an optional single transaction
 * into the BaseBooking view. The constructor works out amount, sign, currency, reversal state,
 * status, transaction count, charge records, bank transaction codes, party roles and mandate in
 * that order. Most getters read the wrapped objects on each call, preferring transaction data and
 * falling back to entry or batch data. The constructor tolerates a null entry, but the amount,
 * date, bank reference and several fallback getters dereference it, so they need a non-null entry.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05400102.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400102.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05400102.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05400102.BatchInformation2;
import de.garvovio.format.iso20022.camt05400102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05400102.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05400102.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05400102.EntryDetails1;
import de.garvovio.format.iso20022.camt05400102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05400102.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05400102.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05400102.Max105Text;
import de.garvovio.format.iso20022.camt05400102.Max140Text;
import de.garvovio.format.iso20022.camt05400102.Max35Text;
import de.garvovio.format.iso20022.camt05400102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05400102.ReportEntry2;
import de.garvovio.format.iso20022.camt05400102.StructuredRemittanceInformation7;
import de.garvovio.format.iso20022.camt05400102.TransactionAgents2;
import de.garvovio.format.iso20022.camt05400102.TransactionParty2;
import de.garvovio.format.iso20022.camt05400102.TransactionReferences2;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt054Booking extends BaseBooking  {

  /**
   * The entry supplies amount, currency, status and dates, and is the fallback source for charges,
   * bank transaction code and texts; details and transaction may each be null.
   */
  private final ReportEntry2 ntry;
  private final EntryDetails1 details;
  private final EntryTransaction2 transaction;
  /**
   * Stays null unless calculateTotalChargesAmount finds at least two charge records that all share
   * one currency.
   */
  private BigDecimal calculatedTotalChargesAmount = null;
  /**
   * Set together with calculatedTotalChargesAmount and cleared together with it when currencies
   * differ.
   */
  private String uniqueCurrencyCode = null;

  /** The charges records on the transaction level. */
  private final List<ChargeRecord> chargesRecordsOnTxLevel = new ArrayList<>();

  /** The charges records on the entry level. */
  private final List<ChargeRecord> chargesRecordsOnNtryLevel = new ArrayList<>();

  /**
   * The steps run in a fixed order: bank transaction codes are extracted before the reversal check
   * so that getGvc can see the GVC they produce, and determineDirectDebitFlag runs last, after
   * every field is set.
   */
  public Camt054Booking(ReportEntry2 ntry, EntryDetails1 details, EntryTransaction2 transaction) {
    super();
    this.ntry = ntry;
    this.details = details;
    this.transaction = transaction;

    if(ntry != null) {
      // Prefers the transaction amount over the entry amount, but the sign always comes from the
      // entry's credit/debit indicator.
      this.amount = internalGetAmount();
      this.setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
      this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());

      // A missing RvslInd counts as no reversal here; the GVC check further down can still turn it
      // into a reversal.
      if(ntry.getRvslInd() != null) {
        this.isReversal = ntry.getRvslInd().booleanValue();
      } else {
        this.isReversal = false;
      }

      this.status = ntry.getSts().getValue();

      if(ntry.getNtryRef() != null) {
        this.ntryRef = ntry.getNtryRef().getValue();
      }
    }

    if(details != null) {
      final BatchInformation2 btch = details.getBtch();
      if(btch != null && btch.getNbOfTxs() != null) {
        try {
          // Any parse failure, such as the text "12a", is swallowed, so nbOfTxs keeps whatever
          // value BaseBooking gives it.
          this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
        } catch(Exception e) {
          //Do nothing
        }
      }
    }

    // Transaction charges take precedence, and entry charges are read only when the transaction
    // has none, so at most one of the two lists is filled.
    if(transaction != null && transaction.getChrgss() != null && transaction.getChrgss().size() > 0) {
      for (final ChargesInformation6 information : transaction.getChrgss()) {
        chargesRecordsOnTxLevel.add(new Camt054ChargeRecord(information));
      }
      calculateTotalChargesAmount(chargesRecordsOnTxLevel);
    } else if(ntry != null && ntry.getChrgss() != null && ntry.getChrgss().size() > 0) {
      for (final ChargesInformation6 information : ntry.getChrgss()) {
        chargesRecordsOnNtryLevel.add(new Camt054ChargeRecord(information));
      }
      calculateTotalChargesAmount(chargesRecordsOnNtryLevel);
    }

    // btc stays null when there is no transaction or the transaction has no BkTxCd, and only then
    // is the entry's code used.
    BankTransactionCodeStructure4 btc = null;

    if(transaction != null) {
      btc = transaction.getBkTxCd();
      if (btc != null) {
        extractBTC(btc);
      }
    }

    if(btc == null && ntry != null) {
      extractBTC(ntry.getBkTxCd());
    }

    // This can only change false to true; an explicit RvslInd of true is never overridden by the
    // GVC.
    if(!isReversal) {
      isReversal = CMUtil.isReversal(getGvc());
    }

    if(transaction != null) {
      final TransactionParty2 rltdPties = transaction.getRltdPties();

      if(rltdPties != null) {
        final PartyIdentification32 cdtr = rltdPties.getCdtr();
        final PartyIdentification32 dbtr = rltdPties.getDbtr();

        // When the counter party is the creditor, the creditor fields fill the counter-party side
        // and the debtor fields fill the local side; the else branch swaps the roles.
        if (isCounterPartyCreditor()) {
          this.counterParty = Camt054Util.getPartyName(cdtr);
          this.counterPartyAccount = Camt054Util.getAccount(rltdPties.getCdtrAcct());
          this.counterPartyCreditorId = Camt054Util.getCreditorId(cdtr);
          this.ultimateCounterParty = Camt054Util.getPartyName(rltdPties.getUltmtCdtr());

          this.localParty = Camt054Util.getPartyName(dbtr);
          this.localPartyAccount = Camt054Util.getAccount(rltdPties.getDbtrAcct());
          this.localPartyCreditorId = Camt054Util.getCreditorId(dbtr);
          this.ultimateLocalParty = Camt054Util.getPartyName(rltdPties.getUltmtDbtr());
        } else {
          this.counterParty = Camt054Util.getPartyName(dbtr);
          this.counterPartyAccount = Camt054Util.getAccount(rltdPties.getDbtrAcct());
          this.counterPartyCreditorId = Camt054Util.getCreditorId(dbtr);
          this.ultimateCounterParty = Camt054Util.getPartyName(rltdPties.getUltmtDbtr());

          this.localParty = Camt054Util.getPartyName(cdtr);
          this.localPartyAccount = Camt054Util.getAccount(rltdPties.getCdtrAcct());
          this.localPartyCreditorId = Camt054Util.getCreditorId(cdtr);
          this.ultimateLocalParty = Camt054Util.getPartyName(rltdPties.getUltmtCdtr());
        }
      }

      final TransactionAgents2 rltdAgts = transaction.getRltdAgts();
      if(rltdAgts != null) {
        // The bank codes follow the same role split as the party fields above.
        if (isCounterPartyCreditor()) {
          this.counterPartyBankCode = Camt054Util.getBic(rltdAgts.getCdtrAgt());
          this.localPartyBankCode = Camt054Util.getBic(rltdAgts.getDbtrAgt());
        } else {
          this.counterPartyBankCode = Camt054Util.getBic(rltdAgts.getDbtrAgt());
          this.localPartyBankCode = Camt054Util.getBic(rltdAgts.getCdtrAgt());
        }
      }

      TransactionReferences2 refs = transaction.getRefs();
      if(refs != null && refs.getMndtId() != null) {
        this.mandateId = transaction.getRefs().getMndtId().getValue();
      }
    }

    determineDirectDebitFlag();
  }

  /**
   * Takes domain, family and sub-family from Domn, which must then carry a Fmly element. A
   * proprietary code goes to evaluateTransactionCode, and determineGvcFromISOBtc runs for any
   * non-null structure, even one with neither part.
   */
  private void extractBTC(final BankTransactionCodeStructure4 btc) {
    if(btc != null) {
      final BankTransactionCodeStructure5 domn = btc.getDomn();
      if(domn != null) {
        this.domainCode = domn.getCd().getValue();
        this.familyCode = domn.getFmly().getCd().getValue();
        this.subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
      }
      if(btc.getPrtry() != null) {
        evaluateTransactionCode(btc.getPrtry().getCd().getValue());
      }
      determineGvcFromISOBtc();
    }
  }

  /**
   * Sums the signed charge amounts only while every record has the same currency. For example, EUR
   * 2.50 and EUR 1.00 give 3.50 with code EUR, EUR 2.50 and USD 1.00 leave both fields null, and a
   * single record leaves them unset.
   */
  private void calculateTotalChargesAmount(final List<ChargeRecord> chargesRecords) {
    // At minimum two charges records are needed to calculate a total charges amount
    if(chargesRecords.size() > 1) {
      boolean allChargesRecordsHaveSameCurrencyCode = true;
      calculatedTotalChargesAmount = BigDecimal.ZERO;

      for (final ChargeRecord chargesRecord : chargesRecords) {
        if(allChargesRecordsHaveSameCurrencyCode) {
          final String currencyCode = chargesRecord.getCurrencyCode();
          // The first record fixes the reference currency. On the first mismatch both results are
          // reset, and the flag makes the loop ignore every remaining record.
          if(uniqueCurrencyCode != null && !uniqueCurrencyCode.equals(currencyCode)) {
            // Stop calculating the total charges amount if charges have 
            // different currencies
            allChargesRecordsHaveSameCurrencyCode = false;
            calculatedTotalChargesAmount = null;
            uniqueCurrencyCode = null;
          } else {
            if(uniqueCurrencyCode == null) {
              uniqueCurrencyCode = currencyCode;
            }
            calculatedTotalChargesAmount = calculatedTotalChargesAmount.add(chargesRecord.getAmount());    
          }
        }
      }
    }
  }

  /**
   * Uses TxAmt from the transaction's amount details when it is present, otherwise the entry
   * amount; both are signed with the entry's indicator.
   */
  private BigDecimal internalGetAmount() {
    if(transaction != null) {
      final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if(amtDtls != null && amtDtls.getTxAmt() != null) {
        return Camt054Util.getAmount(amtDtls.getTxAmt().getAmt(), ntry.getCdtDbtInd());
      }
    }
    return Camt054Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
  }

  /**
   * {@inheritDoc}
   **/
  public Date getBookingDate() {
    return Camt054Util.getDateFromChoice(ntry.getBookgDt());
  }

  /**
   * {@inheritDoc}
   **/
  public Date getValueDate() {
    return Camt054Util.getDateFromChoice(ntry.getValDt());
  }

  /**
   * {@inheritDoc}
   **/
  public String getDtiReference() {
    // Looks up, in this order, the entry's AddtlInfInd message id, the transaction InstrId and
    // then ClrSysRef. The literal "NOTPROVIDED" counts as absent, so two placeholder references
    // give null.
    if(ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
      return ntry.getAddtlInfInd().getMsgId().getValue();
    } else if(transaction != null && transaction.getRefs() != null) {
      String ref = Camt054Util.getValue(transaction.getRefs().getInstrId());
      if(ref == null || "NOTPROVIDED".equals(ref)) {
        ref = Camt054Util.getValue(transaction.getRefs().getClrSysRef());
        if(ref == null || "NOTPROVIDED".equals(ref)) {
          ref = null;
        }
      }
      return ref;
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getMsgId() {
    // Tries the entry's AddtlInfInd first, then the batch details, then the transaction
    // references, and the first one present wins.
    if(ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
      return ntry.getAddtlInfInd().getMsgId().getValue();
    } else if(details != null && details.getBtch() != null && details.getBtch().getMsgId() != null) {
      return details.getBtch().getMsgId().getValue();
    } else if(transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null) {
      return transaction.getRefs().getMsgId().getValue();
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getPmtInfId() {
    // The batch-level id wins over the transaction-level id.
    if(details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null) {
      return details.getBtch().getPmtInfId().getValue();
    } else if(transaction != null && transaction.getRefs() != null && transaction.getRefs().getPmtInfId() != null) {
      return transaction.getRefs().getPmtInfId().getValue();
    }

    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getEndToEndId() {
    if(transaction != null && transaction.getRefs() != null && transaction.getRefs().getEndToEndId() != null) {
      return transaction.getRefs().getEndToEndId().getValue();
    }

    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getTransactionId() {
    if(transaction != null && transaction.getRefs() != null && transaction.getRefs().getTxId() != null) {
      return transaction.getRefs().getTxId().getValue();
    }

    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getInstructionId() {
    if(transaction != null && transaction.getRefs() != null && transaction.getRefs().getInstrId() != null) {
      return transaction.getRefs().getInstrId().getValue();
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getBankReference() {
    if(ntry.getAcctSvcrRef() != null) {
      return ntry.getAcctSvcrRef().getValue();
    }

    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getAdditionalInformation() {
    // The transaction's additional text replaces the entry's rather than adding to it. Each
    // return-reason text is then appended on its own line; for example, base "X" with reasons "A"
    // and "B" gives "X\nA\nB", and with no base text the result starts at "A".
    String result = null;
    
    if(transaction != null && transaction.getAddtlTxInf() != null) {
      result = transaction.getAddtlTxInf().getValue();
    } else if(ntry.getAddtlNtryInf() != null) {
      result = ntry.getAddtlNtryInf().getValue();
    }

    if(transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getAddtlInfs() != null) {
      final List<Max105Text> addtlInfs = transaction.getRtrInf().getAddtlInfs();
      if(addtlInfs != null) {
        final StringBuilder rejectionAdditionalInfo = result == null ? new StringBuilder() : new StringBuilder(result);
        for (final Max105Text max105Text : addtlInfs) {
          if(rejectionAdditionalInfo.length() > 0) {
            rejectionAdditionalInfo.append('\n');
          }
          rejectionAdditionalInfo.append(max105Text.getValue());
        }
        result = rejectionAdditionalInfo.toString();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   **/
  public BigDecimal getOriginalAmount() {
    // Gives the instructed amount, signed by the entry's credit/debit indicator, or null when the
    // transaction carries none.
    if(transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if(amtDtls != null && amtDtls.getInstdAmt() != null) {
        return Camt054Util.getAmount(amtDtls.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public Currency getOriginalCurrency() {
    if(transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if(amtDtls != null && amtDtls.getInstdAmt() != null) {
        return Currency.getInstance(amtDtls.getInstdAmt().getAmt().getCcy().getValue());
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public BigDecimal getConvertedAmount() {
    // Gives the counter-value amount, with the same sign rule as the booked amount.
    if(transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();

      if(amtDtls != null && amtDtls.getCntrValAmt() != null) {
        return Camt054Util.getAmount(amtDtls.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public Currency getConvertedCurrency() {
    if(transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if(amtDtls != null && amtDtls.getCntrValAmt() != null) {
        return Currency.getInstance(amtDtls.getCntrValAmt().getAmt().getCcy().getValue());
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public BigDecimal getExchangeRate() {
    // The rate is read only from the counter-value amount's currency exchange, never from the
    // instructed amount.
    if(transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if(amtDtls != null && amtDtls.getCntrValAmt() != null && amtDtls.getCntrValAmt().getCcyXchg() != null) {
        CurrencyExchange5 ccyXchg = amtDtls.getCntrValAmt().getCcyXchg();
        if(ccyXchg.getXchgRate() != null) {
          return ccyXchg.getXchgRate().getValue();
        }
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BigDecimal getTotalChargesAmount() {
      // Always null here; totals for this format come only from getCalculatedTotalChargesAmount.
      return null;
  }

  @Override
  public String getTotalChargesCurrencyCode() {
      return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCalculatedTotalChargesCurrencyCode() {
      // Null when there are fewer than two charge records or their currencies differ.
      return uniqueCurrencyCode;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BigDecimal getCalculatedTotalChargesAmount() {
      return calculatedTotalChargesAmount;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ChargeRecord> getChargesRecordsOnTxLevel() {
      // Returns the live list rather than a copy, so a caller's changes show in this booking.
      return chargesRecordsOnTxLevel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ChargeRecord> getChargesRecordsOnNtryLevel() {
      return chargesRecordsOnNtryLevel;
  }

  /**
   * {@inheritDoc}
   **/
  public String[] getPurpose() {
    // Collects all unstructured lines first, then one field for each structured block. A block
    // with a SCOR creditor reference adds just the reference text; any other block adds its
    // serialized XML. It returns null when no field was collected.
    if(transaction != null && transaction.getRmtInf() != null) {
      final List<String> purposeFields = new ArrayList<>();
      final List<Max140Text> ustrds = transaction.getRmtInf().getUstrds();

      if(ustrds != null && ustrds.size() > 0) {
        for (final Max140Text max140Text : ustrds) {
          purposeFields.add(Camt054Util.getValue(max140Text));
        }
      }
      final List<StructuredRemittanceInformation7> strds = transaction.getRmtInf().getStrds();
      if(strds != null && strds.size() > 0) {
        for (final StructuredRemittanceInformation7 information : strds) {
          if(isStructuredCreditorReference(information.getCdtrRefInf())) {
            purposeFields.add(Camt054Util.getValue(information.getCdtrRefInf().getRef()));
          } else {
            purposeFields.add(getStructuredPurposeTag(information));
          }
        }
      }

      if(!purposeFields.isEmpty()) {
        return (String[])purposeFields.toArray(new String[purposeFields.size()]);
      }
    }
    return null;
  }


  /**
   * Determines if a {@link CreditorReferenceInformation2} object is a structured creditor reference.
   *
   * @param creditorReferenceInformation The creditor reference information to analyze.
   * @return <code>true</code> if it is a structured creditor reference; <code>false</code> otherwise.
   */
  private boolean isStructuredCreditorReference(final CreditorReferenceInformation2 creditorReferenceInformation) {
    // When Tp is present, its CdOrPrtry element must be present too; only a coded type equal to
    // "SCOR" counts, and a proprietary type returns false.
    if(creditorReferenceInformation != null && creditorReferenceInformation.getTp() != null
            && creditorReferenceInformation.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
      return "SCOR".equals(creditorReferenceInformation.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
    } else {
      return false;
    }
  }

  /**
   * Returns the XML as a String for the &lt;Strd&gt; remittance information tag.
   *
   * @param strd The object to get a String representation of.
   * @return The String.
   */
  private String getStructuredPurposeTag(final StructuredRemittanceInformation7 strd) {
    // Prints the block without indentation into a StrdPurposeContentHandler, whose toString
    // supplies the result, and uses an empty prefix for the printed element.
    final StrdPurposeContentHandler contentHandler = new StrdPurposeContentHandler();
    final XmlWriter writer = new XmlWriter(contentHandler);
    writer.setIndenting(false);
    strd.printOut("", writer);
    return contentHandler.toString();
  }

  /**
   * {@inheritDoc}
   **/
  public String getPurposeCode() {
    // A coded purpose wins over a proprietary one, and null is returned when the purpose has
    // neither.
    if(transaction != null && transaction.getPurp() != null) {
      final ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
      if(cd != null) {
        return cd.getValue();
      }
      final Max35Text prtry = transaction.getPurp().getChoice1().getPrtry();
      if(prtry != null) {
        return prtry.getValue();
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   **/
  public String getRejectionCode() {
    // Only a coded return reason is reported; a proprietary reason gives null.
    if(transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getRsn() != null) {
      final ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
      if(cd != null) {
        return cd.getValue();
      }
    }
    return null;
  }

}
