/*
 * Limits a parsed text element to eight status codes. The allowed set is filled once in a static
 * block. Each time an element ends, the superclass's end handling runs first and then the value is
 * checked against that set.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * TransactionIndividualStatus1Code.<br />
 * TransactionIndividualStatus1Code ACCP, ACCR, ACSC, ACSP, ACTC, ACWC, PDNG, RJCT
 */
public class TransactionIndividualStatus1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public TransactionIndividualStatus1Code(String value) {
		super(value);
	}

	public TransactionIndividualStatus1Code() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);

	static {
		ALLOWED_VALUES.add("ACCP");
		ALLOWED_VALUES.add("ACCR");
		ALLOWED_VALUES.add("ACSC");
		ALLOWED_VALUES.add("ACSP");
		ALLOWED_VALUES.add("ACTC");
		ALLOWED_VALUES.add("ACWC");
		ALLOWED_VALUES.add("PDNG");
		ALLOWED_VALUES.add("RJCT");
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// An exact, case-sensitive match is needed, and a null value is rejected too; the locator
		// points the error at the offending element.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
		}
	}
}
