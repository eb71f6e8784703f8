/*
 * Names the parameterized order-parameter element BTDOrderParams in the urn:org:ebics:H005
 * namespace; parsing, printing, equality and hashing all come from ParameterizedOrderParams.
 */
package de.garvovio.ebics;

public class BtdOrderParams extends ParameterizedOrderParams {
    private static final long serialVersionUID = 1L;

    public static final String URI = "urn:org:ebics:H005";
    public static final String NAME = "BTDOrderParams";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    public BtdOrderParams(ServiceEntry service) {
        super(service);
    }

    @Deprecated
    public BtdOrderParams() {
        super();
    }

}
