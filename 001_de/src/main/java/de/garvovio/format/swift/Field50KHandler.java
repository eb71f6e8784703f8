/*
 * Parses a 50K block into field50K. willHandle sets offset to 1 when a slash follows the tag,
 * which marks the first line as an account. getMaxBlockLength and handle both read offset, so
 * willHandle must run first for each block.
 */
package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50KHandler extends SwiftHandler
{	
  protected Field50K field50K;
  /**
   * Either 1 or 0; it adds to the block length and sets where address lines begin.
   */
  private int offset;
  
  @Override
  public int getMaxBlockLength()
  {
    return 4 + offset;
  }

  @Override
  public void handle(List<String> lines) throws ParseException
  {
    String[] address = new String[lines.size() - offset];
    if(address.length == 0)
      throw new ParseException("Name and address missing");

    // With offset 0 the first line is an address line and loses its five-character tag. With
    // offset 1 that line is skipped here and read below as the account.
    for(int i = offset, end = lines.size(); i < end; ++i)
    {
      String s = lines.get(i);
      if(i == 0)
        s = s.substring(5);

      address[i - offset] = s;
    }

    field50K = new Field50K(address);
    if(offset != 0)
      field50K.setAccount(lines.get(0).substring(6));
  }

  @Override
  public String willHandle(String line)
  {
    if(line.startsWith(":50K:") && line.length() > 5)
    {
      offset = line.charAt(5) == '/' ? 1 : 0;
      return line;
    }
    
    return null;
  }
}
