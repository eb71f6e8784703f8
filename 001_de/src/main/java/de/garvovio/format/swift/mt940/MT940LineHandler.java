/*
 * Claims a line only when it equals ":940:" ignoring case, by returning it, and returns null
 * otherwise; handle ignores the collected lines.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.util.List;

public class MT940LineHandler extends SwiftHandler
   {
   @Override
   public String willHandle(String line)
      {
      if (line.equalsIgnoreCase(":940:"))
         return line;
      return null;
      }

   @Override
   public void handle(List<String> list) throws ParseException
      {
      }
   }
