/*
 * Maps one camt.054 report entry, with its optional entry details and transaction, onto the common
 * booking model of BaseBooking. The constructor does most of the work: it fills the inherited
 * fields for amount, currency, status, reversal flag, bank transaction code, parties, agents and
 * mandate id, and takes the charge summaries from either the transaction or the entry. The getters
 * that follow read directly from the three held objects. They generally prefer transaction-level
 * data and fall back to the entry or the batch information. Derived values such as the GVC and the
 * reversal flag depend on the order of steps in the constructor.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt.StrdPurposeContentHandler;
import de.garvovio.format.camt05x.BaseBooking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.camt05x.Charges;
import de.garvovio.format.iso20022.camt05400104.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400104.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05400104.BankTransactionCodeStructure5;
import de.garvovio.format.iso20022.camt05400104.BatchInformation2;
import de.garvovio.format.iso20022.camt05400104.CreditorReferenceInformation2;
import de.garvovio.format.iso20022.camt05400104.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05400104.EntryDetails3;
import de.garvovio.format.iso20022.camt05400104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05400104.ExternalPurpose1Code;
import de.garvovio.format.iso20022.camt05400104.ExternalReturnReason1Code;
import de.garvovio.format.iso20022.camt05400104.Max105Text;
import de.garvovio.format.iso20022.camt05400104.Max140Text;
import de.garvovio.format.iso20022.camt05400104.Max35Text;
import de.garvovio.format.iso20022.camt05400104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05400104.ReportEntry4;
import de.garvovio.format.iso20022.camt05400104.StructuredRemittanceInformation9;
import de.garvovio.format.iso20022.camt05400104.TransactionAgents3;
import de.garvovio.format.iso20022.camt05400104.TransactionParties3;
import de.garvovio.format.iso20022.camt05400104.TransactionReferences3;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt05400104Booking extends BaseBooking {

    /**
     * The three source objects are kept for the lazy getters. Any of them may be null, but the
     * getters that read the entry, such as booking date, value date and bank reference,
     * dereference it without a null check.
     */
    private final ReportEntry4 ntry;
    private final EntryDetails3 details;
    private final EntryTransaction4 transaction;
    /**
     * These are copied once from Charges in the constructor and stay null when neither the
     * transaction nor the entry carries charges.
     */
    private final BigDecimal totalChargesAmount;
    private final String totalChargesCurrencyCode;
    private final BigDecimal calculatedTotalChargesAmount;
    private final String uniqueCurrencyCode;
    /**
     * Neither list is ever null, and at least one of the two is always a fresh empty list, because
     * charges come from the transaction or from the entry but never from both.
     */
    private final List<ChargeRecord> chargesRecordsOnTxLevel;
    private final List<ChargeRecord> chargesRecordsOnNtryLevel;

    /**
     * The constructor calls overridable inherited helpers and internalGetAmount, so the three
     * source fields must be assigned first, as they are here. Without that, internalGetAmount
     * would see a null transaction and ignore the transaction amount.
     */
    public Camt05400104Booking(final ReportEntry4 ntry, final EntryDetails3 details, final EntryTransaction4 transaction) {
        this.ntry = ntry;
        this.details = details;
        this.transaction = transaction;

        if (ntry != null) {
            // ###### Report Entry specific ######
            this.amount = internalGetAmount();
            setHasNegativeAmount(ntry.getCdtDbtInd().getValue());
            this.currency = Currency.getInstance(ntry.getAmt().getCcy().getValue());

            // An explicit reversal indicator on the entry wins. Without one the flag starts as
            // false and may still be set from the GVC further down.
            if (ntry.getRvslInd() != null) {
                this.isReversal = ntry.getRvslInd().booleanValue();
            } else {
                this.isReversal = false;
            }

            this.status = ntry.getSts().getValue();

            if (ntry.getNtryRef() != null) {
                this.ntryRef = ntry.getNtryRef().getValue();
            }

            // ###### Report Entry end ######
        }

        if (details != null) {
            final BatchInformation2 btch = details.getBtch();
            // The transaction count arrives as text. A value that does not parse, for example
            // "abc", throws and is ignored, so nbOfTxs keeps whatever value it had before.
            if (btch != null && btch.getNbOfTxs() != null) {
                try {
                    this.nbOfTxs = Integer.valueOf(btch.getNbOfTxs().getValue());
                } catch (final Exception e) {
                    // just ignore it
                }
            }
        }

        // ################### Fill charges #######################
        Charges charges = null;
        // Transaction-level charges take precedence. Entry-level charges are used only when the
        // transaction is absent or has none, so an entry's charges are dropped whenever the
        // transaction carries its own.
        if (transaction != null && transaction.getChrgs() != null) {
            charges = new Camt05400104Charges(transaction.getChrgs());
            chargesRecordsOnTxLevel = charges.getChargeRecords();
            chargesRecordsOnNtryLevel = new ArrayList<>();
        } else if (ntry != null && ntry.getChrgs() != null) {
            charges = new Camt05400104Charges(ntry.getChrgs());
            chargesRecordsOnTxLevel = new ArrayList<>();
            chargesRecordsOnNtryLevel = charges.getChargeRecords();
        } else {
            chargesRecordsOnTxLevel = new ArrayList<>();
            chargesRecordsOnNtryLevel = new ArrayList<>();
        }
        // Totals and currency codes are copied from whichever Charges object was built, so they
        // always describe the same records as the non-empty list.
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
        // ################### Charges end #######################

        // ############# BTC & isReversal ###################
        // First try to extract BTC information from EntryTransaction
        BankTransactionCodeStructure4 structure = null;
        // The entry's code is used only when the transaction is absent or has no BTC structure at
        // all. A transaction BTC without a domain still suppresses the entry fallback.
        if (transaction != null) {
            structure = transaction.getBkTxCd();
            if (structure != null) {
                extractBTC(structure);
            }
        }
        // Fall back to the BTC of the report entry if the transaction has none
        if (structure == null && ntry != null) {
            extractBTC(ntry.getBkTxCd());
        }
        // If no reversal has been detected so far, try to derive it from the GVC
        if (!isReversal) {
            // This runs after BTC extraction, so getGvc sees the GVC derived from the code just
            // extracted. If no BTC was found anywhere, the GVC is whatever the base class holds.
            this.isReversal = CMUtil.isReversal(getGvc());
        }
        // ############# BTC & isReversal end ###################

        // ############# Transaction Parties ###################
        if (transaction != null) {
            final TransactionParties3 rltdPties = transaction.getRltdPties();
            if (rltdPties != null) {
                final PartyIdentification43 cdtr = rltdPties.getCdtr();
                final PartyIdentification43 dbtr = rltdPties.getDbtr();

                // Creditor and debtor data are mapped to counterparty and local party according to
                // isCounterPartyCreditor. The two branches mirror each other, so a change to one
                // side needs the same change to the other.
                if (isCounterPartyCreditor()) {
                    this.counterParty = Camt05400104Util.getPartyName(cdtr);
                    this.counterPartyAccount = Camt05400104Util.getAccount(rltdPties.getCdtrAcct());
                    this.counterPartyCreditorId = Camt05400104Util.getCreditorId(cdtr);
                    this.ultimateCounterParty = Camt05400104Util.getPartyName(rltdPties.getUltmtCdtr());

                    this.localParty = Camt05400104Util.getPartyName(dbtr);
                    this.localPartyAccount = Camt05400104Util.getAccount(rltdPties.getDbtrAcct());
                    this.localPartyCreditorId = Camt05400104Util.getCreditorId(dbtr);
                    this.ultimateLocalParty = Camt05400104Util.getPartyName(rltdPties.getUltmtDbtr());

                } else {
                    this.counterParty = Camt05400104Util.getPartyName(dbtr);
                    this.counterPartyAccount = Camt05400104Util.getAccount(rltdPties.getDbtrAcct());
                    this.counterPartyCreditorId = Camt05400104Util.getCreditorId(dbtr);
                    this.ultimateCounterParty = Camt05400104Util.getPartyName(rltdPties.getUltmtDbtr());

                    this.localParty = Camt05400104Util.getPartyName(cdtr);
                    this.localPartyAccount = Camt05400104Util.getAccount(rltdPties.getCdtrAcct());
                    this.localPartyCreditorId = Camt05400104Util.getCreditorId(cdtr);
                    this.ultimateLocalParty = Camt05400104Util.getPartyName(rltdPties.getUltmtCdtr());
                }
            }
            // ############# Transaction Parties  end ###################

            // ############# Agents ###################
            final TransactionAgents3 rltdAgts = transaction.getRltdAgts();
            if (rltdAgts != null) {
                // The agents use the same side mapping as the parties above, so a party's bank
                // code always comes from the agent on that party's side.
                if (isCounterPartyCreditor()) {
                    this.counterPartyBankCode = Camt05400104Util.getBic(rltdAgts.getCdtrAgt());
                    this.localPartyBankCode = Camt05400104Util.getBic(rltdAgts.getDbtrAgt());
                } else {
                    this.counterPartyBankCode = Camt05400104Util.getBic(rltdAgts.getDbtrAgt());
                    this.localPartyBankCode = Camt05400104Util.getBic(rltdAgts.getCdtrAgt());
                }
            }
            // ############# Agents end ###################

            // ############# References ###################
            final TransactionReferences3 refs = transaction.getRefs();
            if (refs != null) {
                if (refs.getMndtId() != null) {
                    // The mandate id is read here so that the direct debit determination below can
                    // run with it already set.
                    this.mandateId = transaction.getRefs().getMndtId().getValue();
                }
            }
            // ############# References end ###################
        }
        // This is called last, after the amount, BTC, GVC, parties and mandate id have all been
        // filled in.
        determineDirectDebitFlag();
    }

    /**
     * Extracts the Bank Transaction Code information, stores it into class fields
     * and derives the GVC from it.
     *
     * @param structure
     *            to extract the information from
     */
    private void extractBTC(final BankTransactionCodeStructure4 structure) {
        // The entry fallback may pass null here, which the check turns into a no-op. A domain that
        // is present is expected to include a family with a sub-family code, because those are
        // dereferenced without checks.
        if (structure != null) {
            final BankTransactionCodeStructure5 domn = structure.getDomn();
            if (domn != null) {
                this.domainCode = domn.getCd().getValue();
                this.familyCode = domn.getFmly().getCd().getValue();
                this.subFamilyCode = domn.getFmly().getSubFmlyCd().getValue();
            }
            if (structure.getPrtry() != null) {
                // A proprietary code is evaluated in addition to the ISO domain codes, and both
                // feed into the GVC derivation that follows.
                evaluateTransactionCode(structure.getPrtry().getCd().getValue());
            }
            // derive the GVC from the ISO bank transaction code
            determineGvcFromISOBtc();
        }
    }

    /**
     * Only the constructor calls this, and only when the entry is non-null. The instructed or
     * counter-value amounts are not considered here; they have their own getters.
     */
    private BigDecimal internalGetAmount() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();

            if (amtDtls != null) {
                if (amtDtls.getTxAmt() != null) {
                    return Camt05400104Util.getAmount(amtDtls.getTxAmt().getAmt(), ntry.getCdtDbtInd());
                }
            }
        }
        return Camt05400104Util.getAmount(ntry.getAmt(), ntry.getCdtDbtInd());
    }

    @Override
    public Date getBookingDate() {
        return Camt05400104Util.getDateFromChoice(ntry.getBookgDt());
    }

    @Override
    public Date getValueDate() {
        return Camt05400104Util.getDateFromChoice(ntry.getValDt());
    }

    @Override
    public String getDtiReference() {
        // The additional-information message id takes precedence over any transaction reference.
        if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
            // the message id of the additional information indicator is used as DTI reference
            return ntry.getAddtlInfInd().getMsgId().getValue();

        }
        // if additional information is not provided then try to extract it from the transaction references
        if (transaction != null && transaction.getRefs() != null) {
            String value = Camt05400104Util.getValue(transaction.getRefs().getInstrId());
            // "NOTPROVIDED" is treated like a missing value. For example, InstrId "NOTPROVIDED"
            // with ClrSysRef "R1" returns "R1". If both references are missing or placeholders,
            // the result is null.
            if (value != null && !("NOTPROVIDED".equals(value))) {
                return value;
            }

            value = Camt05400104Util.getValue(transaction.getRefs().getClrSysRef());
            if (value != null && !("NOTPROVIDED".equals(value))) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String getMsgId() {
        // The precedence is the additional-information message id, then the batch message id, then
        // the transaction's message id, and finally null.
        if (ntry.getAddtlInfInd() != null && ntry.getAddtlInfInd().getMsgId() != null) {
            // the message id of the additional information indicator takes precedence
            return ntry.getAddtlInfInd().getMsgId().getValue();

        }
        // if additional information is not provided then try to extract it from Batch Information
        if (details != null && details.getBtch() != null && details.getBtch().getMsgId() != null) {
            return details.getBtch().getMsgId().getValue();
        }
        // if Batch Information is not provided then take message ID from the transaction references
        if (transaction != null && transaction.getRefs() != null && transaction.getRefs().getMsgId() != null) {
            return transaction.getRefs().getMsgId().getValue();
        }
        return null;
    }

    @Override
    public String getPmtInfId() {
        // The batch information wins over the transaction reference. Unlike getMsgId, the
        // additional-information indicator is not consulted here.
        if (details != null && details.getBtch() != null && details.getBtch().getPmtInfId() != null) {
            // take the payment information id from the batch information
            return details.getBtch().getPmtInfId().getValue();

        }
        // if batch information is not provided then try to extract it from the transaction references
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

    @Override
    public String getAdditionalInformation() {
        String retVal = null;
        // The transaction text replaces the entry text rather than being combined with it, so the
        // entry text appears only when the transaction has none.
        if (transaction != null && transaction.getAddtlTxInf() != null) {
            retVal = transaction.getAddtlTxInf().getValue();
        } else if (ntry.getAddtlNtryInf() != null) {
            retVal = ntry.getAddtlNtryInf().getValue();
        }
        // If the return information is present, append the lines
        if (transaction != null && transaction.getRtrInf() != null) {
            final List<Max105Text> l = transaction.getRtrInf().getAddtlInfs();
            if (l != null) {
                // The return-information lines are appended one per line, with a newline only
                // after existing content. For example, "A" with lines ["B","C"] gives "A\nB\nC".
                // If there is no base text and the list is empty, the result is "" rather than
                // null.
                final StringBuilder sb = retVal == null ? new StringBuilder() : new StringBuilder(retVal);
                for (final Max105Text t : l) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(t.getValue());
                }
                retVal = sb.toString();
            }
        }
        return retVal;
    }

    @Override
    public BigDecimal getOriginalAmount() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null) {
                if (amtDtls.getInstdAmt() != null) {
                    // The instructed amount is signed with the entry's credit/debit indicator, not
                    // one of its own, so it carries the same sign as the booking amount.
                    return Camt05400104Util.getAmount(amtDtls.getInstdAmt().getAmt(), ntry.getCdtDbtInd());
                }
            }
        }
        return null;
    }

    @Override
    public Currency getOriginalCurrency() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null) {
                if (amtDtls.getInstdAmt() != null) {
                    return Currency.getInstance(amtDtls.getInstdAmt().getAmt().getCcy().getValue());
                }
            }
        }
        return null;
    }

    @Override
    public BigDecimal getConvertedAmount() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null) {
                if (amtDtls.getCntrValAmt() != null) {
                    // The counter-value amount is signed the same way, with the entry's
                    // credit/debit indicator.
                    return Camt05400104Util.getAmount(amtDtls.getCntrValAmt().getAmt(), ntry.getCdtDbtInd());
                }
            }
        }
        return null;
    }

    @Override
    public Currency getConvertedCurrency() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null && amtDtls.getCntrValAmt() != null) {
                return Currency.getInstance(amtDtls.getCntrValAmt().getAmt().getCcy().getValue());
            }
        }
        return null;
    }

    @Override
    public BigDecimal getExchangeRate() {
        if (transaction != null) {
            final AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
            if (amtDtls != null && amtDtls.getCntrValAmt() != null) {
                final CurrencyExchange5 ccyXchg = amtDtls.getCntrValAmt().getCcyXchg();
                if (ccyXchg != null) {
                    if (ccyXchg.getXchgRate() != null) {
                        // The rate is returned exactly as given in the counter-value amount's
                        // currency exchange block, with no inversion or recomputation against the
                        // two amounts.
                        return ccyXchg.getXchgRate().getValue();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public BigDecimal getTotalChargesAmount() {
        // These charge getters return the values captured in the constructor, not values re-read
        // from the source objects.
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

    @Override
    public String[] getPurpose() {
        if (transaction != null && transaction.getRmtInf() != null) {
            // Unstructured lines come first, in document order, followed by one item per
            // structured block.
            final List<String> purposeItems = new ArrayList<>();

            final List<Max140Text> us = transaction.getRmtInf().getUstrds();
            if (us != null && us.size() > 0) {
                for (final Max140Text t : us) {
                    purposeItems.add(Camt05400104Util.getValue(t));
                }
            }
            final List<StructuredRemittanceInformation9> strds = transaction.getRmtInf().getStrds();
            if (strds != null && strds.size() > 0) {
                for (final StructuredRemittanceInformation9 t : strds) {
                    // A structured block typed as a SCOR creditor reference contributes just its
                    // reference value. Any other block is serialized whole by
                    // getStructuredPurposeTag.
                    if (isStructuredCreditorReference(t.getCdtrRefInf())) {
                        purposeItems.add(Camt05400104Util.getValue(t.getCdtrRefInf().getRef()));
                    } else {
                        purposeItems.add(getStructuredPurposeTag(t));
                    }
                }
            }
            // An empty result is reported as null rather than as an empty array, including when
            // remittance information exists but holds no lines.
            if (!purposeItems.isEmpty()) {
                return purposeItems.toArray(new String[purposeItems.size()]);
            }
        }
        return null;
    }

    private boolean isStructuredCreditorReference(final CreditorReferenceInformation2 cdtrRefInf) {
        if (cdtrRefInf != null) {
            if (cdtrRefInf.getTp() != null) {
                // Only an ISO type code equal to "SCOR" counts. A proprietary type, or a missing
                // type, makes the block fall back to full serialization.
                if (cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd() != null) {
                    return "SCOR".equals(cdtrRefInf.getTp().getCdOrPrtry().getChoice1().getCd().getValue());
                }
            }
        }
        return false;
    }

    private String getStructuredPurposeTag(final StructuredRemittanceInformation9 t) {
        final StrdPurposeContentHandler ch = new StrdPurposeContentHandler();
        // The block is printed through the XmlWriter into the content handler without indentation,
        // and the handler's string form becomes the purpose item.
        final XmlWriter writer = new XmlWriter(ch);
        writer.setIndenting(false);
        t.printOut("", writer);
        return ch.toString();
    }

    @Override
    public String getPurposeCode() {
        if (transaction != null && transaction.getPurp() != null) {
            // ISO code
            final ExternalPurpose1Code cd = transaction.getPurp().getChoice1().getCd();
            if (cd != null) {
                return cd.getValue();
            } else {
                // proprietary code
                final Max35Text s = transaction.getPurp().getChoice1().getPrtry();
                if (s != null) {
                    return s.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public String getRejectionCode() {
        if (transaction != null && transaction.getRtrInf() != null && transaction.getRtrInf().getRsn() != null) {
            // ISO code
            final ExternalReturnReason1Code cd = transaction.getRtrInf().getRsn().getChoice1().getCd();
            if (cd != null) {
                return cd.getValue();
            }
            // no proprietary code supported
        }
        return null;
    }
}
