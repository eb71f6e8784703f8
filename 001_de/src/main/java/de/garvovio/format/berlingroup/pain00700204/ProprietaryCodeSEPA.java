/*
 * A text value that accepts only the exact string SEPA, checked when the element ends.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ProprietaryCodeSEPA extends TextValue {

	private static final long serialVersionUID = 1L;
	public ProprietaryCodeSEPA(String value) {super(value);}
	public ProprietaryCodeSEPA() {super();}
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// The match is case sensitive, so sepa is rejected, and a null value is not contained
		// either, so it also throws.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
	}

}
