package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * A number of monetary units specified in an active currency where the unit of
 * currency is explicit and compliant with ISO 4217.
 * 
 */
public class RB32_CurrencyAndAmount_SimpleType extends CurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_CurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	// For SAX-Parser
	public RB32_CurrencyAndAmount_SimpleType() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	private static final Pattern PATTERN = Pattern.compile("(([1-9]\\d*)|(0))(\\.\\d{1,2})?");
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// The base class's handling runs first, then the two restrictions below.
		super.endElement(p);
		// Both checks must pass. For example, '0' and '0.00' match the pattern but fall below
		// 0.01, '12.5' passes both, and '012' or '1.234' fail the pattern.
		checkMinInclusive(MIN_INCLUSIVE);
		((TextValue.TextParser) p).checkPattern(PATTERN);
	}
}
