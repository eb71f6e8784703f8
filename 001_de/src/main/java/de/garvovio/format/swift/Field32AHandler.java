/*
 * Parses a line that starts with the 32A tag into a Field32A, kept in field32A for subclasses.
 * willHandle accepts the line and handle splits it at fixed positions.
 */
package de.garvovio.format.swift;

import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field32AHandler extends SwiftHandler
{   
  protected Field32A field32A;
  
  @Override
  public void handle(List<String> lines) throws ParseException
  {
    String line = (String)lines.get(0);
  
    // Characters 5 to 10 are passed on unparsed and 11 to 13 give the currency. The rest is
    // right-trimmed, its comma turned into a point, and becomes the amount, so "1234,56" gives
    // 1234.56.
    field32A = new Field32A(line.substring(5, 11),
        Currency.getInstance(line.substring(11, 14)),
        new BigDecimal(StringUtils.trimRight(line.substring(14)).replace(',', '.')));
  }

  @Override
  public String willHandle(String line)
  {
    // A length over 15 leaves at least two characters after the currency code.
    return line.startsWith(":32A:") && line.length() > 15 ? line : null;
  }
}
