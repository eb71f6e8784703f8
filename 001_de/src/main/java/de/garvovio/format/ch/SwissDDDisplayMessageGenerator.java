/*
 * Parses Swiss direct-debit messages through the inherited generator, adding only the namespace
 * and local schema location.
 */
package de.garvovio.format.ch;

import de.garvovio.format.ticket.OmniscientXmlDisplayMessageGenerator;

public class SwissDDDisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator {

	@Override
	protected String getNamespaceSchemaLocations() {
		return "http://www.six-interbank-clearing.com/de/pain.008.001.02.ch.03.xsd /de/garvovio/format/ch/pain0080010203/pain.008.001.02.ch.03.xsd";
	}

}
