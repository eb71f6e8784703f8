/*
 * LCR trailer record, holding a 12-digit total at positions 102-114 and an 8-digit sequence number
 * that counts the header and all items before it.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.util.List;

public class CFONB160Block08LCR extends CFONB160Block08 {

    private static final long serialVersionUID = 1L;

    private int               seqNumber        = 0;

    public CFONB160Block08LCR() {
    }

    /**
     * With three items the trailer gets number 5, since the header is 1 and the items are 2 to 4.
     */
    public CFONB160Block08LCR(CFONB160Block03 header, List<CFONB160Block06> items) {
        super(header, items);
        // Laufende Nummer nach dem Kopfsatz und allen Einzelsätzen
        seqNumber = items.size() + 2;
    }

    /**
     * A parsed trailer keeps seqNumber 0, so rebuilding it writes the default 00000003.
     */
    public CFONB160Block08LCR(String line) {
        parseGeneralPart(line);
        totalAmount = Long.parseLong(line.substring(102, 114));
    }

    @Override
    protected String buildBlock() {
        StringBuilder builder = new StringBuilder(160);
        builder.append(blockType);                                              // Blocktyp
        builder.append(paymentType);                                            // Code Opération
        if (seqNumber > 0) {
            builder.append(StringUtils.fillUpFromLeft(String.valueOf(seqNumber), '0', 8));// Numéro de séquence
        } else {
            builder.append("00000003");                                         // Numéro de séquence
        }
        // 2 + 2 + 8 + 90 places the total at 102, and 12 digits plus 46 spaces make up the 160
        // places.
        appendSpaces(builder, 90);
        builder.append(StringUtils.fillUpFromLeft(String.valueOf(totalAmount),                  // Total montants valeurs
                       '0', 12));
        appendSpaces(builder, 46);
        return builder.toString();
    }
}
