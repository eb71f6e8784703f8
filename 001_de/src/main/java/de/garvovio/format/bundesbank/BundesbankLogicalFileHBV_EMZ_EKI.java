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
 * Helperclass implementing a EKI structure. also used for HBV files
 */

public class BundesbankLogicalFileHBV_EMZ_EKI implements BundesbankLogicalFile, Serializable {

    /**
     * Blocks here are 124 bytes. The input's first 4 bytes are skipped, so every offset is 4 lower
     * than in the 128-byte formats (creation date 46 instead of 50).
     */
    byte[] a_block; // the A block for this file
    byte[] e_block;  // the first E block for this file
    /**
     * Defaults to EUR until computeHVZCurrency replaces it.
     */
    private String currency = "EUR";

    private static final long serialVersionUID = 1L;

    /**
     * a_b needs at least 127 bytes. Only 123 are copied, so the last byte of the block stays zero.
     */
    BundesbankLogicalFileHBV_EMZ_EKI(byte[] a_b) {
        a_block = new byte[124];
        System.arraycopy(a_b, 4, a_block, 0, 123);
        // Unlike the 128-byte formats, no marker byte is set in the initial E block.
        e_block = new byte[124];
    }

    /**
          * @return Date of creation (format [DD][MM][YY])
          */
    public String getCreationDate() {
        // return string from 46 - 52
        return new String(a_block, 46, 6);
    }

    /**
     * @return Type of the payment.
     */
    public String getPaymentType() {

        return DTAUtil.getString(a_block, 1, 2);
    }

    public Date getCreation() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        return sdf.parse(getCreationDate());
    }

    /**
     * @return number of exchange part blocks
     */
    public int getNumberOfExchangeParts() throws InvalidNumberOfPaymentsException {
        try {
            // The count lies at offset 3, which is offset 7 in the raw block before the 4-byte
            // skip.
            return (int)DTAUtil.getNumericalField(e_block, 3, 7);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(new String(e_block, 3, 7));
        }
    }

    /**
     * @return 8 digit cipher of account number of the transferor,
     * or the 10 digit account number if the 8 digit one is zero
     */
    public long getOrigAccount() {
        // A zero 8-digit account at offset 11 falls back to the 10-digit field at 63-72.
        if (DTAUtil.getNumericalField(a_block, 11, 8) != 0)
            return DTAUtil.getNumericalField(a_block, 11, 8);
        else
            return DTAUtil.getNumericalField(a_block, 63, 10);
    }

    /**
     *@return the Bankcode of the originating bank for this file
     */

    public int getOrigBankcode() {
        return (int)DTAUtil.getNumericalField(a_block, 3, 8);
    }

    /**
     * @return A 5-digit steering identifier for sending end of exchange part data
     * in a unique form
     */
    public int getFileNumber() {
        return (int)DTAUtil.getNumericalField(a_block, 52, 5);
    }

    /**
     * @return Information about the name of the originator who sends the exchange data
     * media to the Bundesbank or participant node computer centre (27 pos.).
     */
    public String getOriginator() {
        return DTAUtil.getString(a_block, 19, 27);
    }


    /**
     * @return the sum of amount of all 'C' or 'D' records
     */
    public long getSumAmount() throws InvalidSumAmountException {
        try {
           long sum = 0;

           // 18 digits at offset 53. The largest value, 999,999,999,999,999,999, still fits a long
           // (limit about 9.22e18).
           sum = DTAUtil.getNumericalField(e_block, 53, 18);
           // A zero at 53 retries the field at 11, and so does an unparsable one (see catch). The
           // exception is raised only when both fail, and it quotes both raw texts.
           if (sum == 0) // possible reality
              sum = DTAUtil.getNumericalField(e_block, 11, 18);
           return sum;
        } catch (NumberFormatException nfe) {
           try  {
              long sum =  DTAUtil.getNumericalField(e_block, 11, 18);
              return sum;

           } catch (NumberFormatException nfe1) {

              throw new InvalidSumAmountException(new String(e_block, 53, 18)+ " or "+new String(e_block, 11, 18));
           }
        }
    }

    /**
     *
     * @return true, if originatorstring argument indicates Bundesbank
     */

    public boolean isFromBundesbank() {
        String orig = DTAUtil.getString(a_block, 19, 27);
        if ("BBK GATEWAY - NETZ".equals(orig)
            || "BUNDESBANK".equals(orig)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param e_block the block, we want to set
     */
    public void setEBlock(byte[] e_block) {
        this.e_block = new byte[124];
        // Skips the first 4 input bytes, like the constructor, and copies 123 bytes.
        System.arraycopy(e_block, 4, this.e_block, 0, 123);
    }
    /**
     * Always 0 for this format.
     */
    public long getSumBankcode() throws InvalidSumBankcodeException {
        return 0;
    }

    public long getSumAccount() throws InvalidSumAccountException {
        return 0;
    }

    public Boolean isCredit() {
        // 'G' gives true, 'L' gives false, any other first character gives null.
        if (getPaymentType().substring(0,1).equals("G"))
           return true;
        else if (getPaymentType().substring(0,1).equals("L"))
           return false;
        else
           return null;
    }
    public String getHVZCurrency() {
        return this.currency;
    }
    /**
     * Stored without validation and returned as-is by getHVZCurrency.
     */
    public void computeHVZCurrency(String currency) {
         this.currency = currency;
    }

}
