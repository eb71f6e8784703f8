/*
 * A Pain812 display generator that maps the pain.008.001.02 namespace to an Austrian schema
 * resource on the classpath.
 */
package de.garvovio.format.ticket;

public class AtRb8DisplayMessageGenerator extends Pain812DisplayMessageGenerator {

	public AtRb8DisplayMessageGenerator() {
	}

	@Override
	protected void addNamespace(final StringBuilder sb) {
		appendNamespaceSchemaLocation(sb, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "/de/garvovio/format/stuzza/pain00800102at04/ISO.pain.008.001.02.austrian.004.Korrigendum.xsd");
	}
        
}
