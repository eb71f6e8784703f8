/*
 * Text value limited to BOTH, CRED and DEBT. Once the base class has ended the element, the value
 * is looked up in a fixed three-entry set, and anything else throws a SAXException that names the
 * rejected value.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Indikator für die Meldung, ob die Informationen sich auf eine Lastschrift oder einen Kredit beziehen.
 */
public class RegulatoryReportingType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public RegulatoryReportingType1Code(final String value) {
		super(value);
	}

	public RegulatoryReportingType1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

	static {
		ALLOWED_VALUES.add("BOTH");
		ALLOWED_VALUES.add("CRED");
		ALLOWED_VALUES.add("DEBT");
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Matching uses String equality, so "debt" or "DEBT " with a trailing space fail, and so
		// does a null value.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}

}
