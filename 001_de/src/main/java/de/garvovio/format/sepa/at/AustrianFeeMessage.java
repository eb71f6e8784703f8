package de.garvovio.format.sepa.at;

import java.util.List;

/**
 * Eine einzelne Abgabenmitteilung des österreichischen Zahlungsverkehrs.
 */
public class AustrianFeeMessage {

    /** Datumsinformation **/
    private String dateInfo;
    /** Enthält alle Abgabenpositionen dieser Mitteilung **/
    private List<AustrianFeeItem> feeItems;

    /**
     * @param dateInfo  Datumsinformation für die die Mitteilung gedacht ist.
     * @param feeItems  alle Abgabenpositionen
     */
    public AustrianFeeMessage(String dateInfo, List<AustrianFeeItem> feeItems) {
        this.dateInfo = dateInfo;
        // The list is kept without copying. addFeeItems and removeFeeItems change it, so it must
        // be modifiable and the caller sees the changes.
        this.feeItems = feeItems;
    }

    /**
     * Gibt die Datumsinformation für die die Mitteilung gedacht ist.
     */
    public String getDateInfo() {
        return dateInfo;
    }

    /**
     * Gibt alle Abgabenpositionen dieser Mitteilung
     */
    public List<AustrianFeeItem> getFeeItems() {
        return feeItems;
    }

    /**
     * Fügt alle angegebenen Positionen zu der bereits existierenden Liste hinzu
     *
     * @param items
     */
    public void addFeeItems(List<AustrianFeeItem> items) {
        feeItems.addAll(items);
    }

    /**
     * Entfernt die angegebenen Positionen von der internen bereits existierenden Liste
     *
     * @param items
     */
    public void removeFeeItems(List<AustrianFeeItem> items) {
        // removeAll drops every element equal to any given item, not just the first one.
        feeItems.removeAll(items);
    }
}
