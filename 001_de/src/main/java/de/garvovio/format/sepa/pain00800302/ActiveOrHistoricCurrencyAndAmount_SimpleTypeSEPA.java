/*
 * Decimal element that, after parsing, must lie between 0.01 and 999999999.99 inclusive, with at
 * most two fraction digits and eleven digits overall.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {
private static final long serialVersionUID = 1L;
public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
super(value);
}
public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
}
private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
/**
 * The maximum uses all eleven allowed digits, nine before the point and two after it.
 */
private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");
@Override
protected void endElement(ElementParser parser) throws SAXException {
// The value is parsed by super before it is checked. For example, 0.00 fails the minimum and
// 1000000000.00 fails the maximum. The casts below require the parser to be a
// DecimalElement.DecimalElementParser.
super.endElement(parser);
checkMinInclusive(MIN_INCLUSIVE);
checkMaxInclusive(MAX_INCLUSIVE);
// at most 2 fraction digits and 11 digits in total
((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
}
}
