/*
 * Turns one camt.053 report entry, optionally with one of its entry-details blocks and one
 * transaction, into the booking fields inherited from BaseBooking. The constructor does the eager
 * work in a fixed order. It sets the amount, sign, currency, reversal flag and status, then the
 * batch count and charges, then the bank transaction code, the party and agent data, and finally
 * the direct-debit flag. Each later step relies on fields set by earlier ones. The getters read
 * lazily from the stored entry, details and transaction, usually preferring transaction-level data
 * and falling back to entry or batch level. Charges are taken from the transaction when it has
 * any, otherwise from the entry, never from both.
 */
package de.garvovio.format.camt053;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05300108.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05300108.BatchInformation2;
import de.garvovio.format.iso20022.camt05300108.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05300108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05300108.EntryDetails9;
import de.garvovio.format.iso20022.camt05300108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05300108.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05300108.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05300108.Max105Text;
import de.garvovio.format.iso20022.camt05300108.Max140Text;
import de.garvovio.format.iso20022.camt05300108.Max35Text;
import de.garvovio.format.iso20022.camt05300108.Party40Choice;
import de.garvovio.format.iso20022.camt05300108.ReportEntry10;
import de.garvovio.format.iso20022.camt05300108.StructuredRemittanceInformation16;
import de.garvovio.format.iso20022.camt05300108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05300108.TransactionParties6;
import de.garvovio.format.iso20022.camt05300108.TransactionReferences6;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt05300108Booking extends BaseBooking implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Source objects kept so that the lazy getters below can read them after construction.
    */
   private final ReportEntry10 ntry;
   private final EntryDetails9 details;
   private final EntryTransaction10 transaction;
   private final BigDecimal totalChargesAmount;
   private final String totalChargesCurrencyCode;
   private final BigDecimal calculatedTotalChargesAmount;
   private final String uniqueCurrencyCode;
   /**
    * Never null after construction: exactly one of these two lists holds the charge records and
    * the other is empty, or both are empty when no charges exist.
    */
   private final List<ChargeRecord> chargesRecordsOnTxLevel;
   private final List<ChargeRecord> chargesRecordsOnNtryLevel;
   
   public Camt05300108Booking(ReportEntry10 ntry, EntryDetails9 details, EntryTransaction10 transaction)
   {
      this.ntry = ntry;
      this.details = details;
      this.transaction = transaction;
      
      if (ntry != null)
      {
         // An entry with exactly one details block holding exactly one transaction uses the entry
         // amount directly; any other shape, such as one details block with three transactions,
         // derives the amount from the transaction together with the entry.
         if (ntry.getNtryDtlss().size() == 1 && ((EntryDetails9) ntry.getNtryDtlss().get(0)).getTxDtlss().size() == 1)
            amount = Camt05300108Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
         else
            amount = Camt05300108Util.getAmount(transaction, ntry);
         
         // The credit/debit indicator code is handed to the inherited setter, which records
         // whether this booking is negative.
         setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
         currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
         // An absent reversal indicator counts as false; the flag can still be switched on later
         // from the transaction code.
         isReversal = ntry.getRvslInd() != null ? ntry.getRvslInd().booleanValue() : false;
         
         // Only a coded status is taken; a status given in the other choice leaves status unset.
         if (ntry.getSts().getChoice1().getCd() != null)
            status = ntry.getSts().getChoice1().getCd().getValue();
         
         if (ntry.getNtryRef() != null)
            ntryRef = ntry.getNtryRef().getValue();
      }

      if (details != null)
      {
         BatchInformation2 btch = details.getBtch();
         if (btch != null && btch.getNbOfTxs() != null)
         {
            try
            {
               nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
            }
            catch (Exception ex)
            {
               // not a number: nbOfTxs stays unset
            }
         }
      }

      Charges charges = null;
      
      // Transaction-level charges win: if the transaction carries charges, any charges on the
      // entry are ignored.
      if (transaction != null && transaction.getChrgs() != null)
      {
         charges = new Camt05300108Charges(transaction.getChrgs());
         chargesRecordsOnTxLevel = charges.getChargeRecords();
         chargesRecordsOnNtryLevel = new ArrayList<>();
      }
      else if (ntry != null && ntry.getChrgs() != null)
      {
         charges = new Camt05300108Charges(ntry.getChrgs());
         chargesRecordsOnTxLevel = new ArrayList<>();
         chargesRecordsOnNtryLevel = charges.getChargeRecords();
      }
      else
      {
         chargesRecordsOnTxLevel = new ArrayList<>();
         chargesRecordsOnNtryLevel = new ArrayList<>();
      }
      
      // Totals are copied out of the Charges object so the getters below need no further access to
      // it.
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
      
      BankTransactionCodeStructure4 structure = null;
      
      // The transaction's own bank transaction code is preferred; structure stays null when the
      // transaction has none, which triggers the entry fallback below.
      if (transaction != null)
      {
         structure = transaction.getBkTxCd();
         if (structure != null)
            extractBTC(structure);
      }
      
      if (structure == null && ntry != null)
         extractBTC(ntry.getBkTxCd());
      
      // Must run after extractBTC, because the GVC it checks is derived there; a reversal already
      // flagged by the entry indicator is kept.
      if (!isReversal)
         isReversal = CMUtil.isReversal(getGvc());
      
      if (transaction != null)
      {
         TransactionParties6 rltdPties = transaction.getRltdPties();
         if (rltdPties != null)
         {
            Party40Choice cdtr = rltdPties.getCdtr();
            Party40Choice dbtr = rltdPties.getDbtr();
            
            // The inherited isCounterPartyCreditor decides the mapping: when true, creditor-side
            // data fills the counterparty fields and debtor-side data fills the local ones, and
            // the else branch mirrors this.
            if (isCounterPartyCreditor())
            {
               counterParty = Camt05300108Util.getPartyName(cdtr);
               counterPartyAccount = Camt05300108Util.getAccount(rltdPties.getCdtrAcct());
               
               if (cdtr != null)
                  counterPartyCreditorId = Camt05300108Util.getCreditorId(cdtr.getChoice1().getPty());
               
               ultimateCounterParty = Camt05300108Util.getPartyName(rltdPties.getUltmtCdtr());

               localParty = Camt05300108Util.getPartyName(dbtr);
               localPartyAccount = Camt05300108Util.getAccount(rltdPties.getDbtrAcct());
               
               if (dbtr != null)
                  localPartyCreditorId = Camt05300108Util.getCreditorId(dbtr.getChoice1().getPty());
               
               ultimateLocalParty = Camt05300108Util.getPartyName(rltdPties.getUltmtDbtr());
            }
            else
            {
               counterParty = Camt05300108Util.getPartyName(dbtr);
               counterPartyAccount = Camt05300108Util.getAccount(rltdPties.getDbtrAcct());
               
               if (dbtr != null)
                  counterPartyCreditorId = Camt05300108Util.getCreditorId(dbtr.getChoice1().getPty());
               
               ultimateCounterParty = Camt05300108Util.getPartyName(rltdPties.getUltmtDbtr());

               localParty = Camt05300108Util.getPartyName(cdtr);
               localPartyAccount = Camt05300108Util.getAccount(rltdPties.getCdtrAcct());
               
               if (cdtr != null)
                  localPartyCreditorId = Camt05300108Util.getCreditorId(cdtr.getChoice1().getPty());
               
               ultimateLocalParty = Camt05300108Util.getPartyName(rltdPties.getUltmtCdtr());
            }
         }
         
         // Agent BICs follow the same side mapping as the parties above.
         TransactionAgents5 rltdAgts = transaction.getRltdAgts();
         if (rltdAgts != null)
         {
            if (isCounterPartyCreditor())
            {
               counterPartyBankCode = Camt05300108Util.getBic(rltdAgts.getCdtrAgt());
               localPartyBankCode = Camt05300108Util.getBic(rltdAgts.getDbtrAgt());
            }
            else
            {
               counterPartyBankCode = Camt05300108Util.getBic(rltdAgts.getDbtrAgt());
               localPartyBankCode = Camt05300108Util.getBic(rltdAgts.getCdtrAgt());
            }
         }
         
         TransactionReferences6 refs = transaction.getRefs();
         if (refs != null)
         {
            if (refs.getMndtId() != null)
               mandateId = transaction.getRefs().getMndtId().getValue();
         }
      }
      
      // Runs last, after amount, transaction codes and parties are all set.
      determineDirectDebitFlag();
   }

   /**
    * Copies domain, family and sub-family codes when present, passes any proprietary code to
    * evaluateTransactionCode, then derives the GVC; the proprietary code is evaluated before the
    * GVC is determined, and a null structure changes nothing.
    */
   private void extractBTC(BankTransactionCodeStructure4 structure)
   {
      if (structure != null)
      {
         BankTransactionCodeStructure5 domn = structure.getDomn();
         if (domn != null)
         {
            domainCode = domn.getCd().getValue();
            familyCode = domn.getFmly().getCd().getValue();
            subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
         }

         if (structure.getPrtry() != null)
            evaluateTransactionCode(structure.getPrtry().getCd().getValue());
         
         determineGvcFromISOBtc();
      }
   }

   @Override
   public Date getBookingDate()
   {
      return Camt05300108Util.getDateFromChoice(ntry.getBookgDt());
   }

   @Override
   public Date getValueDate()
   {
      return Camt05300108Util.getDateFromChoice(ntry.getValDt());
   }

   /**
    * Priority order: the entry's additional-info message id, then the transaction's instruction
    * id, then its clearing system reference; a value of "NOTPROVIDED" is skipped, so an
    * instruction id "NOTPROVIDED" with clearing reference "X" yields "X".
    */
   @Override
   public String getDtiReference()
   {
      if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
         return ntry.getAddtlInfInd().getMsgId().getValue();
      
      if (transaction != null && transaction.getRefs() != null)
      {
         String value = Camt05300108Util.getValue(transaction.getRefs().getInstrId());
         if (value != null && !"NOTPROVIDED".equals(value))
            return value;
         
         value = Camt05300108Util.getValue(transaction.getRefs().getClrSysRef());
         if (value != null && !"NOTPROVIDED".equals(value))
            return value;
      }
      
      return null;
   }

   /**
    * Looks first on the entry, then on the batch of the details block, then in the transaction
    * references; the first message id found wins.
    */
   @Override
   public String getMsgId()
   {
      if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null)
         return ntry.getAddtlInfInd().getMsgId().getValue();

      if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null)
         return details.getBtch().getMsgId().getValue();

      if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null)
         return transaction.getRefs().getMsgId().getValue();

      return null;
   }

   /**
    * The batch-level payment information id is preferred over the one in the transaction
    * references.
    */
   @Override
   public String getPmtInfId()
   {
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
   
   /**
    * The base text is the transaction's additional info if present, otherwise the entry's. Each
    * return-information line is then appended, separated by newlines. Base "A" with lines "B" and
    * "C" gives "A\nB\nC", and with no base text it gives "B\nC", because no separator is added
    * while the buffer is still empty.
    */
   @Override
   public String getAdditionalInformation()
   {
      String text = null;
      
      if (transaction != null && transaction.getAddtlTxInf() != null)
         text = transaction.getAddtlTxInf().getValue();
      else if (ntry.getAddtlNtryInf() != null)
         text = ntry.getAddtlNtryInf().getValue();
      
      if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getAddtlInfs() != null)
      {
         List<Max105Text> list = transaction.getRtrInf().getAddtlInfs();
         if (list != null)
         {
            StringBuilder buf = text == null ? new StringBuilder() : new StringBuilder(text);
            for (Max105Text line : list)
            {
               if (buf.length() > 0)
                  buf.append('\n');
               
               buf.append(line.getValue());
            }
            
            text = buf.toString();
         }
      }
      
      return text;
   }

   /**
    * The instructed amount is signed with the entry's credit/debit indicator, the same way as the
    * booking amount.
    */
   @Override
   public BigDecimal getOriginalAmount()
   {
      if (transaction != null)
      {
         AmountAndCurrencyExchange3 amount = transaction.getAmtDtls();
         if (amount != null && amount.getInstdAmt() != null)
            return Camt05300108Util.getAmount(amount.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
      }
      
      return null;
   }

   @Override
   public Currency getOriginalCurrency()
   {
      if (transaction != null)
      {
         AmountAndCurrencyExchange3 amount = transaction.getAmtDtls();
         if (amount != null && amount.getInstdAmt() != null)
            return Currency.getInstance(amount.getInstdAmt().getAmt().getCcy().getValue());
      }
      
      return null;
  }

   /**
    * The counter-value amount is the converted figure and is signed with the entry's indicator.
    */
   @Override
   public BigDecimal getConvertedAmount()
   {
      if (transaction != null)
      {
         AmountAndCurrencyExchange3 amount = transaction.getAmtDtls();
         if (amount != null && amount.getCntrValAmt() != null)
            return Camt05300108Util.getAmount(amount.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
      }
      
      return null;
   }

   @Override
   public Currency getConvertedCurrency()
   {
      if (transaction != null)
      {
         AmountAndCurrencyExchange3 amount = transaction.getAmtDtls();
         if (amount != null && amount.getCntrValAmt() != null)
            return Currency.getInstance(amount.getCntrValAmt().getAmt().getCcy().getValue());
      }
      
      return null;
   }

   /**
    * Only the exchange block under the counter-value amount is read; an exchange given only for
    * the instructed amount yields null.
    */
   @Override
   public BigDecimal getExchangeRate()
   {
      if (transaction != null)
      {
         AmountAndCurrencyExchange3 amount = transaction.getAmtDtls();
         if (amount != null && amount.getCntrValAmt() != null && amount.getCntrValAmt().getCcyXchg() != null)
         {
            CurrencyExchange5 exchange = amount.getCntrValAmt().getCcyXchg();
            if (exchange.getXchgRate() != null)
               return exchange.getXchgRate().getValue();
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

   /**
    * The charges' unique currency code is the currency reported for the calculated total.
    */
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

   /**
    * Collects every unstructured remittance line first, then one string per structured block. A
    * block typed as a SCOR creditor reference contributes just its reference value, while any
    * other block is rendered through getStructuredPurposeTag. An empty result returns null rather
    * than an empty array.
    */
   @Override
   public String[] getPurpose()
   {
      if (transaction != null && transaction.getRmtInf() != null)
      {
         List<String> purpose = new ArrayList<>();
         
         List<Max140Text> ustrds = transaction.getRmtInf().getUstrds();
         if (ustrds != null && ustrds.size() > 0)
         {
            for (Max140Text value : ustrds)
               purpose.add(Camt05300108Util.getValue(value));
         }
         
         List<StructuredRemittanceInformation16> strds = transaction.getRmtInf().getStrds();
         if (strds != null && strds.size() > 0)
         {
            for (StructuredRemittanceInformation16 value : strds)
            {
               if (isStructuredCreditorReference(value.getCdtrRefInf()))
                  purpose.add(Camt05300108Util.getValue(value.getCdtrRefInf().getRef()));
               else
                  purpose.add(getStructuredPurposeTag(value));
            }
         }
         
         if (!purpose.isEmpty())
            return purpose.toArray(new String[purpose.size()]);
      }
      
      return null;
   }
   
   /**
    * Only a coded reference type is checked, so a proprietary type or a missing type never counts
    * as a creditor reference.
    */
   private boolean isStructuredCreditorReference(CreditorReferenceInformation2 info)
   {
      if (info != null)
      {
         if (info.getTp() != null && info.getTp().getCdOrPrtry().getChoice1().getCd() != null)
            return "SCOR".equals(info.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
      }
      
      return false;
   }
   
   /**
    * Serializes the whole structured block through an XmlWriter into the handler and returns the
    * handler's text; indenting is switched off so that no layout whitespace is written into the
    * output.
    */
   private String getStructuredPurposeTag(StructuredRemittanceInformation16 strd)
   {
      StrdPurposeContentHandler handler = new StrdPurposeContentHandler();
      XmlWriter w = new XmlWriter(handler);
      w.setIndenting(false);
      strd.printOut("", w);
      return handler.toString();
   }

   /**
    * A coded purpose is preferred; the proprietary text is used only when no code is present.
    */
   @Override
   public String getPurposeCode()
   {
      if (transaction != null && transaction.getPurp() != null)
      {
         ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
         if (cd != null)
            return cd.getValue();
         
         Max35Text prtry = transaction.getPurp().getChoice1().getPrtry();
         if (prtry != null)
            return prtry.getValue();
      }
      
      return null;
   }
   
   /**
    * Only a coded return reason is returned; a proprietary reason yields null.
    */
   @Override
   public String getRejectionCode()
   {
      if (transaction != null && transaction.getRtrInf() != null)
      {
         if (transaction.getRtrInf().getRsn() != null)
         {
            ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
            if (cd != null)
               return cd.getValue();
         }
      }
      
      return null;
   }
}
