/*
 * Decimal amount element whose value is checked once its XML text has been parsed. endElement
 * first lets DecimalElement parse the value, then requires it to lie between 0.01 and 999999999.99
 * inclusive. It also limits the value to 2 fraction digits and 11 total digits and matches the
 * text against the pattern. The value constructor only stores the BigDecimal; these checks run
 * during parsing.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** Classname : ActiveCurrencyAndAmount_SimpleType11Dgts / Pattern : [0-9]{0,9}([\.]([0-9]{0,2})){0,1} */
public class ActiveCurrencyAndAmount_SimpleType11Dgts extends DecimalElement {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link ActiveCurrencyAndAmount_SimpleType11Dgts} for parsing. */
	public ActiveCurrencyAndAmount_SimpleType11Dgts() {
	}

	/** Create the element {@link ActiveCurrencyAndAmount_SimpleType11Dgts} for writing to XML. */
	public ActiveCurrencyAndAmount_SimpleType11Dgts(BigDecimal value) {

		super(value);
	}


	/**
	 * Up to nine integer digits with an optional point and up to two decimals and no sign, so
	 * "12.5" matches and "1234567890" does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{0,9}([\\.]([0-9]{0,2})){0,1}");

	/**
	 * Zero and negative amounts fall below this bound.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");

	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so the value is parsed before the range checks read it.
		super.endElement(parser);

		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);

		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
