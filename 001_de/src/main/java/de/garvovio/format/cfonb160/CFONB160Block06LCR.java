/*
 * Reads and writes the 160-character type 06 record for LCR payments, whose positions differ from
 * the plain type 06 record. The data constructor picks the fields from fixed positions, and
 * buildBlock writes the same positions back, so both must be changed together. The sequence number
 * and creation date are only used when building, and neither is filled in by parsing.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.util.Date;

public class CFONB160Block06LCR extends CFONB160Block06 {

    private static final long serialVersionUID = 1L;

    private Date              expirationDate;
    private Date              creationDate;
    private String            draweeSIREN;

    /**
     * Written as the 8-digit sequence number when it is positive; 0 keeps the default "00000002"
     * in buildBlock.
     */
    private int               seqNumber        = 0;

    public CFONB160Block06LCR() {
    }

    /**
     * Reads the LCR positions: name 30-54, bank code 81-86, branch 86-91, account 91-102, a
     * 12-digit amount at 102-114, the due date at 118-124 as DDMMYY and the SIREN at 141-150. An
     * amount that is not a number throws NumberFormatException, while any exception from the date
     * parse leaves expirationDate null.
     */
    public CFONB160Block06LCR(String data) {
        parseGeneralPart(data);
        recipientName = data.substring(30, 54).trim();              // Raison sociale
        recipientBranchCode = data.substring(86, 91);               // Code guichet
        recipientAccountNumber = data.substring(91, 102);           // Numéro de compte domiciliation
        amount = Long.parseLong(data.substring(102, 114));          // Montant
        recipientBankCode = data.substring(81, 86);                 // Code banque
        try {
            expirationDate = CFONB160.DDMMYY.parse(data.substring(118, 124));    // Date échéance
        } catch (Exception e) {
            expirationDate = null;
        }
        draweeSIREN = data.substring(141, 150).trim();              // N° SIREN du tiré
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date date) {
        expirationDate = date;
    }

    public String getDraweeSiren() {
        return draweeSIREN;
    }

    public void setDraweeSiren(String siren) {
        draweeSIREN = siren;
    }

    public void setSeqNumber(int seq) {
        seqNumber = seq;
    }

    public void setCreationDate(Date date) {
        creationDate = date;
    }

    /**
     * Builds all fields directly without buildGeneralPart, and the widths add up to the offsets
     * the data constructor reads: the bank code ends at 86, the amount starts at 102, the due date
     * at 118 and the SIREN at 141, and the final ten spaces reach 160.
     */
    @Override
    protected String buildBlock() {
        StringBuilder builder = new StringBuilder(160);
        builder.append(blockType);                                              // Type industriel
        builder.append(paymentType);                                            // Code opération
        if (seqNumber > 0) {
            builder.append(StringUtils.fillUpFromLeft(String.valueOf(seqNumber), '0', 8));// Numéro de séquence
        } else {
            // Number 2 fits a single item directly after the header numbered 1, matching the
            // trailer's items.size() + 2 numbering.
            builder.append("00000002");                                         // Numéro de séquence
        }
        appendSpaces(builder, 8);
        appendZeroes(builder, 10);
        builder.append(StringUtils.fillUpFromRight(recipientName, ' ', 24));    // Raison sociale
        appendSpaces(builder, 24);
        builder.append('1');
        appendSpaces(builder, 2);
        builder.append(recipientBankCode);                                      // Code banque tiré
        builder.append(recipientBranchCode);                                    // Code guichet
        builder.append(recipientAccountNumber);                                 // Numéro de compte
        // Zero-padded to 12 digits, so 1500 becomes 000000001500.
        builder.append(StringUtils.fillUpFromLeft(String.valueOf(amount), '0', 12));// Montant
        appendSpaces(builder, 4);
        if (expirationDate != null) {
            builder.append(CFONB160.DDMMYY.format(expirationDate));             // Date échéance
        } else {
            appendZeroes(builder, 6);                                           // Date échéance
        }
        if (creationDate != null) {
            builder.append(CFONB160.DDMMYY.format(creationDate));               // Date d'émission
        } else {
            // Without a creation date the current date is written, so building on different days
            // gives different output.
            builder.append(CFONB160.DDMMYY.format(new Date()));                 // Date d'émission
        }
        appendSpaces(builder, 4);
        appendSpaces(builder, 7);
        fillUpFromRight(builder, draweeSIREN, ' ', 9);                          // SIREN du tiré
        appendSpaces(builder, 10);

        return builder.toString();
    }
}
