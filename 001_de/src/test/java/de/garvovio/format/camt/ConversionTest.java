/*
 * Runs Conversion.main with an input file followed by AUSZUG and UMSATZ output files, then reads
 * both CSV files back and checks fields by column index. A camt.053 statement gives one statement
 * row with opening balance, debit sum, credit sum and closing balance, and one row per booking. A
 * camt.054 notification gives sums without balances and one row for each transaction of its batch.
 * Every test runs with the default locale pinned to US and restores it afterwards.
 */
package de.garvovio.format.camt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converts a camt.053.001.02 statement and a camt.054.001.08 notification the way the command line
 * runs Conversion (input file, then format and output file pairs) and checks the balances and
 * booked amounts in the CSV rows.
 */
class ConversionTest
{
  /**
   * Locale in force before each test, put back afterwards so the pinned US locale does not leak
   * into other tests.
   */
  private Locale saved;

  @BeforeEach
  void setLocale()
  {
    saved = Locale.getDefault();
    // The expected amounts use a dot as the decimal separator, which is what US formatting
    // produces.
    Locale.setDefault(Locale.US);
  }

  @AfterEach
  void restoreLocale()
  {
    Locale.setDefault(saved);
  }

  private static String resource(String name) throws URISyntaxException
  {
    // Going through the URI turns the resource URL into a file path and decodes escapes such as
    // %20 that the raw URL string would keep.
    return new File(ConversionTest.class.getResource(name).toURI()).getPath();
  }

  /** The values of a CSV row, without the text separators. */
  private static String[] fields(String row)
  {
    // The limit of -1 keeps trailing empty fields, so indexes such as s[13] exist even when the
    // last columns are empty.
    String[] parts = row.split(";", -1);
    for (int i = 0; i < parts.length; i++)
      parts[i] = parts[i].replace("\"", "");
    return parts;
  }

  @Test
  void statementV02BalancesAndBookings(@TempDir Path dir) throws Exception
  {
    Path statements = dir.resolve("auszug.csv");
    Path bookings = dir.resolve("umsatz.csv");
    Conversion.main(new String[] { resource("camt053_v02.xml"), "AUSZUG", statements.toString(), "UMSATZ", bookings.toString() });

    List<String> rows = Files.readAllLines(statements);
    assertEquals(2, rows.size());
    String[] s = fields(rows.get(1));
    assertEquals("12030000", s[0]);
    assertEquals("0000202051", s[1]);
    assertEquals("42", s[2]);
    assertEquals("EUR", s[4]);
    assertEquals("1000.00", s[5]);
    assertEquals("-75.00", s[6]);
    assertEquals("250.50", s[7]);
    // Closing balance = opening 1000.00 − 75.00 debits + 250.50 credits = 1175.50.
    assertEquals("1175.50", s[8]);
    assertEquals("2", s[13]);

    rows = Files.readAllLines(bookings);
    assertEquals(3, rows.size());
    String[] credit = fields(rows.get(1));
    assertEquals("250.50", credit[9]);
    assertEquals("Invoice 4711", credit[5]);
    assertEquals("Muster Handel GmbH", credit[28]);
    assertEquals("DE89370400440532013000", credit[33]);
    String[] debit = fields(rows.get(2));
    assertEquals("-75.00", debit[9]);
    assertEquals("Office Rent AG", debit[30]);
    assertEquals("DE75512108001245126199", debit[35]);
  }

  @Test
  void notificationV08BatchSplitIntoTransactions(@TempDir Path dir) throws Exception
  {
    Path statements = dir.resolve("auszug.csv");
    Path bookings = dir.resolve("umsatz.csv");
    Conversion.main(new String[] { resource("camt054_v08.xml"), "AUSZUG", statements.toString(), "UMSATZ", bookings.toString() });

    String[] s = fields(Files.readAllLines(statements).get(1));
    assertEquals("9", s[2]);
    // The debit sum covers both transactions of the batch: −700.00 + −500.00 = −1200.00.
    assertEquals("-1200.00", s[6]);
    assertEquals("0.00", s[7]);
    // a notification carries no balances
    assertEquals("", s[5]);
    assertEquals("", s[8]);

    List<String> rows = Files.readAllLines(bookings);
    assertEquals(3, rows.size());
    assertEquals("-700.00", fields(rows.get(1))[9]);
    assertEquals("Anna Beispiel", fields(rows.get(1))[30]);
    assertEquals("-500.00", fields(rows.get(2))[9]);
    assertEquals("DE75512108001245126199", fields(rows.get(2))[35]);
  }
}
