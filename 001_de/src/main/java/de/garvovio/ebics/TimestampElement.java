/*
 * Carries a timestamp as text in DateTime2 format and marks it with authenticate="true": writing
 * adds the attribute and parsing demands it.
 */
package de.garvovio.ebics;

import java.text.ParseException;
import java.util.Date;

import org.xml.sax.SAXException;

public class TimestampElement extends TextValue {

  private static final long serialVersionUID = 1L;

  public TimestampElement() {
  }

  public TimestampElement(Date date) {
    super(DateTime2.toString(date));
  }

  /**
   * Text that DateTime2 cannot parse becomes an EbicsProtocolException with the ParseException as
   * its cause.
   */
  public Date getDate() throws EbicsProtocolException {
    try {
      return DateTime2.fromString(value);
    }
    catch (ParseException exc) {
      throw new EbicsProtocolException(exc);
    }
  }

  @Override
  public void addAttributes(XmlWriter out) {
    out.writeAttribute("authenticate", "true");
  }

  @Override
  protected void setAttributes(ElementAttributes in) throws SAXException {
    in.checkMandatoryValue("authenticate", "true");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Requires the parser to be a TextValue.DelegatingParser; any other type throws
    // ClassCastException.
    TextValue.DelegatingParser textParser = (DelegatingParser) parser;
    value = textParser.getCondensed();
  }
}
