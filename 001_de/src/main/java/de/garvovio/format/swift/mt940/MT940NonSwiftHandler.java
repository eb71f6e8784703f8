/*
 * Claims lines that start with ":NS:" (case-sensitive) by returning them and returns null
 * otherwise. handle discards the collected block, and getMaxBlockLength reports 7.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.util.List;

public class MT940NonSwiftHandler extends SwiftHandler
{
   @Override
   public void handle(List<String> list) throws ParseException
   {
   }

   @Override
   public String willHandle(String line)
   {
      if (line.startsWith(":NS:")) return line;
      return null;
   }

   @Override
   public int getMaxBlockLength()
   {
      return 7;
   }
}
