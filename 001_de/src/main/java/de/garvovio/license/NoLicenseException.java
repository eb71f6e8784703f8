package de.garvovio.license;

/**
 * Exception thrown when no valid license can be loaded.
 *
 */
public class NoLicenseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so license lookups can fail without declaring it.
     */
    public NoLicenseException() {

    }

    public NoLicenseException( String msg ) {
        super(msg);
    }
}
