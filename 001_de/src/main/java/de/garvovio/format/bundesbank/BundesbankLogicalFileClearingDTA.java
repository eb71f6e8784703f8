package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;
import de.garvovio.format.dta.InvalidSumAccountException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.dta.InvalidSumBankcodeException;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helperclass implementing a ClearingDTA structure.
 */

public class BundesbankLogicalFileClearingDTA implements BundesbankLogicalFile, Serializable {

    /**
     * Both blocks are private 128-byte copies, and every field is read at a fixed byte offset
     * within them.
     */
    byte[] a_block; // the A block for this file
    byte[] e_block;  // the first E block for this file

    private static final long serialVersionUID = 1L;

    /**
     * Copies exactly the first 128 bytes of a_b, so a shorter array throws at arraycopy. Until
     * setEBlock is called, the E block is all zero except byte 0.
     */
    BundesbankLogicalFileClearingDTA(byte[] a_b) {
        a_block = new byte[128];
        System.arraycopy(a_b, 0, a_block, 0, 128);
        e_block = new byte[128];
        e_block[0] = 69;
    }

    /**
          * @return Date of creation (format [DD][MM][YY])
          */
    public String getCreationDate() {
        // return string from 50 - 56
        return new String(a_block, 50, 6);
    }

    /**
     * @return Type of the payment.
     */
    public String getPaymentType() {

        return DTAUtil.getString(a_block, 5, 2);
    }

    public Date getCreation() throws ParseException {
        // A new SimpleDateFormat per call, because the class is not thread-safe and must not be
        // shared.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        return sdf.parse(getCreationDate());
    }

    /**
     * @return number of exchange part blocks
     */
    public int getNumberOfExchangeParts() throws InvalidNumberOfPaymentsException {
        try {
            // A 7-digit count at offset 10 fits an int (at most 9,999,999). A parse failure is
            // rethrown with the raw seven characters.
            return (int)DTAUtil.getNumericalField(e_block, 10, 7);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(new String(e_block, 10, 7));
        }
    }

    /**
     * @return 8 digit cipher of account number of the transferor
     */
    public long getOrigAccount() {
        // Unlike the EKI-style files, this account is never replaced by a 10-digit fallback.
        return DTAUtil.getNumericalField(a_block, 15, 8);
    }

    /**
     *@return the Bankcode of the originating bank for this file
     */

    public int getOrigBankcode() {
        // Eight digits (at most 99,999,999) always fit in an int.
        return (int)DTAUtil.getNumericalField(a_block, 7, 8);
    }

    /**
     * @return A 5-digit steering identifier for sending end of exchange part data
     * in a unique form
     */
    public int getFileNumber() {
        return (int)DTAUtil.getNumericalField(a_block, 56, 5);
    }

    /**
     * @return Information about the name of the originator who sends the exchange data
     * media to the Bundesbank or participant node computer centre (27 pos.).
     */
    public String getOriginator() {
        return DTAUtil.getString(a_block, 23, 27);
    }

    /**
     *
     * @return true, if originator argument indicates Bundesbank
     */

    public boolean isFromBundesbank() {
        // The comparison is exact and case-sensitive against the 27-character originator field.
        String orig = DTAUtil.getString(a_block, 23, 27);
        if ("BBK GATEWAY - NETZ".equals(orig)
            || "BUNDESBANK".equals(orig)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return the sum of amount of all 'C' or 'D' records
     */
    public long getSumAmount() throws InvalidSumAmountException {
        try {
            // 13 digits in cents at offset 64. The largest value, 9,999,999,999,999, fits a long.
            return DTAUtil.getNumericalField(e_block, 64, 13);
        } catch (NumberFormatException nfe) {
            throw new InvalidSumAmountException(new String(e_block, 64, 13));
        }
    }

    /**
     * @return the sum of all accounts in exchangeblocks
     */
    public long getSumAccount() throws InvalidSumAccountException {
        try {
            return DTAUtil.getNumericalField(e_block, 30, 17);
        } catch (NumberFormatException nfe) {
            throw new InvalidSumAccountException(new String(e_block, 30, 17));
        }

    }

    /**
     * @return  the sum of all Bankcodes in exchangeblocks
     */
    public long getSumBankcode() throws InvalidSumBankcodeException {
        try {
            return DTAUtil.getNumericalField(e_block, 47, 17);
        } catch (NumberFormatException nfe) {
            throw new InvalidSumBankcodeException(new String(e_block, 47, 17));
        }
    }

    /**
     * @param e_block the block, we want to set
     */
    public void setEBlock(byte[] e_block) {
        // Copies the first 128 bytes, so later changes to the caller's array do not reach this
        // file. Byte 0 is always forced to 69, whatever the input holds.
        this.e_block = new byte[128];
        System.arraycopy(e_block, 0, this.e_block, 0, 128);
        this.e_block[0] = 69;
    }

    /**
     * This format carries no credit/debit marker, so callers always get null here.
     */
    public Boolean isCredit() {
        return null;
    }

    /**
     * The currency is fixed. computeHVZCurrency below ignores its argument.
     */
    public String getHVZCurrency() {
        return "EUR";
    }
    public void computeHVZCurrency(String currency) {
        // we don't have a currency anywhere...
    }
}
