package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money.
 */
public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- constructors ----------

	/**
	 * Creates an instance of amount of money.
	 * Attention: To set a currency attribute use the derived class ActiveCurrencyAndAmount
	 *
	 * @param value amount of money
	 */
	public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
		// The bound, digit and pattern checks in endElement run during parsing, not in this
		// constructor.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public ActiveCurrencyAndAmount_SimpleType() {
	}

	// ---------- additional functions for parser ----------

	private static final Pattern PATTERN = Pattern.compile("[0-9.]{0,19}");
	/**
	 * The bound is inclusive, so 0 is accepted. A value such as -1 is excluded both by this bound
	 * and by the pattern, which allows no sign.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	/**
	 * Cheks if this value matches the additional Constraints.<br/>
	 * fractionDigits: 5, totalDigits: 18<br/>
	 * minInclusive: 0<br/>
	 * Pattern: $[0-9.]{0,19}$<br/>
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Base handling runs first, then the range, digit and pattern checks.
		super.endElement(parser);

		// The pattern allows at most 19 characters of digits and dots, for example 18 digits plus
		// one point. 12345.12345 has 10 digits, 5 of them fractional, and passes. The casts
		// require the parser to be both a DecimalElementParser and a TextParser.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
