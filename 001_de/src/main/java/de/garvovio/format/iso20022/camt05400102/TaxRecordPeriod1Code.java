package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Coded tax period.
 */
public class TaxRecordPeriod1Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public TaxRecordPeriod1Code(String value) {
    super(value);
  }

  public TaxRecordPeriod1Code() {
  }

  private static final HashSet<java.lang.String> ALLOWED_VALUES = new HashSet<java.lang.String>(18);
  static {
    ALLOWED_VALUES.add("HLF1"); // First half of the calendar year
    ALLOWED_VALUES.add("HLF2"); // Second half of the calendar year
    ALLOWED_VALUES.add("MM01"); // January
    ALLOWED_VALUES.add("MM02"); // February
    ALLOWED_VALUES.add("MM03"); // March
    ALLOWED_VALUES.add("MM04"); // April
    ALLOWED_VALUES.add("MM05"); // May
    ALLOWED_VALUES.add("MM06"); // June
    ALLOWED_VALUES.add("MM07"); // July
    ALLOWED_VALUES.add("MM08"); // August
    ALLOWED_VALUES.add("MM09"); // September
    ALLOWED_VALUES.add("MM10"); // October
    ALLOWED_VALUES.add("MM11"); // November
    ALLOWED_VALUES.add("MM12"); // December
    ALLOWED_VALUES.add("QTR1"); // First quarter of the calendar year
    ALLOWED_VALUES.add("QTR2"); // Second quarter of the calendar year
    ALLOWED_VALUES.add("QTR3"); // Third quarter of the calendar year
    ALLOWED_VALUES.add("QTR4"); // Fourth quarter of the calendar year
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);

    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
