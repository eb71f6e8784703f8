package de.garvovio.format.dta;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftTransferMessage;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.format.swift.mt103.MT103MessageExtractor;
import de.garvovio.format.swift.mt202.MT202MessageExtractor;
import de.garvovio.util.Currency;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Bundesbank extended SWIFT items-format for DTAUS-files.
 *
 */
public abstract class BundesbankSwiftPaymentItem extends BundesbankSwiftItem {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. This one parses
     * the exchange-rate date in the accounting part.
     */
    private static ThreadLocal<SimpleDateFormat> ddMMyy = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("ddMMyy");
		}
	};

    /**
     * Per-thread instance for the same reason as above; protected so subclasses can format
     * six-digit yyMMdd dates.
     */
    protected static ThreadLocal<SimpleDateFormat> YYMMDD = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyMMdd");
		}
	};

    protected static final Currency EUR = Currency.getInstance("EUR");

    /**
     * Fixed byte sizes of the block layout. The SWIFT message starts at offset 83, and the
     * accounting part, when present, follows the message and is always copied as exactly 207
     * bytes.
     */
    protected static final int  LENGTH_FIRST_PART    = 83,
                                LENGTH_ACCOUNTING_PART =  207;


    private static final String CRLF = "\r\n";

    protected SwiftTransferMessage swiftMessage;


    /** An additional accounting part of the message.
     *  May contain the accounting codes, the gross amount and
     *  the exchange rate.
     */
    private byte[] accountingPart;

    /**
     * Creates a new payment item.
     * </p>
     * Parses data-block and message, so data only needs to be saved.
     *
     * @see #getBlock()
     * @param data
     * @param length The length as stored in LFH
     * @param messageLength The length of the swift message.
     * @throws IOException
     */
    protected BundesbankSwiftPaymentItem (byte[] data, int length, int messageLength) throws IOException {

        super (data, length,
                LENGTH_FIRST_PART, messageLength);

        try {
            // This reads the type from the block, so it must run after the superclass constructor
            // has stored the data. Only "202" selects the MT202 extractor; any other value,
            // including blanks, is parsed as MT103.
            if ("202".equals(getMessageType())) {
                swiftMessage = new MT202MessageExtractor().getMessage(data, LENGTH_FIRST_PART, messageLength);
            } else {
                swiftMessage = new MT103MessageExtractor().getMessage(data, LENGTH_FIRST_PART, messageLength);
            }
            
        } catch (ParseException e) {
            // Parse failures are rethrown as IOException, so callers handle a single exception
            // type.
            throw new IOException ("Could not load MT103Message. ParseException " + e);
        }

        // An accounting part exists only when the stored length exceeds header plus message. For
        // example, length 690 with messageLength 400 copies bytes 483 to 689. Only the first 207
        // bytes are taken, whatever getCountAccountingParts reports. If data ends before that
        // range, arraycopy throws IndexOutOfBoundsException.
        if (length > LENGTH_FIRST_PART + messageLength) {
            accountingPart = new byte[LENGTH_ACCOUNTING_PART];
            System.arraycopy(data, LENGTH_FIRST_PART
                    + messageLength, accountingPart, 0,
                    LENGTH_ACCOUNTING_PART);
        }
    }

    /**
     * Creates a new, empty payment item.
     *
     * @see #getBlock()
     */
    protected BundesbankSwiftPaymentItem () {

        // The message length is 0 and swiftMessage stays null here, so every getter that delegates
        // to the message dereferences null until it is assigned.
        super (LENGTH_FIRST_PART, 0);
    }

    /**
     * The amount of this item as long.
     * <p>
     * Sign can be determined using {@link #getCreditDebitFlag()}.
     * </p>
     * @return
     */
    public abstract long getAmountAsLong ();

    /**
     * The amount of this item as big decimal.
     * <p>
     * Sign can be determined using {@link #getCreditDebitFlag()}.
     * </p>
     * @return
     */
    public BigDecimal getAmount() {
        // The long holds the amount in cents. For example, 12345 gives 123.45.
        return  BigDecimal.valueOf(getAmountAsLong(), 2);
    }

    /**
     * The currency, in which the amount of the transaction
     * was calculate.
     * </p>
     * That may differ from the currency, in which the amount
     * is settled.
     *
     * @return the currency.
     */
    public Currency getCurrency () {
        // Three-character currency code at bytes 64 to 66 of the header.
        return Currency.getInstance(DTAUtil.getString(block, 64, 3));
    }

    /**
     * The SWIFT message type (e.g. "103" or "202").
     *
     * @return
     */
    public String getMessageType() {
        // Three characters at offset 7; the constructor relies on this to pick the extractor.
        return DTAUtil.getString(block, 7, 3);
    }

    /**
     * Credit or Debit (CR/DR).
     *
     * @return
     */
    public String getCreditDebitFlag () {

        // One character at offset 63.
        return DTAUtil.getString(block, 63, 1);
    }

    /**
     * The number of accounting parts of this transaction.
     *
     * @return
     */
    public int getCountAccountingParts () {

        // A single digit at offset 82, the last header byte. A non-digit throws
        // NumberFormatException.
        return Integer.parseInt(new String(block, 82, 1));
    }

    /**
     * The swift-message of this transaction.
     *
     * @return
     */
    public SwiftTransferMessage getMT103Message () {
    	return swiftMessage;
    }

    /**
     * For example, a block length of 690 with an accounting part gives 690 - 83 - 207 = 400
     * message bytes; without one it gives 607.
     */
    protected static int getLengthSwiftMessage(int blockLength,
            boolean hasAccountingPart) {

        if(hasAccountingPart)
            return blockLength - LENGTH_FIRST_PART
            - LENGTH_ACCOUNTING_PART;
        else
            return blockLength - LENGTH_FIRST_PART;
    }


    /**
     * Sets the sender's reference.
     * <p>
     * Field 20.
     * </p>
     *
     */
    public void setSendersReference (String reference)  {

    	swiftMessage.setSendersReference(new Field20 (reference));
    }

    /**
     * Returns the sender's reference of this message
     * <p>Field 20
     * </p>
     *
     * @return
     */
    public String getSendersReference () {

        return swiftMessage.getSendersReference().getReference();
    }

    /**
     * Sets the date of the amount.
     * <p>
     * Field-32A.
     * </p>
     * @param date
     */
    public void setValueDate (Date date) {

    	swiftMessage.getSettlementAmount().setValueDate(date);
    }

    /**
     * Returns the date of the amount.
     * <p>
     * Field-32A.
     * </p>
     * @see #getSettlementAmount()
     * @return
     */
    public Date getValueDate () {

        return swiftMessage.getSettlementAmount().getValueDateAsDate();
    }

    /**
     * The account holder of the local account (account of the ordering party).
     * <p>
     * Field-50F (4 lines of 35 chars) or
     * Field-50K (4 lines of 35 chars).
     * </p>
     * @return The originator (user of this account (acc-no@bank-code)).
     */
    public String[] getLocalParty () {

        return  swiftMessage.getLocalParty();
    }

    /**
     * The first line of the originator as String.
     * <p>
     * Field-50F (4 lines of 35 chars) or
     * Field-50K (4 lines of 35 chars).
     * </p>
     *
     * @return The originator (user of this account (acc-no@bank-code)).
     */
    public String getOriginator () {

        String[] s = swiftMessage.getLocalParty();
        // Returns "" rather than null when the party is missing, empty, or its first line is null.
        if (s != null && s.length > 0) return checkForNull(s[0]);
        return "";
    }

    /**
     * The account-number of the ordering party.
     * <p>
     * Field-50F (4 lines of 35 chars).
     * </p>
     * @return
     */
    public String getLocalPartyAccountNumber (){

        return swiftMessage.getLocalPartyAccountNumber();
    }

    /**
     * The bank code of the ordering party.
     * <p>
     * Field-50F (4 lines of 35 chars).
     * </p>
     * @return
     */
    public String getLocalPartyBankCode (){

        return swiftMessage.getLocalPartyBankCode();
    }

    /**
     * Gets the first line of the beneficiary (creditor).
     * <p>
     * Field-59 or
     * Field-59F (4 lines of 35 characters).
     * </p>
     */
    public String getRecipient () {

        String[] s = swiftMessage.getCounterParty();
        // Same null and empty handling as getOriginator.
        if(s != null && s.length > 0) return checkForNull(s[0]);
        return "";
    }

    private static String checkForNull (String str) {

        if (str == null) return "";

        return str;
    }

    /**
     * The counterparty.
     * <p>
     * Field-59 or
     * Field-59F (4 lines of 35 characters).
     * </p>
     *
     * @return
     */
    public String[] getCounterParty () {

        return swiftMessage.getCounterParty();
    }

    /**
     * Returns the BEI of the counter party. The BEI is stored in field 59A
     * or in the 59 field, starting with '/'.
     *
     * @return
     */
    public String getCounterBEI() {
    	return swiftMessage.getCounterPartyBEI();
    }

    /**
     * Returns the account-number of the beneficiary. The
     * counterparty-account is stored in field 59A (34 chars)
     * or in the 59f field. Leading '/' is truncated.
     *
     * @return
     */
    public String getCounterPartyAccountNumber () {

        return  swiftMessage.getCounterPartyAccountNumber();
    }

    /**
     * The bic of the counterparty.
     * <p>
     * Field 59A (4*35 chars, with BIC in first line).
     * </p>
     *
     * @return
     */
    public String getCounterPartyBIC () {

        return swiftMessage.getCounterPartyBIC();
    }

    /** The bank-code of the counterparty. Returns the BIC of the
     *  counterparty if present, otherwise (for MT103 messages) the
     *  bank party identifier without its first two characters.
     *
     * @return The bank-code of the counterparty (beneficiary) bank.
     */
    public String getCounterPartyBankCode () {

        // A BIC always takes precedence over the bank party identifier.
        String bic = swiftMessage.getCounterPartyBIC();
        if (bic != null) return bic;

        if(swiftMessage instanceof MT103Message) {
	        String s = ((MT103Message)swiftMessage).getCounterPartyBankPartyIdentifier();
	
	        // The first two characters are dropped, so an identifier of exactly two characters
	        // yields "". A shorter one yields null.
	        if(s != null && s.length() >= 2)
	            return s.substring(2);
        }
        // Also reached for MT202 messages that have no BIC.
        return null;
    }

    /**
     * The address of the counterparty account holding bank
     * from field 59a (lines 2-4).
     *
     * @return
     */
    public String[] getCounterPartyBankAddress () {
    	return swiftMessage.getCounterPartyBankAddress();
    }

    /**
     * The BIC of the counterparty correspondent.
     * <p>56a or 56d</p>
     */
    public String getCounterPartyCorrespondentBIC () {

        return swiftMessage.getCounterPartyCorrespondentBIC();
    }

    /**
     * The counterparty correspondent address.
     * Taken from field 56a or 56d (lines 2-4).
     *
     * @return The counter- correspondent address/party/account number.
     */
    public String[] getCounterPartyCorrespondentAddress () {

        return swiftMessage.getCounterPartyCorrespondentAddress();
    }

    /**
     * The intermediary's BIC.
     * <p>Field 56a</p>
     *
     * @return
     */
    public String getIntermediaryInstitutionBIC () {

        return swiftMessage.getIntermediaryInstitutionBIC();
    }

    /**
     * The intermediary's address.
     * From field 56a (lines 2-4).
     *
     * @return
     */
    public String[] getIntermediaryInstitutionAddress () {

        return swiftMessage.getIntermediaryInstitutionAddress();
    }

    /**
     * The purpose as set by the ordering party.
     * <p>
     * Field-70 (4 lines of 35 chars).
     * </p>
     * @return The client's reference (purpose).
     */
    public String[] getPurpose () {

        return swiftMessage.getPurpose();
    }

    /**
     * The original amount of this transaction.
     * </p>
     * The currency is stored in field 33B.
     * </p>
     * In most cases, the original currency is
     * the same as the settlement currency.
     *
     * @return
     */
    public BigDecimal getOriginalAmount () {

        // Null when the message carries no original amount (field 33B).
        if(swiftMessage.getOriginalAmount() != null)
            return swiftMessage.getOriginalAmount().getAmount();

        return null;
    }

    /**
     * The currency, in which the original amount is
     * calculated.
     * <p>
     * The Bundesbank implementation may provide a different
     * settlement currency than that of the transaction.
     *
     * This field is optional and should only be used,
     * if the settlement currency differs from the currency, in which
     * the amount was calculated.
     * </p>
     *
     * @return
     */
    public Currency getOriginalCurrency () {

        if(swiftMessage.getOriginalAmount() != null)
            return swiftMessage.getOriginalAmount().getCurrency();

        return null;
    }

    /**
     * The settlement amount of this SWIFT payment item.
     * </p>
     * The settlement currency is stored in the date-field 32A.
     * </p>
     * Sign can be determined using {@link #getCreditDebitFlag()} or
     * by checking the sign of the result.
     *
     * @return
     */
    public BigDecimal getSettlementAmount () {

        return swiftMessage.getSettlementAmount().getAmount();
    }

    /**
     * The currency in which this transaction is settled.
     * </p>
     * Field-32a, see {@link #getSettlementAmount()}.
     *
     * @return
     */
    public Currency getSettlementCurrency () {

        return swiftMessage.getSettlementAmount().getCurrency();
    }

    /**
     * The type of fee charged for this transaction.
     * <p>
     * Field-71a.<br/>
     * Enumeration with any of
     * <li>OUR = All transactions charges are to be borne by the ordering party (50)</li>
     * <li>SHA = Transaction charges on the sender's side are to be paid
     * by the ordering party; transaction charges on the receiver's side are to be
     * borne by the beneficiary customer</li>
     * <li>BEN = All transaction charges are to be borne by the beneficiary party.</li>
     * </p>
     */
    public String getFeeType () {

        // Null when field 71A is absent.
        if(swiftMessage.getDetailsOfCharges() != null)
            return swiftMessage.getDetailsOfCharges().toString();

        return null;
    }

    /**
     * The instruction code, as set by the ordering party.
     * </p>
     * Field 23E.
     * </p>
     * Returns the first instruction code, if multiple codes are
     * given in the swift-message.
     *
     * @return
     */
    public String getInstructionCode(){
        // Only MT103 messages carry instruction codes; MT202 always yields null.
        if(swiftMessage instanceof MT103Message) {
	        Field23E[] codes = ((MT103Message)swiftMessage).getInstructionCodes();
	
	        if(codes != null && codes.length > 0) {
	            return codes[0].getInstructionCode().toString();
	        }
        }
        return null;
    }

    /**
     * Additional information for the receiver's financial institution.
     * <p>Field 72 (6x35).<br/>
     * </p>
     *
     * @return
     */
    public String[] getSenderToReceiverInformation() {
        // Null when field 72 is absent.
        if(swiftMessage.getSenderToReceiverInformation() != null)
            return swiftMessage.getSenderToReceiverInformation().getInformation();

        return null;
    }

    /**
     * Returns the first part of this message.
     * This part only contains originator and beneficiary bank-codes,
     * account-numbers as well as the amount.
     *
     * @return
     */
    public byte[] getFirstPart () {

        // Returns a copy, so callers can change it without touching the block.
        // BundesbankSwiftWriter writes the total length into this copy.
        byte[] firstPart = new byte[headerLength];
        System.arraycopy(block, 0, firstPart, 0, headerLength);
        return firstPart;
    }

    /**
     * The swift-message converted to bytes.
     * <p>
     * Starts with &lt;CR&gt;&lt;LF&gt; and
     * follows the standard of a swift-mt103 message.
     * </p>
     *
     * @return
     * @throws IOException
     */
    public byte[] getMessageBytes () throws IOException {

        ByteArrayOutputStream bOut = null;

        try {
            bOut = new ByteArrayOutputStream();
            // Uses the platform default charset, so non-ASCII characters encode differently from
            // one platform to another.
            OutputStreamWriter out = new OutputStreamWriter (bOut);

            // The leading CRLF is part of the returned bytes and so counts toward the block length
            // the writer computes.
            out.write(CRLF);

            swiftMessage.writeTo(out);

            // The writer buffers its output; without the flush, toByteArray would miss characters
            // still held in that buffer.
            out.flush();

            return bOut.toByteArray();
        } finally {

            SystemUtils.close(bOut);
        }
    }

    public byte[] getAccountingPart() {
        return accountingPart;
    }

    /**
     * The exchange rate, used to calculate the local
     * currency, in which this payment is settled.
     * <p>
     * If setting a local currency, settled by this transaction.
     * An exchange rate has usually a precision of 9 fractiondigits.
     * </p>
     * @return the exchrate or <code>null</code>
     */
    public BigDecimal getExchangeRate() {
        if (accountingPart != null) {
            // The first 9 bytes of the accounting part hold the rate, with a decimal comma turned
            // into a point. If an accounting part exists but does not parse, the result is null;
            // the rate from the SWIFT message is not used as a fallback.
            String bd = DTAUtil.getString(accountingPart, 0, 9);
            try {
                return new BigDecimal(bd.replace(',', '.'));
            } catch (Exception ignore) {
            }

        } else if (swiftMessage.getExchangeRate() != null) {
            return swiftMessage.getExchangeRate().getRate();
        }

        return null;
    }

    /**
     * The date of the exchange rate.
     *
     * @return
     */
    public Date getExchangeRateDate () {
        if (accountingPart != null) {
            try {
                // Bytes 9 to 14 in ddMMyy order. An unparseable date gives null.
                return ddMMyy.get().parse(DTAUtil.getString(accountingPart, 9, 6));

            } catch (java.text.ParseException ignore) {
            }
        }
        return null;
    }

    /**
     * @return Gross amount as long. Do not use for other calculating purposes.
     *         "Brutto-Auslandsbetrag (mit mehr als 2 Stellen hinter dem
     *         Komma)". This are the optional bytes 17-31 of the first
     *         accounting part. If not present, 0 is returned.
     */
    public long getGrossAmount() {
        if (accountingPart != null) {
            try {
                // Bytes 17 to 31, 15 characters. Blanks, signs with spaces, or any non-numeric
                // content give 0, the same as a missing part.
                return Long.parseLong(new String(accountingPart, 17, 15));
            } catch (Exception ignore) {
            }
        }
        return 0;
    }
}
