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
 * Helperclass implementing a EMZPacked structure.
 */

public class BundesbankLogicalFileEMZPacked implements BundesbankLogicalFile, Serializable {

    /**
     * Same 128-byte layout as the clearing file, but the sums over accounts and bank codes are not
     * read.
     */
    byte[] a_block; // the A block for this file
    byte[] e_block;  // the first E block for this file

    private static final long serialVersionUID = 1L;

    /**
     * a_b must hold at least 128 bytes. The E block stays zeroed except byte 0 until setEBlock.
     */
    BundesbankLogicalFileEMZPacked(byte[] a_b) {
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
        // Created per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        return sdf.parse(getCreationDate());
    }

    /**
     * @return number of exchange part blocks
     */
    public int getNumberOfExchangeParts() throws InvalidNumberOfPaymentsException {
        try {
            // Seven digits at offset 10, cast safely to int. The raw text goes into the exception
            // on failure.
            return (int)DTAUtil.getNumericalField(e_block, 10, 7);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(new String(e_block, 10, 7));
        }
    }

    /**
     * @return 8 digit cipher of account number of the transferor,
     * or the 10 digit account number if the 8 digit one is zero
     */
    public long getOrigAccount() {
        // A zero 8-digit account at offset 15 selects the 10-digit field at offset 62. For
        // example, "00000000" there returns the value at 62-71.
        if (DTAUtil.getNumericalField(a_block, 15, 8) != 0)
            return DTAUtil.getNumericalField(a_block, 15, 8);
        else
            return DTAUtil.getNumericalField(a_block, 62, 10);
    }

    /**
     *@return the Bankcode of the originating bank for this file
     */

    public int getOrigBankcode() {
        // Eight digits always fit in an int.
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
            // 13-digit sum at offset 64, in cents.
            return DTAUtil.getNumericalField(e_block, 64, 13);
        } catch (NumberFormatException nfe) {
            throw new InvalidSumAmountException(new String(e_block, 64, 13));
        }
    }

    /**
     * @return the sum of all accounts in exchangeblocks
     */
    public long getSumAccount() throws InvalidSumAccountException {
       // Always 0 for this format, so callers cannot cross-check account sums.
       return 0;
    }

    /**
     * @return  the sum of all Bankcodes in exchangeblocks
     */
    public long getSumBankcode() throws InvalidSumBankcodeException {
        return 0;
    }

    /**
     * @param e_block the block, we want to set
     */
    public void setEBlock(byte[] e_block) {
        // Takes the first 128 bytes and forces byte 0 to 69, as the constructor does.
        this.e_block = new byte[128];
        System.arraycopy(e_block, 0, this.e_block, 0, 128);
        this.e_block[0] = 69;
    }

    public Boolean isCredit() {
        // First character 'G' means credit, 'L' means debit, anything else gives null. The payment
        // type must be at least one character long for substring to succeed.
        if (getPaymentType().substring(0,1).equals("G"))
           return true;
        else if (getPaymentType().substring(0,1).equals("L"))
           return false;
        else
           return null;
    }

    /**
     * Fixed currency. computeHVZCurrency below does nothing.
     */
    public String getHVZCurrency() {
        return "EUR";
    }
    public void computeHVZCurrency(String currency) {
        // we don't have a currency anywhere...
    }
}
