/*
 * Service-level code that, once its element finishes parsing, must meet the 1-to-4 length bounds
 * and also be a member of ALLOWED_VALUES, which holds just SEPA.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code_GBIC extends ExternalServiceLevel1Code {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("nullness")
	public ExternalServiceLevel1Code_GBIC(final String value) {
		super(value);
	}
	
	public ExternalServiceLevel1Code_GBIC() {
		super();
	}
	
	/**
	 * Filled once by the static block; the HashSet lookup uses exact String equality, so a
	 * lower-case sepa is rejected.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}
	
	@Override
	protected void endElement(final ElementParser ep) throws SAXException  {
		super.endElement(ep);
		if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", ep.getLocator());
		}
		if (this.value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", ep.getLocator());
		}
		// Runs after the length checks, so SEPAX fails on its length before membership is tested.
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", ep.getLocator());
		}
	}
}
