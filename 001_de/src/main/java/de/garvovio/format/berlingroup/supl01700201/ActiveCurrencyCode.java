package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a currency that is active.
 * <p>
 * A currency must be expressed in three characters (alphabetical).
 */
public class ActiveCurrencyCode extends TextValue {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of currency code.
	 *
	 * @param value currency code as $[A-Z]{3,3}$, max. 3
	 */
	public ActiveCurrencyCode(String value) {
		// The pattern is not checked here. The three-letter rule is applied in endElement while
		// parsing.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public ActiveCurrencyCode() {
	}

	// ---------- additional functions for parser ----------

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	/**
	 * Cheks if this value matches the additional Pattern.<br/>
	 * Pattern: $[A-Z]{3,3}$<br/>
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only exactly three uppercase letters A to Z match: "EUR" passes, while "eur" or "EU"
		// fail. The cast requires the parser to be a TextParser.
		super.endElement(parser);

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
