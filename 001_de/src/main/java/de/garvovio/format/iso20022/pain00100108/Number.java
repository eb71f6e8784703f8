/*
 * Decimal element that, once the base class has read the value at the closing tag, has the parser
 * limit fraction digits to 0 and total digits to 18.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {
  
	private static final long serialVersionUID = 1L;
  
	public Number(BigDecimal decimal) {
		super(decimal);
	}

  public Number() {
  }

  protected void endElement(ElementParser parser) throws SAXException {
    // Both casts after this call assume the parser is a DecimalElement.DecimalElementParser.
    super.endElement(parser);
    ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(0);
    ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
  }

}
