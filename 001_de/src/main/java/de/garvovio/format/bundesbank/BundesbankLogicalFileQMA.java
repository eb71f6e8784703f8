package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.EBCDICConverter;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;
import de.garvovio.format.dta.InvalidSumAccountException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.dta.InvalidSumBankcodeException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Helperclass implementing a QMA structure.
 */

public class BundesbankLogicalFileQMA implements BundesbankLogicalFile, Serializable {

    /**
     * Allocated at declaration so both constructors write into the same 124-byte array.
     */
    private byte[] a_block = new byte[124]; // the A block for this file
    private byte[] e_block;  // the first E block for this file

    /**
     * Returns a new array with a 6-digit total length in front. For example, 124 + 6 = 130 is
     * written at positions 0-5, followed by the block.
     */
    public byte[] getABlock(){
        if (a_block == null){
        return null;

        }else {
            byte[] barr = new byte[a_block.length+6];
            DTAUtil.setNumericalField(barr,0,6,barr.length);
            System.arraycopy(a_block, 0, barr, 6, a_block.length);
             return barr;

        }
    }
    /**
     * Same framing as getABlock: 6-digit length, then a copy of the E block.
     */
    public byte[] getEBlock(){

        if (e_block == null){
           return null;

        }else {
           byte[] barr = new byte[e_block.length+6];
           DTAUtil.setNumericalField(barr,0,6,barr.length);
           System.arraycopy(e_block, 0, barr, 6, e_block.length);
           return barr;

        }
    }
    /**
     * The bytes come from the platform default charset. Only the first 3 are copied into each
     * block.
     */
    protected final static byte[] A_HEADER = "AMA".getBytes();
    protected final static byte[] E_HEADER = "EMA".getBytes();

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a BundesbankLogicalFileQMA from the given a_block
     */
    BundesbankLogicalFileQMA(byte[] a_b) {
        // a_b needs at least 127 bytes. The first 4 are skipped and the last block byte stays
        // zero.
        System.arraycopy(a_b, 4, a_block, 0, 123);
        e_block = new byte[124];
    }

    /**
     * Constructs a new BundesbankLogicalFileQMA filled with the information given as parameters
     */
    public BundesbankLogicalFileQMA(boolean otherLocalAccount, int bankcode, int originatorAccount, String originator, Date dateOfCreation, int sendernumber) {

        //	A Header
        //	===========================
        //	Most values cannot be set yet.

        // copy the header
        System.arraycopy(A_HEADER, 0, a_block, 0, 3);

        // distribution number (Ausschußnummer) cannot be set yet

        // bank code for pos. 3-10
        DTAUtil.setBankcode(a_block, 3, bankcode);


        // originator account for pos. 11-18
        if(otherLocalAccount){
           // Both branches write the same 8-digit field. otherLocalAccount only changes positions
           // 63-72 below.
           DTAUtil.setNumericalField(a_block, 11, 8, originatorAccount);
        }else{
           DTAUtil.setNumericalField(a_block, 11, 8, originatorAccount);
        }

        // originator for pos. 19-45
        DTAUtil.setString(a_block, 19, 27, originator);

        // Creation

        if (dateOfCreation == null){
           // A null creation date means the current time is stamped as ddMMyy.
           DTAUtil.setDDMMYY(a_block, 46, new java.util.Date());
        }else{
           DTAUtil.setDDMMYY(a_block, 46, dateOfCreation);
        }

        // SenderNumber
        DTAUtil.setNumericalField(a_block, 52,5 ,sendernumber);


        // positions 57-62 are all set to '0'

        Arrays.fill(a_block, 57, 63, (byte)0x30);

        //nummerischer Kennzeichen -Nummer des Kunden (pos. 63-72)

        if(otherLocalAccount){
           // With otherLocalAccount set, positions 63-72 become ten ASCII '0' (0x30). Otherwise
           // the account is written as 10 digits.
           Arrays.fill(a_block, 63,73,(byte)0x30);
        }else{
          DTAUtil.setNumericalField(a_block, 63, 10, originatorAccount);
        }

        // fill with 009
        DTAUtil.setNumericalField(a_block,73,3,9);


        // Positions 76-77 become '0', after 73-75 received the 3-digit value 9.
        Arrays.fill(a_block, 76, 78, (byte)0x30);
        // type of reference is 'EKI' (Personal-Service-Reference)
        DTAUtil.setString(a_block, 78, 3, "EKI");

        // rest of positions are reserved and set to spaces
        Arrays.fill(a_block, 81, 124, (byte)0x20);


        //	E Header
        //	===========================
        // the first E block is created here
        e_block = new byte[124];

        // copy the header
        System.arraycopy(E_HEADER, 0, e_block, 0, 3);

        // Zahlungswege-Unterschlüssel
        // is set to '0', must be set to the correct value by
        // overriding classes

        Arrays.fill(e_block, 4, 10, (byte)0x30);

        //--------
        //	Positions are pooled, those areas contain only spaces

        Arrays.fill(e_block, 10, 11, (byte)0x20);

        //--------
        //	Range  positions 11 - 28 :
        //	Basenr. of the earlier A record for distributor
        //		(is optional, not yet used)
        //	Initialize as zeros anyway
        Arrays.fill(e_block, 11, 29, (byte)0x30);

        //---------
        // filler position 29
        // space
        Arrays.fill(e_block, 29, 30, (byte)0x20);

        // bank code from first credit record is left zero
        Arrays.fill(e_block, 30, 48, (byte)0x30);

        //---------
        // total of debits and credits is also left zero
        // it can be filled at creation of file, if all records for sending are
        // available, or at transfer time in the sending stations
        Arrays.fill(e_block, 48, 53, (byte)0x30);
        // Positions 48-107 are all ASCII '0', so totals read as zero until someone fills them.
        // Byte 3 is not filled and stays zero until setNumberOfExchangeParts writes positions 3-9.
        Arrays.fill(e_block, 53, 108, (byte)0x30);

        // remaining is filler, all spaces
        // positions 108 - 124
        Arrays.fill(e_block, 108, 124, (byte)0x20);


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
            return (int)DTAUtil.getNumericalField(e_block, 3, 7);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(new String(e_block, 3, 7));
        }
    }

    /**
     * @param dtacount set the number of exchange part blocks
     */
    public void setNumberOfExchangeParts(int dtacount) throws InvalidNumberOfPaymentsException {
        try {
            // Writes 7 digits at offset 3. A NumberFormatException from the write is rethrown
            // carrying the requested count.
            DTAUtil.setNumericalField(e_block, 3, 7, dtacount);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException("" + dtacount);
        }
    }

    /**
     * @return 8 digit cipher of account number of the transferor,
     * or the 10 digit account number if the 8 digit one is zero
     */
    public long getOrigAccount() {
        // Zero at 11-18 selects the 10-digit field at 63-72, the field that the building
        // constructor fills only when otherLocalAccount is false.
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
     * @param e_block the block, we want to set
     */
    public void setEBlock(byte[] e_block) {
        this.e_block = new byte[124];
        // Same 4-byte skip as the reading constructor. This replaces any E block built by the
        // other constructor.
        System.arraycopy(e_block, 4, this.e_block, 0, 123);
    }

    /**
     * Writes a given block to the given stream.
     */
    protected void writeBlock(byte[] block, OutputStream os) throws IOException {
        // Converts the raw block to EBCDIC before writing. No length prefix is added here, unlike
        // getABlock and getEBlock.
        os.write(EBCDICConverter.convertToEbcdic(block));
    }

    public long getSumAmount() throws InvalidSumAmountException {

        // Always 0 for this format, whatever the E block holds.
        return 0;
    }

    /**
     * @return the sum of all accounts in exchangeblocks
     */
    public long getSumAccount() throws InvalidSumAccountException {
        return 0;
    }

    /**
     * @return  the sum of all Bankcodes in exchangeblocks
     */
    public long getSumBankcode() throws InvalidSumBankcodeException {
        return 0;
    }

    public Boolean isCredit() {

        // No credit/debit marker is read for this format, so this always returns null.
        return null;
    }

    public String getHVZCurrency() {

        // Returns null, unlike the other formats' EUR default, and computeHVZCurrency does not
        // change it.
        return null;
    }
    public void computeHVZCurrency(String currency) {
    }


}
