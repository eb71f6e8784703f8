/*
 * Keeps the handling of Pain113DisplayMessageGenerator but overrides addNamespace, so the
 * pain.001.001.03 namespace maps to the bundled Romanian schema resource.
 */
package de.garvovio.format.ticket;

/**
 * ro CCT pain.001.001.03
 */
public class Ro113CCTDisplayMessageGenerator extends Pain113DisplayMessageGenerator {

    /* (non-Javadoc)
     * @see de.garvovio.format.ticket.Pain113DisplayMessageGenerator#addNamespace(java.lang.StringBuilder)
     */
    @Override
    protected void addNamespace(StringBuilder namespaceSchemaLocations) {
	appendNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "/de/garvovio/format/ro/ro.pain.001.001.03.xsd");
    }
}
