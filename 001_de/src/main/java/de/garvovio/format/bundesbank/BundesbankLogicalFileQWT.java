package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.InvalidSumAmountException;

/**
 * Helperclass implementing a QWT structure.
 */

public class BundesbankLogicalFileQWT extends BundesbankLogicalFileHBV_EMZ_EKI {

    private static final long serialVersionUID = 1L;
    BundesbankLogicalFileQWT(byte[] a_b) {
       super(a_b);
    }

   /**
    * @return the sum of amount of all 'C' or 'D' records
    */
   public long getSumAmount() throws InvalidSumAmountException {
       // Reads 18 digits at offset 15 with no fallback, unlike the parent, which tries 53 and then
       // 11.
       try {
       return DTAUtil.getNumericalField(e_block, 15, 18);
       } catch (NumberFormatException nfe) {
           throw new InvalidSumAmountException(new String(e_block, 15, 18));
       }
   }
}
