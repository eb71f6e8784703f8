/*
 * Service list bound to the element name HAAResponseOrderData in the urn:org:ebics:H005 namespace;
 * parsing and writing of its Service entries come from ServiceList.
 */
package de.garvovio.ebics;

/**
 * HAA Response
 */
public class HaaResponseOrderData extends ServiceList
{
    private static final long serialVersionUID = 1L;

    public static final String URI = "urn:org:ebics:H005";
    public static final String NAME = "HAAResponseOrderData";

    @Override
    public String name() { return NAME; }

    @Override
    public String namespace()
    {
        return URI;
    }

}
