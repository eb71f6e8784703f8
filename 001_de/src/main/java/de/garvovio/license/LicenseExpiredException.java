package de.garvovio.license;

import java.util.Date;

/**
 * Exception thrown when the license has expired.
 *
 */
public class LicenseExpiredException extends NoLicenseException {
    private static final long serialVersionUID = 1L;

    private final Date expired;

    /**
     * @param expired The date the license expired.
     */
    public LicenseExpiredException( Date expired ) {
        super("License expired on " + expired);
        this.expired = expired;
    }

    /**
     * @return The date the license expired.
     */
    public Date getExpired() {
        return expired;
    }
}
