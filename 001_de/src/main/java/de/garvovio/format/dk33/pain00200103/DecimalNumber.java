/*
 * Wraps a decimal element value and applies digit limits of 17 fraction digits and 18 digits in
 * total when the element ends.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {
  private static final long serialVersionUID = 1L;

  public DecimalNumber(BigDecimal value) {
    super(value);
  }

  public DecimalNumber() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Runs the inherited end handling first. The casts assume the parser is a
    // DecimalElementParser. For example, 12.34567890123456789 has 17 fraction digits but 19 in
    // total, over 18.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
    ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
  }

}
