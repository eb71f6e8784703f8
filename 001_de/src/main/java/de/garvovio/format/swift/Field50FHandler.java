/*
 * Parses a 50F block of up to five lines. The text after the tag becomes the account, and each
 * later line becomes an address entry of field50F.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50FHandler extends SwiftHandler
{	
  protected Field50F field50F;
  
  @Override
  public int getMaxBlockLength()
  {
    return 5;
  }

  @Override
  public void handle(List<String> lines) throws ParseException
  {
    // A one-line block leaves no address and raises ParseException.
    String[] address = new String[lines.size() - 1];
    if(address.length == 0)
      throw new ParseException("Name and address missing");

    for(int i = 1; i < lines.size(); ++i)
    {
      address[i - 1] = lines.get(i);
    }

    // The account keeps any leading slash, which Field50F.getAccount requires and strips.
    field50F = new Field50F(lines.get(0).substring(5), address);
  }

  @Override
  public String willHandle(String line)
  {
    return line.startsWith(":50F:") && line.length() > 5 ? line : null;
  }
}
