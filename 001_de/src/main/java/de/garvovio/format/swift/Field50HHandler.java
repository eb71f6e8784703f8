/*
 * Parses a 50H block of up to five lines into field50H. The first line, which must have a slash
 * after the tag, gives the account, and each later line gives an address entry.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50HHandler extends SwiftHandler
{	
  protected Field50H field50H;
  
  @Override
  public int getMaxBlockLength()
  {
    return 5;
  }

  @Override
  public void handle(List<String> lines) throws ParseException
  {
    String[] address = new String[lines.size() - 1];
    // At least one address line is needed; an account line on its own raises ParseException.
    if(address.length == 0)
      throw new ParseException("Name and address missing");

    for(int i = 1; i < lines.size(); ++i)
    {
      address[i - 1] = lines.get(i);
    }

    // The account text after tag and slash is kept untrimmed.
    field50H = new Field50H(lines.get(0).substring(6), address);
  }

  @Override
  public String willHandle(String line)
  {
    return line.startsWith(":50H:/") && line.length() > 6 ? line : null;
  }
}
