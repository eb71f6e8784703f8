/*
 * Turns one camt.052.001.04 report entry, with its optional entry-details block and one
 * transaction detail, into a BaseBooking. The constructor copies amount, sign, currency, reversal
 * flag, status, batch count, charges, bank transaction codes, parties, agents and mandate ID into
 * inherited or final fields. The order matters: the GVC-based reversal check runs after code
 * extraction, and the direct debit flag is determined last. The remaining getters read the stored
 * XML objects on each call and generally try transaction-level data before entry-level data.
 * Charge data comes from a Camt05200104Charges built from either the transaction's charges or the
 * entry's, never both.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05200104.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200104.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05200104.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05200104.BatchInformation2;
import de.garvovio.format.iso20022.camt05200104.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05200104.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05200104.EntryDetails3;
import de.garvovio.format.iso20022.camt05200104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05200104.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05200104.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05200104.Max105Text;
import de.garvovio.format.iso20022.camt05200104.Max140Text;
import de.garvovio.format.iso20022.camt05200104.Max35Text;
import de.garvovio.format.iso20022.camt05200104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05200104.ReportEntry4;
import de.garvovio.format.iso20022.camt05200104.StructuredRemittanceInformation9;
import de.garvovio.format.iso20022.camt05200104.TransactionAgents3;
import de.garvovio.format.iso20022.camt05200104.TransactionParties3;
import de.garvovio.format.iso20022.camt05200104.TransactionReferences3;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Camt05200104Booking extends BaseBooking {

  /**
   * Report entry that supplies amount sign, currency, status and dates. The constructor tolerates
   * null, but most getters dereference it without a check, so callers must pass a non-null entry.
   */
  private final ReportEntry4 ntry;
    
  /**
   * Entry details, of which only the batch information (transaction count, MsgId, PmtInfId) is
   * read; may be null.
   */
  private final EntryDetails3 details;
    
  /**
   * Single transaction detail whose references, parties, amounts and remittance data take
   * precedence over entry-level values; may be null.
   */
  private final EntryTransaction4 transaction;

  /**
   * Charge summary copied from whichever Charges object the constructor built. All four fields
   * stay null when neither the transaction nor the entry carries charges.
   */
  private final BigDecimal totalChargesAmount;
  private final String totalChargesCurrencyCode;
  private final BigDecimal calculatedTotalChargesAmount;
  private final String uniqueCurrencyCode;
  /**
   * One of these two lists holds the records, depending on where the charges came from, and the
   * other is an empty list. Both are empty without charges, so neither is null.
   */
  private final List<ChargeRecord> chargesRecordsOnTxLevel;
  private final List<ChargeRecord> chargesRecordsOnNtryLevel;
    
  /**
   * Any argument may be null, and each block runs only when its source is present. The reversal
   * check further down reads getGvc(), which comes after extractBTC has called
   * determineGvcFromISOBtc. The direct debit flag is determined last, after all other fields are
   * set.
   */
  public Camt05200104Booking(ReportEntry4 ntry, EntryDetails3 details, EntryTransaction4 transaction) {
    this.ntry = ntry;
    this.details = details;
    this.transaction = transaction;

    // ReportEntry
    if (ntry != null) {
      // Signed with the entry's credit/debit indicator. Because internalGetAmount prefers the
      // transaction amount, this can differ from the entry's total when the transaction carries
      // its own amount.
      this.amount = internalGetAmount();
      this.setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
      this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
      // A missing RvslInd means not reversed at this point; the GVC check further down may still
      // set the flag.
      if (ntry.getRvslInd() != null) {
        this.isReversal = ntry.getRvslInd().booleanValue();
      } else {
        this.isReversal = false;
      }
      this.status = ntry.getSts().getValue();
      if (ntry.getNtryRef() != null) { this.ntryRef = ntry.getNtryRef().getValue(); }
    }

    // BatchInformation
    if (details != null) {
      BatchInformation2 btch = details.getBtch();
      if (btch != null && btch.getNbOfTxs() != null) {
        try {
          // For example, NbOfTxs "12" gives 12. A non-numeric value such as "n/a" throws, the
          // exception is swallowed, and nbOfTxs keeps whatever value BaseBooking gave it.
          this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
        } catch (Exception e) {
          /* Not a valid number, ignore */
        }
      }
    }

    // ChargesInformation
    Charges charges = null;
    // Transaction-level charges win. Entry-level charges are used only when there is no
    // transaction or the transaction has no charges.
    if (transaction != null && transaction.getChrgs() != null) {
      charges = new Camt05200104Charges(transaction.getChrgs());
      chargesRecordsOnTxLevel = charges.getChargeRecords();
      chargesRecordsOnNtryLevel = new ArrayList<>();
    } else if (ntry != null && ntry.getChrgs() != null) {
      charges = new Camt05200104Charges(ntry.getChrgs());
      chargesRecordsOnTxLevel = new ArrayList<>();
      chargesRecordsOnNtryLevel = charges.getChargeRecords();
    } else {
      chargesRecordsOnTxLevel = new ArrayList<>();
      chargesRecordsOnNtryLevel = new ArrayList<>();
    }

    if (charges != null) {
      totalChargesAmount = charges.getTotalAmount();
      totalChargesCurrencyCode = charges.getCurrencyCode();
      calculatedTotalChargesAmount = charges.getCalculatedTotalAmount();
      uniqueCurrencyCode = charges.getUniqueCurrencyCode();
    } else {
      totalChargesAmount = null;
      totalChargesCurrencyCode = null;
      calculatedTotalChargesAmount = null;
      uniqueCurrencyCode = null;
    }

    // BankTransactionCode from the transaction, else from the entry
    BankTransactionCodeStructure4 structure = null;
    // structure stays null unless the transaction has a BkTxCd. The entry's code is therefore the
    // fallback both when there is no transaction and when the transaction has no code.
    if (transaction != null) {
      structure = transaction.getBkTxCd();
      if (structure != null) { extractBTC(structure); }
    }
    // extractBTC ignores a null structure, so an entry without BkTxCd leaves the code fields
    // unset.
    if (structure == null && ntry != null) {
      extractBTC(ntry.getBkTxCd());
    }

    // Sicherstellen, ob der Eintrag ein Reversal ist: Ueberpruefe via GVC
    if (isReversal == false) { this.isReversal = CMUtil.isReversal(getGvc()); }
    
    // Parties, agents and the mandate ID are read only from the transaction. Without one, these
    // inherited fields keep their defaults.
    if (transaction != null) {
      TransactionParties3 rltdPties = transaction.getRltdPties();
      if (rltdPties != null) {
        // isCounterPartyCreditor() decides the role mapping. If it is true, the creditor side
        // (name, account, creditor ID, ultimate party) becomes the counter party and the debtor
        // side the local party; otherwise the roles are mirrored.
        PartyIdentification43 cdtr = rltdPties.getCdtr();
        PartyIdentification43 dbtr = rltdPties.getDbtr();

        // CounterParty information
        if (isCounterPartyCreditor()) {
          // Counter party
          counterParty = Camt05200104Util.getPartyName(cdtr);
          counterPartyAccount = Camt05200104Util.getAccount(rltdPties.getCdtrAcct());
          counterPartyCreditorId = Camt05200104Util.getCreditorId(cdtr);
          ultimateCounterParty = Camt05200104Util.getPartyName(rltdPties.getUltmtCdtr());
          // Local party
          localParty = Camt05200104Util.getPartyName(dbtr);
          localPartyAccount = Camt05200104Util.getAccount(rltdPties.getDbtrAcct());
          localPartyCreditorId = Camt05200104Util.getCreditorId(dbtr);
          ultimateLocalParty = Camt05200104Util.getPartyName(rltdPties.getUltmtDbtr());
        } else {
          // Counter party
          counterParty = Camt05200104Util.getPartyName(dbtr);
          counterPartyAccount = Camt05200104Util.getAccount(rltdPties.getDbtrAcct());
          counterPartyCreditorId = Camt05200104Util.getCreditorId(dbtr);
          ultimateCounterParty = Camt05200104Util.getPartyName(rltdPties.getUltmtDbtr());
          // Local party
          localParty = Camt05200104Util.getPartyName(cdtr);
          localPartyAccount = Camt05200104Util.getAccount(rltdPties.getCdtrAcct());
          localPartyCreditorId = Camt05200104Util.getCreditorId(cdtr);
          ultimateLocalParty = Camt05200104Util.getPartyName(rltdPties.getUltmtCdtr());
        }
      }
      TransactionAgents3 rltdAgts = transaction.getRltdAgts();
      if (rltdAgts != null) {
        // Agent BICs follow the same role split as the parties above.
        if (isCounterPartyCreditor()) {
          counterPartyBankCode = Camt05200104Util.getBic(rltdAgts.getCdtrAgt());
          localPartyBankCode = Camt05200104Util.getBic(rltdAgts.getDbtrAgt());
        } else {
          counterPartyBankCode = Camt05200104Util.getBic(rltdAgts.getDbtrAgt());
          localPartyBankCode = Camt05200104Util.getBic(rltdAgts.getCdtrAgt());
        }
      }

      // Mandate-ID if available
      TransactionReferences3 refs = transaction.getRefs();
      if (refs != null && refs.getMndtId() != null) {
        // Only the mandate ID is taken from the references here; the other references are read by
        // the getters on demand.
        this.mandateId = transaction.getRefs().getMndtId().getValue();
      }
    }
    
    // Determine the direct debit flag
    determineDirectDebitFlag();
  }

  /**
   * Fills domain, family and sub-family from the ISO Domn block and hands any proprietary code to
   * evaluateTransactionCode. It then calls determineGvcFromISOBtc whenever a structure is present,
   * even if that structure carries only the proprietary part.
   */
  private void extractBTC(BankTransactionCodeStructure4 structure) {
    if (structure != null) {
      BankTransactionCodeStructure5 domn = structure.getDomn();
      if (domn != null) {
        this.domainCode =  domn.getCd().getValue();
        this.familyCode =  domn.getFmly().getCd().getValue();
        this.subFamilyCode =  domn.getFmly().getSubFmlyCd().getValue();
      }
      if (structure.getPrtry() != null) {
        evaluateTransactionCode(structure.getPrtry().getCd().getValue());
      }
      determineGvcFromISOBtc();
    }
  }

  @Override
  public Date getBookingDate() {
    // Requires a non-null entry; Camt05200104Util resolves the date choice.
    return Camt05200104Util.getDateFromChoice(ntry.getBookgDt());
  }

  @Override
  public Date getValueDate() {
    return Camt05200104Util.getDateFromChoice(ntry.getValDt());
  }

  /**
   * Precedence is the entry's AddtlInfInd MsgId, then InstrId, then ClrSysRef. The literal
   * NOTPROVIDED counts as missing, so InstrId NOTPROVIDED with ClrSysRef R1 returns R1.
   */
  @Override
  public String getDtiReference() {
    if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
      // Read MsgId from the EntryInformation
      return ntry.getAddtlInfInd().getMsgId().getValue();
    }
    if (transaction != null && transaction.getRefs() != null) {
      // Read InstructionId or ClearingSystemReference from the TransactionReferences
      String value = Camt05200104Util.getValue(transaction.getRefs().getInstrId());
      if (value != null  && ! ("NOTPROVIDED".equals(value))) { return value; }
      value = Camt05200104Util.getValue(transaction.getRefs().getClrSysRef());
      if (value != null  && ! ("NOTPROVIDED".equals(value))) { return value; }
    }
    return null;
  }

  @Override
  public String getMsgId() {
    // Tries the entry's AddtlInfInd, then the batch information, then the transaction references,
    // and returns the first MsgId found.
    if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
      // Read MsgId from the EntryInformation
      return ntry.getAddtlInfInd().getMsgId().getValue();
    }
    if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null) {
      // Read MsgId from the BatchInformation
      return details.getBtch().getMsgId().getValue();
    }
    if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null) {
      // Read MsgId from the TransactionReferences
      return transaction.getRefs().getMsgId().getValue();
    }
    return null;
  }

  @Override
  public String getPmtInfId() {
    // The batch-level PmtInfId is preferred over the one in the transaction references.
    if (details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null) {
      // Read PaymentInformationId from the BatchInformation
      return details.getBtch().getPmtInfId().getValue();
    }
    if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getPmtInfId() != null) {
      // Read PaymentInformationId from the TransactionReferences
      return transaction.getRefs().getPmtInfId().getValue();
    }
    return null;
  }

  @Override
  public String getEndToEndId() {
    if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getEndToEndId() != null) {
      // Read EndToEndId from the TransactionReferences
      return transaction.getRefs().getEndToEndId().getValue();
    }
    return null;
  }

  @Override
  public String getTransactionId() {
    if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getTxId() != null) {
      // Read TransactionId from the TransactionReferences
      return transaction.getRefs().getTxId().getValue();
    }
    return null;
  }

  @Override
  public String getInstructionId() {
    // Unlike getDtiReference, this returns InstrId unfiltered, including the value NOTPROVIDED.
    if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getInstrId() != null) {
      // Read InstructionId from the TransactionReferences
      return transaction.getRefs().getInstrId().getValue();
    }
    return null;
  }

  @Override
  public String getBankReference() {
    // Return the attribute AcctSvcrRef
    if (ntry.getAcctSvcrRef() != null) { return ntry.getAcctSvcrRef().getValue(); }
    return null;
  }

  @Override
  public String getAdditionalInformation() {
    // The transaction's AddtlTxInf replaces the entry's AddtlNtryInf rather than joining it. The
    // entry text is used only when there is no transaction text, and that path requires a non-null
    // entry.
    String additionalInfo = null;
    if (transaction != null && transaction.getAddtlTxInf() != null) {
      // First try to get AdditionalTransactionInformation
      additionalInfo = transaction.getAddtlTxInf().getValue();
    } else if (ntry.getAddtlNtryInf() != null) {
      // Otherwise try EntryInformation
      additionalInfo = ntry.getAddtlNtryInf().getValue();
    }
    
    // Return information lines are appended, each on its own line, and a newline is inserted only
    // once the builder holds text. For example, base A with return infos B and C gives A\nB\nC;
    // with no base it gives B\nC.
    if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getAddtlInfs() != null) {
      List addtlInfs = transaction.getRtrInf().getAddtlInfs();
      if (addtlInfs != null) {
        StringBuilder builder;
        if (additionalInfo == null) { builder = new StringBuilder(); }
        else { builder = new StringBuilder(additionalInfo); }
        for (Iterator it = addtlInfs.iterator(); it.hasNext();) {
          Max105Text text = (Max105Text) it.next();
          if (builder.length() > 0) { builder.append('\n'); }
          builder.append(text.getValue());
        }
        return builder.toString();
      }
    }
    return additionalInfo;
  }

  @Override
  public BigDecimal getOriginalAmount() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if (amtDtls != null && amtDtls.getInstdAmt() != null) {
        // The instructed amount is signed with the entry's credit/debit indicator, not one of its
        // own.
        return Camt05200104Util.getAmount(amtDtls.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
      }
    }
    return null;
  }

  @Override
  public Currency getOriginalCurrency() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if (amtDtls != null && amtDtls.getInstdAmt() != null) {
        return Currency.getInstance(amtDtls.getInstdAmt().getAmt().getCcy().getValue());
      }
    }
    return null;
  }

  @Override
  public BigDecimal getConvertedAmount() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if (amtDtls != null && amtDtls.getCntrValAmt() != null) {
        // Counter-value amount, signed through the entry indicator in the same way as
        // getOriginalAmount.
        return Camt05200104Util.getAmount(amtDtls.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
      }
    }
    return null;
  }

  @Override
  public Currency getConvertedCurrency() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if (amtDtls != null && amtDtls.getCntrValAmt() != null) {
        return Currency.getInstance(amtDtls.getCntrValAmt().getAmt().getCcy().getValue());
      }
    }
    return null;
  }

  @Override
  public BigDecimal getExchangeRate() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      // The rate is taken only from the counter-value amount's exchange block; an exchange block
      // under the instructed amount is not consulted.
      if (amtDtls != null && amtDtls.getCntrValAmt() != null && amtDtls.getCntrValAmt().getCcyXchg() != null) {
        CurrencyExchange5 ccyXchg = amtDtls.getCntrValAmt().getCcyXchg();
        if (ccyXchg.getXchgRate() != null) {
          return ccyXchg.getXchgRate().getValue();
        }
      }
    }
    return null;
  }

  /**
   * Uses TxAmt from the transaction's amount details when present, otherwise the entry's total
   * Amt; in both cases the sign comes from the entry. Only the constructor calls this, after it
   * has checked ntry for null.
   */
  private BigDecimal internalGetAmount() {
    if (transaction != null) {
      AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
      if (amtDtls != null && amtDtls.getTxAmt() != null) {
        return Camt05200104Util.getAmount(amtDtls.getTxAmt().getAmt(), ntry.getCdtDbtInd());
      } else {
        return Camt05200104Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
      }
    } else {
      return Camt05200104Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
    }
  }

  @Override
  public BigDecimal getTotalChargesAmount() {
    return totalChargesAmount;
  }

  @Override
  public String getTotalChargesCurrencyCode() {
    return totalChargesCurrencyCode;
  }

  @Override
  public BigDecimal getCalculatedTotalChargesAmount() {
    return calculatedTotalChargesAmount;
  }

  @Override
  public String getCalculatedTotalChargesCurrencyCode() {
    // Pairs the calculated total with the Charges object's unique currency code rather than the
    // reported total currency.
    return uniqueCurrencyCode;
  }
  
  @Override
  public List<ChargeRecord> getChargesRecordsOnTxLevel() {
    return chargesRecordsOnTxLevel;
  }
  
  @Override
  public List<ChargeRecord> getChargesRecordsOnNtryLevel() {
    return chargesRecordsOnNtryLevel;
  }

  @Override
  public String[] getPurpose() {
    // Unstructured lines come first in document order, then one element per structured block. For
    // example, Ustrd Rent plus a Strd with SCOR reference X1 gives {Rent, X1}. Returns null rather
    // than an empty array when there is no remittance information or both lists are empty.
    if (transaction != null && transaction.getRmtInf() != null) {
      List purposes = new ArrayList();
      // Unstructured purposes
      List ustrds = transaction.getRmtInf().getUstrds();
      if (ustrds != null && ustrds.size() > 0) {
        for (Iterator it = ustrds.iterator(); it.hasNext();) {
          Max140Text text = (Max140Text) it.next();
          purposes.add(Camt05200104Util.getValue(text));
        }
      }
      // Structured purposes
      List strds = transaction.getRmtInf().getStrds();
      if (strds != null && strds.size() > 0) {
        for (Iterator it = strds.iterator(); it.hasNext();) {
          StructuredRemittanceInformation9 strd = (StructuredRemittanceInformation9) it.next();
          // A SCOR creditor reference contributes just its reference; any other structured block
          // is serialised whole through getStructuredPurposeTag.
          if (isStructuredCreditorReference(strd.getCdtrRefInf())) {
            purposes.add(Camt05200104Util.getValue(strd.getCdtrRefInf().getRef()));
          } else {
            String structuredPurpose = getStructuredPurposeTag(strd);
            purposes.add(structuredPurpose);
          }
        }
      }
      if (! purposes.isEmpty()) {
        String[] result = new String[purposes.size()];
        return (String[]) purposes.toArray(result);
      }
    }
    return null;
  }

  private boolean isStructuredCreditorReference(CreditorReferenceInformation2 cdtrRefInf) {
    // Only the ISO code form of the reference type is checked, so a proprietary type never counts
    // as SCOR.
    if (cdtrRefInf != null && cdtrRefInf.getTp() != null && cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
      // Only structured creditor references will be treated as such here
      return "SCOR".equals(cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
    }
    return false;
    
  }

  private String getStructuredPurposeTag(StructuredRemittanceInformation9 strd) {
    // Streams the structured block through an XmlWriter, with indenting off, into a
    // StrdPurposeContentHandler and returns whatever text the handler collected.
    StrdPurposeContentHandler handler = new StrdPurposeContentHandler();
    XmlWriter xmlWriter = new XmlWriter(handler);
    xmlWriter.setIndenting(false);
    strd.printOut("", xmlWriter);
    return handler.toString();
  }

  @Override
  public String getPurposeCode() {
    // The ISO purpose code takes precedence over the proprietary value.
    if (transaction != null && transaction.getPurp() != null) {
      ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
      if (cd != null) {
        return cd.getValue();
      } else {
        Max35Text prtry = transaction.getPurp().getChoice1().getPrtry();
        if (prtry != null) { return prtry.getValue(); }
      }
    }
    return null;
  }

  @Override
  public String getRejectionCode() {
    // Only the ISO return reason code is reported; a proprietary reason yields null.
    if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getRsn() != null) {
      ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
      if (cd != null) { return cd.getValue(); }
    }
    return null;
  }

}
