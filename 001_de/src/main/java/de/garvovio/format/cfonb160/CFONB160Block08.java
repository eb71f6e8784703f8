package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

import java.util.List;

/**
 * Der Typ 08-Block beschreibt den Abschluß einer CFONB-Datei.
 */
public class CFONB160Block08 extends CFONB160Block {

    private static final long serialVersionUID = 1L;

    protected long            totalAmount;

    /**
     * Erzeugt einen leeren Typ 08-Block, dessen Eigenschaften später gesetzt
     * werden können.
     */
    public CFONB160Block08() {
        blockType = "08";
    }

    /**
     * Erzeugt einen Typ 08-Block anhand eines Kopfsatzes und der zugehörigen
     * Zahlungsinstrumente.
     */
    public CFONB160Block08(CFONB160Block03 header, List<CFONB160Block06> items) {
        // The total is the sum of the item amounts at construction. An empty list gives 0, later
        // item changes are not reflected, and long addition wraps silently on overflow.
        blockType = "08";
        paymentType = header.paymentType;
        senderId = header.senderId;
        totalAmount = 0;
        for (CFONB160Block06 block : items) {
            totalAmount += block.getAmount();
        }
    }

    /**
     * Dekodiert die Daten eines Blocks vom Typ 08.
     */
    public CFONB160Block08(String data) {
        parseGeneralPart(data);
        totalAmount = Long.parseLong(data.substring(102, 118));
    }

    /**
     * Erstellt die Daten für den Typ 08-Block aus den Eigenschaften des
     * Bausteins.
     */
    @Override
    protected String buildBlock() {
        StringBuilder builder = new StringBuilder(160);
        buildGeneralPart(builder);                                              // Kopf
        // Offsets 18 to 102 are blank, so the 16-digit total lands at 102 to 118, where the parser
        // reads it. 42 spaces complete 160.
        appendSpaces(builder, 84);
        builder.append(StringUtils.fillUpFromLeft(String.valueOf(totalAmount),                  // Summenbetrag
                       '0', 16));
        appendSpaces(builder, 42);
        return builder.toString();
    }

    /**
     * Liefert die Summe aller Beträge der Einzahlungen.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    /**
     * Setzt die Summe aller Beträge der Einzahlungen.
     */
    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
}
