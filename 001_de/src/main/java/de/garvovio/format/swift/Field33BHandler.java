/*
 * Turns a 33B line into a Field33B in field33B, reading the currency at characters 5 to 7 and the
 * amount after it.
 */
package de.garvovio.format.swift;

import java.math.BigDecimal;
import java.util.List;

public abstract class Field33BHandler extends SwiftHandler
{   
  protected Field33B field33B;
  
  @Override
  public void handle(List<String> lines)
  {
    String line = (String)lines.get(0);
    
    // The amount text is not trimmed, so after the comma becomes a point it must be a bare number.
    // Otherwise BigDecimal throws NumberFormatException, which is unchecked.
    field33B = new Field33B(parseCurrency(line.substring(5, 8)),
    		new BigDecimal(line.substring(8).replace(',', '.')));
  }

  @Override
  public String willHandle(String line)
  {
    // A length over 8 leaves at least one amount character.
    return line.startsWith(":33B:") && line.length() > 8 ? line : null;
  }
}
