package de.garvovio.banking.transfer.api;

import java.util.Locale;

/**
 * Abstrakte Basisklasse für Fehler bei der automatischen Erkennung
 * einer Sendedatei.
 */
public abstract class SendFileAutoDetectException extends Exception {

    /**
     * Kept fixed so serialized instances stay readable while the class remains compatible.
     */
    private static final long serialVersionUID = -6857788866886128720L;

    /**
     * Geschützter Konstruktor für Unterklassen.
     */
    protected SendFileAutoDetectException() {
    }

    /**
     * Geschützter Konstruktor für Unterklassen.
     *
     * @param cause Angehängter Exception
     */
    protected SendFileAutoDetectException(final Throwable cause) {
        // Keeps the cause for logging. The message for users comes from getMessage(Locale).
        super(cause);
    }

    /**
     * Diese Methode dient als Ersatz für die {@link #getMessage()}-Methode,
     * die an Benutzer direkt angezeigt werden kann.
     *
     * @param locale Locale für die Erstellung des Message-Strings
     *
     * @return Beliebiger Nachrichtentext
     */
    public abstract String getMessage(final Locale locale);
}
