/*
 * Provider that adds no services; INSTANCE is the provider object SeccosRandom hands to
 * SecureRandom.
 */
package de.garvovio.security.pcsc;

import java.security.Provider;

public class SeccosProvider extends Provider {
    private static final long serialVersionUID = 1L;


    public static final SeccosProvider INSTANCE = new SeccosProvider();

    public SeccosProvider() {
        super("Seccos-BL", 1.0, "Security using Seccos cards");

    }

}
