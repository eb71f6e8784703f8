package de.garvovio.format.ptk2;

import java.io.Serializable;

/** Transportobjekt mit Informationen über einen Zahlungsverkehrskunden.
 * */
public class CustomerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String customerId;
    private final String longName;

    /** @param customerId Benutzerkennung des Kunden
     * @param longName lesbarer Name des Kunden.
     * */
    public CustomerInfo(String customerId, String longName) {
        super();
        this.customerId = customerId;
        this.longName = longName;
    }

    /** @return lesbarer Name des Kunden. */
    public String getLongName() {
        return longName;
    }

    /** @return Benutzerkennung */
    public String getUserId() {
        return customerId;
    }

    /**
     * Prints the id, then a space and the long name only when that is set. A null id is printed as
     * "null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(customerId);
        if (longName != null) {
            sb.append(" ");
            sb.append(longName);
        }
        return sb.toString();
    }
}
