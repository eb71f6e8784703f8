/*
 * Decimal amount type. Its endElement runs the base decimal handling first, then checks range,
 * digit counts and the lexical pattern. EuroAmount11Dgts builds on it by adding a currency
 * attribute.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount11Dgts_SimpleType extends DecimalElement
{
private static final long serialVersionUID = 1L;
public ActiveCurrencyAndAmount11Dgts_SimpleType(BigDecimal value) {super(value);}
public ActiveCurrencyAndAmount11Dgts_SimpleType() {}

/**
 * Up to nine integer digits, plus an optional point with at most two decimals. So 1234.56 matches
 * and 1234.567 does not.
 */
private static final Pattern PATTERN=Pattern.compile("[0-9]{0,9}([\\.]([0-9]{0,2})){0,1}");
private static final BigDecimal MIN_INCLUSIVE=new BigDecimal("0.01");
private static final BigDecimal MAX_INCLUSIVE=new BigDecimal("999999999.99");

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
  // These checks run after super.endElement. Values outside 0.01 to 999999999.99 are rejected, so
  // 0.00 and 1000000000.00 both fail. The casts below throw ClassCastException unless the parser
  // is both a DecimalElementParser and a TextParser.
  checkMinInclusive(MIN_INCLUSIVE);
  checkMaxInclusive(MAX_INCLUSIVE);
  ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
  ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
  ((TextValue.TextParser)parser).checkPattern(PATTERN);
}
}
