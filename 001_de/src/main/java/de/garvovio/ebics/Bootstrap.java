/*
 * Registers the prevalidation implementations by calling, one after another, a static registration
 * method on each of eight prevalidator classes; initAll takes no arguments and keeps no state.
 */
package de.garvovio.ebics;

public class Bootstrap {

    /**
     * Load prevalidation implementations.
     */
    public static void initAll() {
        DtausPrevalidator2.register();
        DtausPrevalidator.registerPrevalidationSuppliers();
        DtazvPrevalidator.register();
        SepaTransferPrevalidator.registerPrevalidationSupplier();
        CccPrevalidator.register();
        CctPrevalidator.register();
        CDxSinglePrevalidator.registerPrevalidationSuppliers();
        CDxContainerPrevalidator.registerPrevalidationSuppliers();
    }
}
