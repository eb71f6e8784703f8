/*
 * Parses a 32B line into a Field32B kept in field32B. The currency comes from characters 5 to 7
 * and a trimmed amount from the rest, both through the inherited parse helpers.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field32BHandler extends SwiftHandler
{   
  protected Field32B field32B;
  
  @Override
  public void handle(List<String> lines) throws ParseException
  {
    String line = (String)lines.get(0);
  
    field32B = new Field32B(parseCurrency(line.substring(5, 8)),
    		parseDecimal(line.substring(8).trim()));
  }

  @Override
  public String willHandle(String line)
  {
    // A length of 10 or more leaves at least two characters after the currency code.
    return line.startsWith(":32B:") && line.length() >= 10 ? line : null;
  }
}
