package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a currency that is active or that has been historically used.
 * <p>
 * A currency must be expressed in three characters (alphabetical).
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of currency code.
	 *
	 * @param value currency code as $[A-Z]{3,3}$, max. 3
	 */
	public ActiveOrHistoricCurrencyCode(String value) {
		// The pattern is not checked here. It is applied in endElement while parsing.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public ActiveOrHistoricCurrencyCode() {
	}

	// ---------- additional functions for parser ----------

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	/**
	 * Cheks if this value matches the additional Pattern.<br/>
	 * Pattern: $[A-Z]{3,3}$<br/>
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// This uses the same three-letter pattern as ActiveCurrencyCode. Nothing here tells active
		// codes from historic ones, so any three uppercase letters pass.
		super.endElement(parser);

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
