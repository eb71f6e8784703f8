package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helperclass implementing a QR structure.
 */

public class BundesbankLogicalQRFile implements Serializable {

    public byte[] getHeader(){
        return header;

    }
    public byte[] getTrailer(){
       return trailer;
    }
    /**
     * Final 64-byte header. getHeader returns this array itself, so a caller's writes change this
     * file.
     */
    private final byte[] header = new byte[64]; // the header for this file
    private byte[] trailer;  // the trailer for this file

    private static final long serialVersionUID = 1L;

    /**
     * Copies the first 64 bytes of header_b. The trailer stays 10 zero bytes until setTrailer.
     */
    BundesbankLogicalQRFile(byte[] header_b) {

        System.arraycopy(header_b, 0, header, 0, 64);
        trailer = new byte[10];
    }

   public String getDateSepaClearer(){
        // Buchungstag in the system of SEPA Clearer
        return new String(header, 58,6);
   }

    /**
          * @return Date file creation (SEPA Clearer)  (format [YY][MM][DD] [HH] [MM] [SS])
          */
   public String getDateTime(){
         // return string from 34 - 46
         return new String(header, 34, 12);
   }

   public java.util.Date getCreation(){
        // A 12-character yyMMddHHmmss stamp at offset 34. Parse failures print a stack trace and
        // yield null instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        try{
           return sdf.parse(getDateTime());
        }catch(ParseException pe){
            pe.printStackTrace();
            return null;
        }

   }
   public java.util.Date getSepaClearerDate(){
         // Six characters yyMMdd at offset 58. This returns null on a parse failure.
         SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
         try{
            return sdf.parse(getDateSepaClearer());
         }catch(ParseException pe){
             pe.printStackTrace();
             return null;
         }

    }


    /**
     * @return number of exchange part blocks
     */
    public int getNumberOfExchangeParts() throws InvalidNumberOfPaymentsException {
        try {
            // Six digits at offset 4 of the 10-byte trailer. The raw text goes into the exception
            // on failure.
            return (int)DTAUtil.getNumericalField(trailer, 4, 6);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(new String(trailer, 4, 6));
        }
    }

   /**
    * @param dtacount set the number of exchange part blocks
    */
   public void setNumberOfExchangeParts(int dtacount) throws InvalidNumberOfPaymentsException {
        try {
            DTAUtil.setNumericalField(trailer,4,6,dtacount);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberOfPaymentsException(""+dtacount);
        }
   }

   /**
    * Only "P" counts as production. Any other value, including a blank, is treated as test.
    */
   public boolean isTest(){
        if("P".equals(DTAUtil.getString(header, 46, 1)))
        return  false;
        else
        return true;

        }
   public String getSEPAClearerBIC(){
        // return string from 10 to 20
     return DTAUtil.getString(header, 10, 11);
   }

   public String getTestCode(){
       // returns the test code of this QR file
       //  a “T” in this field indicates a test data exchange between the SWIFT partners.
       // A “P” is reflected if a file is a
       // productive file
       return DTAUtil.getString(header, 46, 1);
   }
   public String getOrigBIC(){
       //   The credit institution, the outgiving voucher sent
       return DTAUtil.getString(header, 47,11);
   }
   public String getSendersFileReference(){
       // File reference assigned by the submitter
       return DTAUtil.getString(header, 18,16);
   }
   public String getServiceType(){
       // service type
       return DTAUtil.getString(header, 4,3);
   }
   public String getFileType(){
       // Represents the submitted file type
       return DTAUtil.getString(header, 7,3);
   }
   /**
    * Copies exactly the first 10 bytes, so a shorter array throws at arraycopy.
    */
   public void setTrailer(byte[] trailer_b) {
     this.trailer = new byte[10];
     System.arraycopy(trailer_b, 0, this.trailer, 0, 10);

   }

}
