/*
 * Decimal value whose endElement keeps the base handling and then caps the fraction digits at 17
 * and the total digits at 18.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement
{
private static final long serialVersionUID = 1L;
public DecimalNumber(BigDecimal value) {super(value);}
public DecimalNumber() {}

@Override
protected void endElement(ElementParser parser) throws SAXException {
  // Both limits are applied through the parser cast to DecimalElementParser, so a value with 18
  // decimals fails the first limit.
  super.endElement(parser);
  ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
  ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
}
}
