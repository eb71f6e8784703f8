/*
 * Turns one camt.05300104 report entry into the generic BaseBooking view. The entry may come with
 * batch details and with one transaction record. The constructor fills most inherited fields up
 * front: amount, sign, currency, reversal flag, status, entry reference, batch transaction count,
 * charges, bank transaction codes and the counterparty and local-party data. It then sets the
 * direct-debit flag last. The remaining getters read the stored ISO 20022 objects on each call.
 * They generally prefer transaction-level data and fall back to the entry or the batch details.
 */
package de.garvovio.format.camt053;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05300104.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300104.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05300104.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05300104.BatchInformation2;
import de.garvovio.format.iso20022.camt05300104.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05300104.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05300104.EntryDetails3;
import de.garvovio.format.iso20022.camt05300104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05300104.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05300104.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05300104.Max105Text;
import de.garvovio.format.iso20022.camt05300104.Max140Text;
import de.garvovio.format.iso20022.camt05300104.Max35Text;
import de.garvovio.format.iso20022.camt05300104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05300104.ReportEntry4;
import de.garvovio.format.iso20022.camt05300104.StructuredRemittanceInformation9;
import de.garvovio.format.iso20022.camt05300104.TransactionAgents3;
import de.garvovio.format.iso20022.camt05300104.TransactionParties3;
import de.garvovio.format.iso20022.camt05300104.TransactionReferences3;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Booking information for camt.05300104 statements
 */
public class Camt05300104Booking extends BaseBooking implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Entry-level data. When it is null, the constructor skips every entry-derived field,
     * including the entry-level charges and the fallback bank transaction code.
     */
    private final ReportEntry4 ntry;
    /**
     * Batch details. They supply the transaction count, the message id fallback and the payment
     * information id.
     */
    private final EntryDetails3 details;
    /**
     * The single transaction this booking represents. When it is present, its amount, charges,
     * bank transaction code, parties, agents and references take precedence over the entry's.
     */
    private final EntryTransaction4 transaction;
    /**
     * Charge totals copied from whichever Charges object the constructor chose. All four values
     * stay null when neither the transaction nor the entry carries charges.
     */
    private final BigDecimal totalChargesAmount;
    private final String totalChargesCurrencyCode;
    private final BigDecimal calculatedTotalChargesAmount;
    private final String uniqueCurrencyCode;
    /**
     * After construction neither list is null. At most one holds parsed records, chosen from the
     * transaction first and then the entry; the other is an empty ArrayList.
     */
    private final List<ChargeRecord> chargesRecordsOnTxLevel, chargesRecordsOnNtryLevel;

    public Camt05300104Booking(final ReportEntry4 ntry, final EntryDetails3 details, final EntryTransaction4 transaction) {
        super();
        this.ntry = ntry;
        this.details = details;
        this.transaction = transaction;

        if (ntry != null) {
            // The amount comes from the transaction when one exists, signed with its own
            // indicator. The negative-amount flag on the next line is always taken from the
            // entry's credit/debit indicator.
            this.amount = internalGetAmount();
            setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
            this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());
            // A missing reversal indicator counts as false here. The flag may still be switched on
            // later from the derived business transaction code.
            if (ntry.getRvslInd() != null) {
                this.isReversal = ntry.getRvslInd().booleanValue();
            } else {
                this.isReversal = false;
            }
            this.status = ntry.getSts().getValue();
            if (ntry.getNtryRef() != null) {
                this.ntryRef = ntry.getNtryRef().getValue();
            }
        }
        if (details != null) {
            BatchInformation2 btch = details.getBtch();
            if (btch != null && btch.getNbOfTxs() != null) {
                // The batch count arrives as text. A value that Integer.valueOf cannot parse
                // throws, the exception is swallowed, and nbOfTxs keeps whatever value it had
                // before.
                try {
                    this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
                } catch (Exception e) {
                    // Ignore: Not an Integer
                }
            }
        }
        // Transaction charges win over entry charges. If both exist, only the transaction's
        // records are kept and the entry-level list stays empty. Entry charges fill the
        // entry-level list only when the transaction is missing or carries none.
        Charges charges = null;
        if (transaction != null && transaction.getChrgs() != null) {
            charges = new Camt05300104Charges(transaction.getChrgs());
            chargesRecordsOnTxLevel = charges.getChargeRecords();
            chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
        } else if (ntry != null && ntry.getChrgs() != null) {
            charges = new Camt05300104Charges(ntry.getChrgs());
            chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
            chargesRecordsOnNtryLevel = charges.getChargeRecords();
        } else {
            chargesRecordsOnTxLevel = new ArrayList<ChargeRecord>();
            chargesRecordsOnNtryLevel = new ArrayList<ChargeRecord>();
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
        // The transaction's bank transaction code is preferred. The entry's code is used only when
        // there is no transaction or the transaction has no code; extractBTC ignores a null entry
        // code.
        BankTransactionCodeStructure4 btc = null;
        if (transaction != null) {
            btc = transaction.getBkTxCd();
            if (btc != null) {
                extractBTC(btc);
            }
        }
        if (btc == null && ntry != null) {
            extractBTC(ntry.getBkTxCd());
        }
        // An explicit reversal indicator of true is kept. Otherwise CMUtil decides from getGvc(),
        // and this check deliberately comes after the code extraction above.
        if (!isReversal) {
            isReversal = CMUtil.isReversal(getGvc());
        }

        if (transaction != null) {
            TransactionParties3 rltdPties = transaction.getRltdPties();
            if (rltdPties != null) {
                PartyIdentification43 cdtr = rltdPties.getCdtr();
                PartyIdentification43 dbtr = rltdPties.getDbtr();

                // isCounterPartyCreditor() decides the orientation. When it is true, the creditor
                // side (name, account, creditor id, ultimate creditor) becomes the counterparty
                // and the debtor side becomes the local party; otherwise the roles are swapped.
                if (isCounterPartyCreditor()) {
                    this.counterParty = Camt05300104Util.getPartyName(cdtr);
                    this.counterPartyAccount = Camt05300104Util.getAccount(rltdPties.getCdtrAcct());
                    this.counterPartyCreditorId = Camt05300104Util.getCreditorId(cdtr);
                    this.ultimateCounterParty = Camt05300104Util.getPartyName(rltdPties.getUltmtCdtr());

                    this.localParty = Camt05300104Util.getPartyName(dbtr);
                    this.localPartyAccount = Camt05300104Util.getAccount(rltdPties.getDbtrAcct());
                    this.localPartyCreditorId = Camt05300104Util.getCreditorId(dbtr);
                    this.ultimateLocalParty = Camt05300104Util.getPartyName(rltdPties.getUltmtDbtr());
                } else {
                    this.counterParty = Camt05300104Util.getPartyName(dbtr);
                    this.counterPartyAccount = Camt05300104Util.getAccount(rltdPties.getDbtrAcct());
                    this.counterPartyCreditorId = Camt05300104Util.getCreditorId(dbtr);
                    this.ultimateCounterParty = Camt05300104Util.getPartyName(rltdPties.getUltmtDbtr());

                    this.localParty = Camt05300104Util.getPartyName(cdtr);
                    this.localPartyAccount = Camt05300104Util.getAccount(rltdPties.getCdtrAcct());
                    this.localPartyCreditorId = Camt05300104Util.getCreditorId(cdtr);
                    this.ultimateLocalParty = Camt05300104Util.getPartyName(rltdPties.getUltmtCdtr());
                }
            }
            TransactionAgents3 rltdAgts = transaction.getRltdAgts();
            if (rltdAgts != null) {
                // The agents use the same orientation as the parties, so each BIC lands on the
                // same side as the party it belongs to.
                if (isCounterPartyCreditor()) {
                    this.counterPartyBankCode = Camt05300104Util.getBic(rltdAgts.getCdtrAgt());
                    this.localPartyBankCode = Camt05300104Util.getBic(rltdAgts.getDbtrAgt());
                } else {
                    this.counterPartyBankCode = Camt05300104Util.getBic(rltdAgts.getDbtrAgt());
                    this.localPartyBankCode = Camt05300104Util.getBic(rltdAgts.getCdtrAgt());
                }
            }
            TransactionReferences3 refs = transaction.getRefs();
            if (refs != null) {
                if (refs.getMndtId() != null) {
                    this.mandateId = transaction.getRefs().getMndtId().getValue();
                }
            }
        }
        // This runs last, after the codes, parties and mandate id have been set.
        determineDirectDebitFlag();
    }

    /**
     * Domain, family and sub-family come from the structured part, and a proprietary code goes to
     * evaluateTransactionCode. determineGvcFromISOBtc is called for every non-null code structure,
     * even one with neither part present.
     */
    private void extractBTC(BankTransactionCodeStructure4 btc) {
        if (btc != null) {
            BankTransactionCodeStructure5 domn = btc.getDomn();
            if (domn != null) {
                this.domainCode = domn.getCd().getValue();
                this.familyCode = domn.getFmly().getCd().getValue();
                this.subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
            }
            if (btc.getPrtry() != null) {
                evaluateTransactionCode(btc.getPrtry().getCd().getValue());
            }
            determineGvcFromISOBtc();
        }
    }

    /**
     * Requires that the transaction or the entry is non-null. The constructor calls it only when
     * the entry is present.
     */
    private BigDecimal internalGetAmount() {
        if (transaction != null) {
            return Camt05300104Util.getAmount(transaction.getAmt(), transaction.getCdtDbtInd());
        } else {
            return Camt05300104Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
        }
    }

    @Override
    public Date getBookingDate() {
        return Camt05300104Util.getDateFromChoice(ntry.getBookgDt());
    }

    @Override
    public Date getValueDate() {
        return Camt05300104Util.getDateFromChoice(ntry.getValDt());
    }

    /**
     * Tries, in order, the entry's additional-info message id, the instruction id and then the
     * clearing system reference. References equal to "NOTPROVIDED" are skipped. For example,
     * instruction id "NOTPROVIDED" with clearing reference "C7" returns "C7".
     */
    @Override
    public String getDtiReference() {
        if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
            return ntry.getAddtlInfInd().getMsgId().getValue();
        }
        if (transaction != null && transaction.getRefs() != null) {
            String ref = Camt05300104Util.getValue(transaction.getRefs().getInstrId());
            if (ref != null && !"NOTPROVIDED".equals(ref)) {
                return ref;
            }
            ref = Camt05300104Util.getValue(transaction.getRefs().getClrSysRef());
            if (ref != null && !"NOTPROVIDED".equals(ref)) {
                return ref;
            }

        }
        return null;
    }

    /**
     * The first message id found wins: the entry's additional-info indicator, then the batch, then
     * the transaction references.
     */
    @Override
    public String getMsgId() {
        if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
            return ntry.getAddtlInfInd().getMsgId().getValue();
        } else if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null) {
            return details.getBtch().getMsgId().getValue();
        } else if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null) {
            return transaction.getRefs().getMsgId().getValue();
        }
        return null;
    }

    /**
     * The batch-level payment information id takes precedence over the one in the transaction
     * references.
     */
    @Override
    public String getPmtInfId() {
        if (details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null) {
            return details.getBtch().getPmtInfId().getValue();
        }
        if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getPmtInfId() != null) {
            return transaction.getRefs().getPmtInfId().getValue();
        }
        return null;
    }

    @Override
    public String getEndToEndId() {
        if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getEndToEndId() != null) {
            return transaction.getRefs().getEndToEndId().getValue();
        }
        return null;
    }

    @Override
    public String getTransactionId() {
        if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getTxId() != null) {
            return transaction.getRefs().getTxId().getValue();
        }
        return null;
    }

    @Override
    public String getInstructionId() {
        if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getInstrId() != null) {
            return transaction.getRefs().getInstrId().getValue();
        }
        return null;
    }

    @Override
    public String getBankReference() {
        if (ntry.getAcctSvcrRef() != null) {
            return ntry.getAcctSvcrRef().getValue();
        }
        return null;
    }

    /**
     * The transaction's additional text is preferred over the entry's. Each return-reason line is
     * then appended, separated by a newline. For example, base "A" with reasons ["R1","R2"] gives
     * "A\nR1\nR2", and no base text gives "R1\nR2". An empty reason list with no base text yields
     * "" instead of null.
     */
    @Override
    public String getAdditionalInformation() {
        String addtlInfo = null;
        if (transaction != null && transaction.getAddtlTxInf() != null) {
            addtlInfo = transaction.getAddtlTxInf().getValue();
        } else if (ntry.getAddtlNtryInf() != null) {
            addtlInfo = ntry.getAddtlNtryInf().getValue();
        }
        if (transaction != null && transaction.getRtrInf() != null) {
            if (transaction.getRtrInf().getAddtlInfs() != null) {
                List<Max105Text> rtrAddtls = transaction.getRtrInf().getAddtlInfs();
                if (rtrAddtls != null) {
                    StringBuilder sb;
                    if (addtlInfo == null) {
                        sb = new StringBuilder();
                    } else {
                        sb = new StringBuilder(addtlInfo);
                    }
                    for (Max105Text t : rtrAddtls) {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append(t.getValue());
                    }
                    addtlInfo = sb.toString();
                }
            }
        }
        return addtlInfo;
    }

    /**
     * The instructed amount is signed with the entry's credit/debit indicator, not the
     * transaction's. The result is null without a transaction or instructed amount.
     */
    @Override
    public BigDecimal getOriginalAmount() {
        if (transaction != null) {
            AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null && amtDtls.getInstdAmt() != null) {
                return Camt05300104Util.getAmount(amtDtls.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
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

    /**
     * The counter-value amount is likewise signed with the entry's credit/debit indicator. Its
     * currency is reported separately by getConvertedCurrency.
     */
    @Override
    public BigDecimal getConvertedAmount() {
        if (transaction != null) {
            AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null && amtDtls.getCntrValAmt() != null) {
                return Camt05300104Util.getAmount(amtDtls.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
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

    /**
     * The rate is read only from the counter-value amount's currency exchange. An exchange block
     * on the instructed amount is not consulted.
     */
    @Override
    public BigDecimal getExchangeRate() {
        if (transaction != null) {
            AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null && amtDtls.getCntrValAmt() != null && amtDtls.getCntrValAmt().getCcyXchg() != null) {
                CurrencyExchange5 xch = amtDtls.getCntrValAmt().getCcyXchg();
                if (xch.getXchgRate() != null) {
                    return xch.getXchgRate().getValue();
                }
            }
        }
        return null;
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

    /**
     * This returns the unique currency code reported by the chosen Charges object, which is
     * separate from the stated total's currency code.
     */
    @Override
    public String getCalculatedTotalChargesCurrencyCode() {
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

    /**
     * Collects the unstructured lines first and then one string per structured block. A block
     * typed SCOR contributes its creditor reference; any other block contributes its flattened tag
     * text. For example, Ustrd "INV-1" plus a SCOR block with ref "REF-9" gives ["INV-1","REF-9"].
     * The result is null when there is no remittance info or nothing was collected.
     */
    @Override
    public String[] getPurpose() {
        if (transaction != null && transaction.getRmtInf() != null) {
            List<String> purps = new ArrayList<String>();
            List<Max140Text> ustrds = transaction.getRmtInf().getUstrds();
            if (ustrds != null && ustrds.size() > 0) {
                for (Max140Text t : ustrds) {
                    purps.add(Camt05300104Util.getValue(t));
                }
            }
            List<StructuredRemittanceInformation9> strds = transaction.getRmtInf().getStrds();
            if (strds != null && strds.size() > 0) {
                for (StructuredRemittanceInformation9 s : strds) {
                    if (isStructuredCreditorReference(s.getCdtrRefInf())) {
                        purps.add(Camt05300104Util.getValue(s.getCdtrRefInf().getRef()));
                    } else {
                        purps.add(getStructuredPurposeTag(s));
                    }
                }
            }
            if (!purps.isEmpty()) {
                return purps.toArray(new String[purps.size()]);
            }
        }
        return null;
    }

    /**
     * Only a coded type equal to "SCOR" counts. A proprietary type or a missing type returns
     * false, so the block is rendered through getStructuredPurposeTag instead.
     */
    private boolean isStructuredCreditorReference(CreditorReferenceInformation2 cdtrRefInf) {
        if (cdtrRefInf != null && cdtrRefInf.getTp() != null && cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
            return "SCOR".equals(cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
        }
        return false;
    }

    /**
     * Prints the structured block through a non-indenting XmlWriter into a fresh
     * StrdPurposeContentHandler and returns that handler's toString().
     */
    private String getStructuredPurposeTag(StructuredRemittanceInformation9 st) {
        StrdPurposeContentHandler handler = new StrdPurposeContentHandler();
        XmlWriter writer = new XmlWriter(handler);
        writer.setIndenting(false);
        st.printOut("", writer);
        return handler.toString();
    }

    /**
     * The external purpose code is preferred. A proprietary purpose is returned only when no code
     * is set.
     */
    @Override
    public String getPurposeCode() {
        if (transaction != null && transaction.getPurp() != null) {
            ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
            if (cd != null) {
                return cd.getValue();
            }
            Max35Text prtry = transaction.getPurp().getChoice1().getPrtry();
            if (prtry != null) {
                return prtry.getValue();
            }
        }
        return null;
    }

    /**
     * Only a coded return reason is reported. A proprietary reason yields null.
     */
    @Override
    public String getRejectionCode() {
        if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getRsn() != null) {
            ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
            if (cd != null) {
                return cd.getValue();
            }
        }
        return null;
    }
}
