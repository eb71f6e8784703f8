package de.garvovio.ebics;

import de.garvovio.bcs.core.YYMMDD;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * XML schema gYearMonth value, e.g. "2024-07", optionally followed by a time zone.
 */
public class YearMonth extends TextValue
{
  private static final long serialVersionUID = 1L;

  private static final Pattern PATTERN = Pattern
      .compile("-?([1-9][0-9]{3,}|0[0-9]{3})-(0[1-9]|1[0-2])(Z|[+\\-]((0[0-9]|1[0-3]):[0-5][0-9]|14:00))?");

  public YearMonth()
  {
  }

  public YearMonth(String value)
  {
    super(value);
  }

  /**
   * Year and month of the date, in the date's own time zone.
   */
  public YearMonth(YYMMDD date)
  {
    this(format(date));
  }

  private static String format(YYMMDD date)
  {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
    f.setTimeZone(date.getTimeZone());
    return f.format(date);
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    value = ((TextParser) parser).getCondensed();
    parser.checkPattern(value, PATTERN);
  }
}
