/*
 * Text value limited to a fixed set of scheme names, which holds only "SEPA", checked when the
 * element closes.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**<p>Name of the identification scheme.</p>
 */
public class IdentificationSchemeNameSEPA extends TextValue {

	private static final long serialVersionUID = 1L;

	/**<p>Name of the identification scheme.</p>
	 */
	public IdentificationSchemeNameSEPA(String value) {
		super(value);
	}

	/**<p>Name of the identification scheme.</p>
	 */
	public IdentificationSchemeNameSEPA() {
	}

	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}

	/**
	 * The inherited endElement runs before the lookup; HashSet matching is exact and
	 * case-sensitive, so "SEPA" passes while "sepa" or " SEPA" throws a parse error carrying the
	 * parser's locator.
	 */
	@Override protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
		}
	}

}
