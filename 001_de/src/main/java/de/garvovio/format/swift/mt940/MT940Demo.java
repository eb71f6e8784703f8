/*
 * Prints MT940 account statements as German-labelled text by receiving the parser's header,
 * booking and trailer callbacks. The header handler prints the account, statement number,
 * references and opening balance, and it sets the indent and account currency that later output
 * reads, so it must run before bookings and trailer. Bookings are only buffered. The trailer
 * handler then prints them, passing itself so that booking dates can use the closing balance, and
 * prints the closing and value-dated balances. main parses each file named on the command line.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field60F;
import de.garvovio.format.swift.Field60M;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.Field62M;
import de.garvovio.format.swift.Field64;
import de.garvovio.format.swift.Field65;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.format.swift.TokenMgrError;
import de.garvovio.util.Currency;
import de.garvovio.util.SystemUtils;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MT940Demo implements MT940Listener
   {

   /**
    * Renders dates as two-digit day, two-digit month and four-digit year, separated by dots.
    */
   final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
   /**
    * Holds no fixed precision: print() resets the fraction digits for each amount's currency, so
    * its state is whatever the last call left.
    */
   final DecimalFormat df = new DecimalFormat();

   /**
    * Set from the opening balance in the header handler; bookings without their own currency fall
    * back to it.
    */
   private Currency accountCurrency;
   private final PrintWriter out;
   /**
    * Two spaces for statement-level lines and four for booking details; the header and trailer
    * handlers switch between them.
    */
   private String indent;
   /**
    * Collects bookings between header and trailer; it is cleared after each trailer so the next
    * statement starts empty.
    */
   private final ArrayList<MT940Booking> bookingList = new ArrayList<MT940Booking>();

   public MT940Demo(PrintWriter out)
      {
      this.out = out;
      }

   @Override
   public void handle(MT940Header header)
      {
      indent = "  ";

      Field25 field25 = header.getField25();
      out.print("Kontoauszug für Konto (");
      String bankcode = field25.getBankcode();
      // Without a bank code the account is printed as an IBAN; otherwise isBIC chooses between the
      // BIC and BLZ labels.
      if (bankcode != null)
         {
         out.print(field25.isBIC() ? "BIC=" : "BLZ=");
         out.print(bankcode);

         out.print(", Kontonummer=");
         out.print(field25.getAccount());
         }
      else
         {
         out.print("IBAN=");
         out.print(field25.getAccount());
         }
      out.println(')');

      Field28C field28C = header.getField28C();
      // The statement number is printed only when positive, and the sheet only when it is also
      // positive and the number was printed.
      if (field28C.getNumber() > 0)
         {
         out.print(indent);
         out.print("Auszugnummer ");
         out.print(field28C.getNumber());

         if (field28C.getSheet() > 0)
            {
            out.print(", Blatt ");
            out.print(field28C.getSheet());
            }

         out.println();
         }

      printOptional("Auftragsreferenznummer", header.getField20().getReference());
      Field21 field21 = header.getField21();
      if (field21 != null)
         printOptional("Bezugsreferenznummer", field21.getReference());

      Field60F field60F = header.getField60F();
      accountCurrency = field60F.getCurrency();

      // A Field60M is also a Field60F, so instanceof picks "Zwischensaldo" for an intermediate
      // balance and "Anfangssaldo" otherwise.
      print(field60F instanceof Field60M ? "Zwischensaldo" : "Anfangssaldo", field60F.getBalance(), accountCurrency);
      printOptional("Letzter Auszug", field60F.getBooking());

      // Booking details printed later by the trailer handler use this deeper indent.
      indent = "    ";
      }

   @Override
   public void handle(MT940Booking booking)
      {
      // Buchungen werden zwischengespeichert und bei der Trailerverarbeitung ausgegeben

      bookingList.add(booking);
      }

   /**
    * Prints one booking. A structured field 86 is printed part by part, any other non-null field
    * 86 as raw lines, and a missing one not at all.
    */
   private void printBooking(MT940Booking booking, MT940Trailer trailer)
      {
      Field61 field61 = booking.getField61();

      if (field61.isReversal())
         out.println("  ****** Storno ******");
      else
         out.println("  Buchung:");

      printOptional("Kundenreferenz", field61.getCustomerReference());
      printOptional("Bankreferenz", field61.getBankReference());
      // The amount's currency falls back to the account currency taken from the opening balance.
      print("Betrag", field61.getAmount(), field61.getCurrency(accountCurrency));
      printOptional("Valuta", field61.getValuta());
      // The booking date is derived with help from the trailer's closing balance, which is why
      // bookings wait for the trailer.
      printOptional("Buchungstag", field61.getBooking(trailer.getField62F()));

      Field86 field86 = booking.getField86();
      if (field86 instanceof StructuredField86)
         {
         StructuredField86 v = (StructuredField86)field86;

         printOptional("Geschäftsvorfallcode", v.getGeschaeftsvorfallcode());
         printOptional("Buchungstext", v.getBookingText());
         printOptional("Primanota", v.getPrimaNota());
         printOptional("Verwendungszweck", v.getPurpose());
         printOptional("BLZ/BIC", v.getOtherBankcode());
         printOptional("Konto", v.getOtherAccount());
         printOptional("Empfänger/Sender", v.getOtherName());
         printOptional("Mein Name", v.getMyName());
         printOptional("Textschlüsselergänzung", v.getTextKeyAppendix());
         }
      else if (field86 != null)
         {
         printOptional("Mehrzweckfeld (unstrukturiert)", field86.getRawLines());
         }
      }

   @Override
   public void handle(MT940Trailer trailer)
      {
      // Bookings are printed in the order they arrived, now that the trailer they depend on is
      // known.
      for (MT940Booking booking : bookingList)
         {
         printBooking(booking, trailer);
         }
      bookingList.clear();

      // Balances after the bookings go back to statement-level indent.
      indent = "  ";

      Field62F field62F = trailer.getField62F();
      print(field62F instanceof Field62M ? "Zwischensaldo" : "Schlusssaldo", field62F.getBalance(), field62F.getCurrency());

      Field64 field64 = trailer.getField64();
      if (field64 != null)
         print("Valutarischer Saldo am " + sdf.format(field64.getValuta()), field64.getBalance(), field64.getCurrency());

      // Each forward value balance gets the same label format as field 64.
      for (Field65 field : trailer.getFields65())
         print("Valutarischer Saldo am " + sdf.format(field.getValuta()), field.getBalance(), field.getCurrency());

      Field86 field86 = trailer.getField86();
      if (field86 != null)
         {
         printOptional("Freier Text", field86.getRawLines());
         }

      out.println();
      }

   /**
    * Each file gets a fresh demo and parser writing to an auto-flushing stdout writer. A
    * ParseException or TokenMgrError prints the file name and message and exits with status 1, so
    * later files are skipped; other exceptions propagate.
    */
   public static void main(String[] args) throws Exception
      {
      for (String fileName : args)
         {
         try
            {
            MT940Demo demo = new MT940Demo(new PrintWriter(System.out, true));
            MT940Parser parser = new MT940Parser(demo);

            FileInputStream stream = new FileInputStream(fileName);
            try
               {
               parser.parse(stream);

               // nach erfolgreichem Parsen wird der Stream hier nicht geschlossen
               stream = null;
               }
            finally
               {
               // Receives the open stream only when parse threw, since success sets the variable
               // to null first.
               SystemUtils.close(stream);
               }
            }
         catch (ParseException ex)
            {
            System.err.println("Error parsing file: " + fileName);
            System.err.println(ex.getMessage());
            System.exit(1);
            }
         catch (TokenMgrError ex)
            {
            System.err.println("Error parsing file: " + fileName);
            System.err.println(ex.getMessage());
            System.exit(1);
            }
         }
      }

   /**
    * A null date prints nothing; otherwise it is formatted with sdf.
    */
   private void printOptional(String label, Date date)
      {
      if (date == null)
         return;

      printOptional(label, sdf.format(date));
      }

   /**
    * Fixes both minimum and maximum fraction digits to the currency default, so with two digits an
    * amount of 1234.5 shows exactly two decimals ending in 50. Separators follow the default
    * locale, and the amount passes through double before formatting.
    */
   private void print(String label, BigDecimal decimal, Currency currency)
      {
      df.setMinimumFractionDigits(currency.getDefaultFractionDigits());
      df.setMaximumFractionDigits(currency.getDefaultFractionDigits());

      printOptional(label, df.format(decimal.doubleValue()) + " " + currency);
      }

   /**
    * Null or empty values are skipped, so absent optional fields leave no line.
    */
   private void printOptional(String label, String value)
      {
      if ((value == null) || (value.length() == 0))
         return;

      out.print(indent);
      out.print(label);
      out.print(": ");
      out.println(value);
      }

   /**
    * Prints the label on its own line, then each line indented two spaces further; a null or empty
    * array prints nothing.
    */
   private void printOptional(String label, String[] lines)
      {
      if ((lines == null) || (lines.length == 0))
         return;

      out.print(indent);
      out.println(label);
      for (String line : lines)
         {
         out.print(indent);
         out.print("  ");
         out.println(line);
         }
      }
   }
