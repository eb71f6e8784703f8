/*
 * Names a service-parameter element BTUOrderParams in the urn:org:ebics:H005 namespace and passes
 * the service entry to ServiceParams for everything else.
 */
package de.garvovio.ebics;

public class BtuOrderParams extends ServiceParams {
    private static final long serialVersionUID = 1L;

    public static final String URI = "urn:org:ebics:H005";
    public static final String NAME = "BTUOrderParams";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    public BtuOrderParams(ServiceEntry service) {
        super(service);
    }

    public BtuOrderParams() {
        super();
    }

}
