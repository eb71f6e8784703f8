package de.garvovio.format.swift;

import java.util.List;

public abstract class Field50GHandler extends SwiftHandler
{	
  protected Field50G field50G;
  
  @Override
  public int getMaxBlockLength()
  {
    return 2;
  }

  @Override
  public void handle(List<String> lines) throws ParseException
  {
    // A missing second line raises ParseException before any parsing.
    if(lines.size() < 2)
      throw new ParseException("BEI missing");

    String second = lines.get(1);
    if(!BIC_PATTERN.matcher(second).matches())
      throw new ParseException("Invalid BEI");

    field50G = new Field50G(lines.get(0).substring(6).trim(), second);
  }

  @Override
  public String willHandle(String line)
  {
    // The required slash and a length over 6 leave at least one account character for
    // substring(6).
    return line.startsWith(":50G:/") && line.length() > 6 ? line : null;
  }
}
