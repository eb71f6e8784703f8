/*
 * Drives MT940Parser with an MT940Demo listener that writes German text, and checks that text for
 * a statement resource. It also checks that malformed or incomplete input raises ParseException.
 * The parse helper wires a new parser, listener and writer on each call, so tests share no state,
 * and the text is read only after parse returns.
 */
package de.garvovio.format.swift.mt940;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.swift.ParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Runs MT940Demo the way its main method does (MT940Parser with the demo as listener) on a German
 * statement with structured field 86, and checks the parser's error paths.
 */
class MT940DemoTest
{
   /**
    * Any exception from the parser leaves this method unchanged, so assertThrows sees the
    * ParseException itself and not a wrapper.
    */
   private static String parse(InputStream in) throws Exception
      {
      StringWriter text = new StringWriter();
      new MT940Parser(new MT940Demo(new PrintWriter(text, true))).parse(in);
      return text.toString();
      }

   @Test
   void printsStatementWithStructuredBookings() throws Exception
      {
      // The resource is read as a stream, so the parser, not the test, decodes its bytes.
      String out = parse(getClass().getResourceAsStream("/de/garvovio/format/sample.mt940"));
      assertTrue(out.startsWith("Kontoauszug für Konto (BLZ=10020030, Kontonummer=1234567890)"), out);
      assertTrue(out.contains("Auszugnummer 1, Blatt 1"), out);
      assertTrue(out.contains("Geschäftsvorfallcode: 105"), out);
      assertTrue(out.contains("Buchungstext: SEPA-BASISLASTSCHRIFT"), out);
      // the purpose continued on the next line of :86: is joined again
      assertTrue(out.contains("SVWZ+Strom Januar"), out);
      assertTrue(out.contains("Konto: DE12100500000123456789"), out);
      assertTrue(out.contains("Textschlüsselergänzung: 992"), out);
      assertTrue(out.contains("Empfänger/Sender\n      Arbeitgeber GmbH") || out.contains("Empfänger/Sender\r\n      Arbeitgeber GmbH"), out);
      // Splitting on the label gives one more piece than there are occurrences, hence the minus
      // one: two bookings give three pieces.
      assertEquals(2, out.split("Buchung:").length - 1, out);
      assertTrue(out.contains("Schlusssaldo"), out);
      }

   @Test
   void malformedAmountIsAParseError()
      {
      // The :60F: amount 10X0,00 holds a letter while the statement is otherwise complete, so the
      // failure can come only from the number.
      String mt940 = ":20:X\r\n:25:10020030/1234567890\r\n:28C:00001/001\r\n:60F:C240131EUR10X0,00\r\n:62F:C240202EUR1376,55\r\n-\r\n";
      ParseException e = assertThrows(ParseException.class,
            () -> parse(new ByteArrayInputStream(mt940.getBytes(StandardCharsets.ISO_8859_1))));
      // The message quotes the raw amount text and nothing else of the line.
      assertEquals("10X0,00 is not a number", e.getMessage());
      }

   @Test
   void missingAccountFieldIsAParseError()
      {
      // Same shape as the statement above but with no :25: line; only the exception type is
      // checked, not its message.
      String mt940 = ":20:X\r\n:28C:00001/001\r\n:60F:C240131EUR1000,00\r\n:62F:C240202EUR1000,00\r\n-\r\n";
      assertThrows(ParseException.class, () -> parse(new ByteArrayInputStream(mt940.getBytes(StandardCharsets.ISO_8859_1))));
      }
}
