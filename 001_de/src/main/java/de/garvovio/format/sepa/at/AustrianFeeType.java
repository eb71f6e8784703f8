package de.garvovio.format.sepa.at;

import java.math.BigDecimal;

/**
 * Eine österreichische Gebühr (Abgabe, Steuer, etc), die z.B in der Abgabenmitteilung verwendet wird
 */
public class AustrianFeeType {
    /** Gebührencode **/
    private String code;
    /** Beschreibung **/
    private String description;
    /** Erlaubte Datumsart **/
    private int dateType;
    /** Erlaubte Betragsart **/
    private int amountType;
    /** Gibt an, ob die Gebühr Vorrang hat **/
    private boolean hasPriority;


    public AustrianFeeType(String code, String description, int dateType, int amountType, boolean hasPriority) {
        this.code = code;
        this.description = description;
        this.dateType = dateType;
        this.amountType = amountType;
        this.hasPriority = hasPriority;
    }

    /**
     * Gibt den Gebührencode
     */
    public String getCode() {
        return code;
    }

    /**
     * Gibt die Gebührenbeschreibung
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gibt an, welche Datumsart erlaubt ist
     */
    public int getDateType() {
        return dateType;
    }

    /**
     * Gibt an, welche Betragsart erlaubt ist
     */
    public int getAmountType() {
        return amountType;
    }

    /**
     * Gibt true, falls die Gebühr Vorrang hat.
     */
    public boolean isPrioritized() {
        return hasPriority;
    }

    /**
     * Gibt an, ob der Betrag negativ sein darf.
     */
    public boolean canAmountBeNegative() {
        // Amount type 2 (any non-zero amount) and anything above it allow negatives; types 0 and 1
        // do not.
        return getAmountType() >= 2;
    }

    @Override
    public String toString() {
        return code + " - " + description;
    }

    public static boolean isValidAmount(AustrianFeeType type, BigDecimal amount) {
        return isValidAmount(type, amount, false);
    }

    public static boolean isValidAmount(AustrianFeeType type, BigDecimal amount, boolean asCredit) {
        String amountString = AustrianFeeMessageHandler.getAmountString(amount, asCredit);
        // Twelve characters are one sign plus the eleven cent digits the message pattern allows.
        // 999999999.99 gives "+99999999999" and passes; 1000000000.00 gives thirteen characters
        // and fails.
        if (amountString.length() > 12) {
            return false;
        }

        // The sign tests look at the amount itself; asCredit only affects the length check, where
        // the sign is one character either way.
        switch (type.getAmountType()) {
            case 0:
                // nur positive Beträge
                return amount.signum() > 0;
            case 1:
                // positive Beträge oder null
                return amount.signum() >= 0;
            case 2:
                // jeder Betrag außer null
                return amount.signum() != 0;
            // Amount types other than 0, 1 and 2, including negative ones, accept every amount.
            default:
                // Alle sind hier gültig
                return true;
        }
    }
}
