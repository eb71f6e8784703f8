/*
 * Checked exception that either wraps a causing exception or carries a message.
 */
package de.garvovio.banking.api;

public class KnownFormatException extends Exception {
    private static final long serialVersionUID = 6622972363357523453L;
    
    public KnownFormatException(Exception e) {
        super(e);
    }

    public KnownFormatException(String message) {
        super(message);
    }

}
