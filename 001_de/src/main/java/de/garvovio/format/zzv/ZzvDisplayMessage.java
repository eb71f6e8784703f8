/*
 * Summarises a ZZV file as a display message with one Part per logical file. The nested Generator
 * receives the extractor's A, C and E blocks in order. An A block starts a Part and each C block
 * adds its order and amount. An E block stores the Part and checks its totals against the trailer.
 * appendText then prints each Part as labelled lines between separator lines.
 */
package de.garvovio.format.zzv;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ZzvDisplayMessage implements DisplayMessage
{
   private static final long serialVersionUID = 1L;
   /**
    * Originator name taken from the first logical file only.
    */
   final String originator;
   final Part[] parts;

   private ZzvDisplayMessage(final String originator, final List<Part> list)
   {
      parts = list.toArray(new Part[list.size()]);
      this.originator = originator;
   }

   public static class Part implements Serializable
   {
      private static final long serialVersionUID = 1L;
      public int numberOfOrders;
      public int firstOrderNumber;
      public int lastOrderNumber;
      public String executionDate;
      public int account;
      public int bankcode;
      public long sumOfAmounts;
   }

   public void appendText(final Locale locale, final StringBuilder builder)
   {
      // The bundle is looked up without the locale argument, so the labels follow the default
      // locale while the numbers below are formatted with the given one.
      ResourceBundle bundle = ResourceBundle.getBundle(ZzvDisplayMessage.class.getName());
      builder.append("    ").append(bundle.getString("SEP_LINE")).append("\r\n");
      for (int i = 0; i < parts.length; i++)
      {
         Part part = parts[i];
         if (i != 0)
            builder.append("    ").append(bundle.getString("SMALL_SEP_LINE")).append("\r\n");
         if (part.executionDate != null)
         {
            builder.append("     ").append(bundle.getString("EXECUTION_DATE"));
            // The date string is cut into 2 + 2 + remaining characters, e.g. "12345678" prints as
            // "12/34/5678".
            builder.append(part.executionDate, 0, 2).append('/');
            builder.append(part.executionDate, 2, 4).append('/');
            builder.append(part.executionDate, 4, part.executionDate.length()).append("\r\n");
         }
         builder.append("     ").append(bundle.getString("NUMBER_OF_ORDERS")).append(
            String.format(locale, "%7d", Integer.valueOf(part.numberOfOrders))).append("\r\n");
         // Amounts are held in hundredths, so 123456 prints as 1234.56, with the locale's decimal
         // separator, right-aligned in 12 characters.
         builder.append("     ").append(bundle.getString("SUM_OF_AMOUNTS")).append(
            String.format(locale, "%12.2f", Double.valueOf(part.sumOfAmounts * .01))).append("\r\n");
         builder.append("     ").append(bundle.getString("FIRST_ORDER_NUMBER")).append(
            String.format(locale, "%8d", Integer.valueOf(part.firstOrderNumber))).append("\r\n");
         builder.append("     ").append(bundle.getString("LAST_ORDER_NUMBER")).append(
            String.format(locale, "%8d", Integer.valueOf(part.lastOrderNumber))).append("\r\n");
         builder.append("     ").append(bundle.getString("ACCOUNT_NUMBER")).append(
            String.format(locale, "%8d", Integer.valueOf(part.account))).append("\r\n");
      }
      builder.append("    ").append(bundle.getString("SEP_LINE"));
   }

   public int totalNumberOfOrders()
   {
      int i = 0;
      for (Part part : parts)
         i += part.numberOfOrders;
      return i;
   }

   public long totalSumOfAmounts()
   {
      long l = 0;
      for (Part part : parts)
         l += part.sumOfAmounts;
      return l;
   }

   public Part[] getParts()
   {
      return parts;
   }

   public static class Generator implements DisplayMessageGenerator, ZzvExtractor.Listener
   {
      /**
       * Completed Parts; the list keeps growing across calls on the same Generator.
       */
      private final List<Part> parts = new LinkedList<Part>();
      private Part part;
      private String originator;

      public void endLogicalFile(final ZzvBlockE zzvBlockE)
      {
         // The Part is stored before the checks, so it stays in the list even when a mismatch
         // throws.
         parts.add(part);
         if (part.numberOfOrders != zzvBlockE.getNumberOfOrders())
            throw new RuntimeException(
               "Wrong number of orders " + part.numberOfOrders + "!=" + zzvBlockE.getNumberOfOrders());

         if (part.sumOfAmounts != zzvBlockE.getSumOfAmounts())
            throw new RuntimeException(
               "Wrong sum of amounts " + part.sumOfAmounts + "!=" + zzvBlockE.getSumOfAmounts());
      }

      public void handleItem(final ZzvBlockC zzvBlockC)
      {
         part.lastOrderNumber = zzvBlockC.getOrderNumber();
         // The first C block of a logical file sets both the first and last order number; later
         // ones only advance the last.
         if (part.numberOfOrders == 0)
            part.firstOrderNumber = part.lastOrderNumber;
         part.numberOfOrders++;
         part.sumOfAmounts += zzvBlockC.getAmount();
      }

      public void startLogicalFile(final ZzvBlockA zzvBlockA)
      {
         part = new Part();
         part.bankcode = zzvBlockA.getBankcode();
         part.account = zzvBlockA.getAccount();
         part.executionDate = zzvBlockA.getExectionDate();
         // An execution date of all zeros is treated as absent, so appendText omits the date line
         // for that Part.
         if (part.executionDate.equals("00000000"))
            part.executionDate = null;
         if (originator == null)
            originator = zzvBlockA.getOriginatorName();
      }

      public ZzvDisplayMessage getMessage()
      {
         return new ZzvDisplayMessage(originator, parts);
      }

      public ZzvDisplayMessage getMessage(final InputStream stream) throws Exception
      {
         // Copying the stream into the extractor drives the listener callbacks, and the message is
         // then built from whatever Parts were completed.
         Streams.copy(stream, new ZzvExtractor(this));
         return getMessage();
      }
   }
}
