/*
 * Shared state and parsing logic for a booking read from a camt.05x file. Subclasses fill the
 * protected fields, while the private code fields are derived only through
 * evaluateTransactionCode. All Booking getters are final and return the stored fields unchanged.
 * The debit indicator recorded by setHasNegativeAmount is combined with the reversal flag to
 * decide which side is the creditor. determineDirectDebitFlag reads gvc, the mandate id and both
 * creditor ids, so it must run after evaluateTransactionCode and after subclasses have set those
 * fields.
 */
package de.garvovio.format.camt05x;

import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.util.Currency;

import java.math.BigDecimal;

public abstract class BaseBooking implements Booking {
    protected BigDecimal amount;
    /**
     * True only when the credit/debit indicator passed to setHasNegativeAmount was "DBIT".
     */
    private boolean hasNegativeAmount;
    protected Currency currency;
    /**
     * Derived flag that stays false until determineDirectDebitFlag runs.
     */
    private boolean isDirectDebit = false;
    protected boolean isReversal;
    protected String status;
    protected String domainCode;
    protected String familyCode;
    protected String subFamilyCode;
    /**
     * Set only by evaluateTransactionCode; one call fills either this or bookingKey from the first
     * segment, never both.
     */
    private String transactionCode;
    private String bookingKey;
    private String gvc;
    private String primanota;
    private String textKeyAppendix;
    protected String counterParty;
    protected String counterPartyAccount;
    protected String counterPartyBankCode;
    protected String counterPartyCreditorId;
    protected String ultimateCounterParty;
    protected String localParty;
    protected String localPartyAccount;
    protected String localPartyBankCode;
    protected String localPartyCreditorId;
    protected String ultimateLocalParty;
    protected String mandateId;
    protected String ntryRef;
    protected Integer nbOfTxs;

    @Override
    public final BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    public final Currency getCurrency() {
        return this.currency;
    }

    @Override
    public final boolean isDirectDebit() {
        return this.isDirectDebit;
    }

    @Override
    public final boolean isReversal() {
        return this.isReversal;
    }

    @Override
    public final String getStatus() {
        return this.status;
    }

    @Override
    public final String getDomainCode() {
        return this.domainCode;
    }

    @Override
    public final String getFamilyCode() {
        return this.familyCode;
    }

    @Override
    public final String getSubFamilyCode() {
        return this.subFamilyCode;
    }

    @Override
    public final String getTransactionCode() {
        return this.transactionCode;
    }

    @Override
    public final String getBookingKey() {
        return this.bookingKey;
    }

    @Override
    public final String getGvc() {
        return this.gvc;
    }

    @Override
    public final String getPrimanota() {
        return this.primanota;
    }

    @Override
    public final String getTextKeyAppendix() {
        return this.textKeyAppendix;
    }

    @Override
    public final String getCounterParty() {
        return this.counterParty;
    }

    @Override
    public final String getCounterPartyAccount() {
        return this.counterPartyAccount;
    }

    @Override
    public final String getCounterPartyBankCode() {
        return this.counterPartyBankCode;
    }

    @Override
    public final String getCounterPartyCreditorId() {
        return this.counterPartyCreditorId;
    }

    @Override
    public final String getUltimateCounterParty() {
        return this.ultimateCounterParty;
    }

    @Override
    public final String getLocalParty() {
        return this.localParty;
    }

    @Override
    public final String getLocalPartyAccount() {
        return this.localPartyAccount;
    }

    @Override
    public final String getLocalPartyBankCode() {
        return this.localPartyBankCode;
    }

    @Override
    public final String getLocalPartyCreditorId() {
        return this.localPartyCreditorId;
    }

    @Override
    public final String getUltimateLocalParty() {
        return this.ultimateLocalParty;
    }

    @Override
    public final String getMandateId() {
        return this.mandateId;
    }

    @Override
    public final String getNtryRef() {
        return this.ntryRef;
    }

    @Override
    public final Integer getNbOfTxs() {
        return this.nbOfTxs;
    }

    public void setNbOfTxs(Integer nbOfTxs) {
        this.nbOfTxs = nbOfTxs;
    }

    protected final void setHasNegativeAmount(String amountXml) {
        // Any value other than exactly "DBIT", including null, counts as not negative.
        this.hasNegativeAmount = "DBIT".equals(amountXml);
    }

    protected final boolean isCounterPartyCreditor() {
        // This is an XOR of the reversal and debit flags: a plain debit puts the counterparty on
        // the creditor side, and reversing it flips that. For example, DBIT with isReversal false
        // gives true, and CRDT with isReversal true also gives true.
        return this.isReversal?!this.hasNegativeAmount:this.hasNegativeAmount;
    }

    protected void evaluateTransactionCode(String proprietaryIso) {
        if(proprietaryIso != null) {
            // The string splits on '+' into up to four segments. For example,
            // "N051+166+1234567890+000" gives bookingKey "051", gvc "166", primanota "1234567890"
            // and textKeyAppendix "000". String.split drops trailing empty segments, so those
            // fields stay unset.
            String[] parts = proprietaryIso.split("\\+");
            if(parts != null) {
                if(parts.length > 0) {
                    String bookingKeyGvc = parts[0];
                    // Only a four-character first segment starting with "N" is taken as the
                    // booking key, with the "N" stripped. Anything else becomes the transaction
                    // code cut to four characters: "ABCDE" gives "ABCD", and "N05" stays "N05".
                    if(bookingKeyGvc != null && bookingKeyGvc.length() == 4 && bookingKeyGvc.startsWith("N")) {
                        this.bookingKey = bookingKeyGvc.substring(1);
                    } else {
                        this.transactionCode = shorten(bookingKeyGvc, 4);
                    }
                }

                if(parts.length > 1) {
                    this.gvc = shorten(parts[1], 3);
                }

                if(parts.length > 2) {
                    this.primanota = shorten(parts[2], 10);
                }

                if(parts.length > 3) {
                    this.textKeyAppendix = shorten(parts[3], 3);
                }
            }
        }

    }

    private static String shorten(String str, int maxLen) {
        // Null stays null; strings longer than maxLen are cut to their first maxLen characters,
        // and shorter ones are returned as they are.
        return str == null?null:(str.length() <= maxLen?str:str.substring(0, maxLen));
    }

    protected void determineGvcFromISOBtc() {
        if(this.gvc == null) {
            ;
        }

    }

    protected void determineDirectDebitFlag() {
        // Any one of these makes the booking a direct debit: CMUtil.isDirectDebit accepting the
        // gvc, or a non-empty mandate id, counterparty creditor id or local creditor id.
        this.isDirectDebit = CMUtil.isDirectDebit(this.gvc) || this.mandateId != null && this.mandateId.length() > 0 || this.counterPartyCreditorId != null && this.counterPartyCreditorId.length() > 0 || this.localPartyCreditorId != null && this.localPartyCreditorId.length() > 0;
    }
}
