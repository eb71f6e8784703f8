/*
 * Drives PTKParser over protocol text, calling nextEntry again and again until it returns null,
 * and checks what each PTKEntry carries: action, host, order type and number, and a result. Known
 * actions give typed results such as TransferResult. Unknown actions give UnparsedAction and
 * UnparsedResultInfo, which keep the raw text. Inputs are either a class-path sample or literal
 * CRLF lines encoded as ISO-8859-1.
 */
package de.garvovio.format.ptk2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Reads a protocol (PTK) the way ptk2.Main does: entry by entry through PTKParser.nextEntry.
 */
class PTKParserTest
{
  @Test
  void readsTransferAndUnknownAction() throws Exception
  {
    PTKParser parser = new PTKParser(getClass().getResourceAsStream("/de/garvovio/format/sample.ptk"));

    PTKEntry send = parser.nextEntry();
    assertEquals(Action.SEND_FILE, send.getAction());
    assertEquals("BANKHOST", send.getHostname());
    assertEquals("IZV", send.getOrderInfo().getOrderType());
    assertEquals("A001", send.getOrderInfo().getOrderNumber());
    // The cast holds only while a send-file entry carries a TransferResult; any other result type
    // fails here with ClassCastException, not as an assertion.
    TransferResult result = (TransferResult) send.getResult();
    assertEquals(Result.OK, result.getResult());
    assertTrue(result.isEncrypted());
    // the result text prints in the language asked for
    assertTrue(send.toString(Locale.GERMAN).contains("Uebertragung in Ordnung"), send.toString(Locale.GERMAN));
    assertTrue(send.toString(Locale.ENGLISH).contains("Transmission OK"), send.toString(Locale.ENGLISH));

    // ptk2.Main prints the entries whose action the parser does not know
    PTKEntry other = parser.nextEntry();
    assertTrue(other.getAction() instanceof UnparsedAction);
    assertEquals("Sonderauftrag Kontostand", other.getAction().toString(Locale.ENGLISH));
    assertTrue(other.getResult() instanceof UnparsedResultInfo);
    assertTrue(other.toString().contains("Kontostand per 31.01.24"), other.toString());

    // Null marks the end of the input after the two entries.
    assertNull(parser.nextEntry());
  }

  @Test
  void resultCodeInBracketsWins() throws Exception
  {
    // The result line gives a cancel text plus the bracketed code 02, and the test expects the
    // bracketed code to decide. Result.getInstance(2) maps that code to the same CANCEL constant.
    String ptk = "31.01.24 10:15:00 Datei zur Bank uebertragen\r\n"
        + "     Hostname   : BANKHOST\r\n"
        + "     Auftrag    : Inlandszahlungsverkehr senden             IZV A001\r\n"
        + "     Ergebnis   : Abbruch [02]\r\n";
    PTKEntry entry = new PTKParser(new ByteArrayInputStream(ptk.getBytes(StandardCharsets.ISO_8859_1))).nextEntry();
    assertEquals(Result.CANCEL, entry.getResult().getResult());
    assertEquals(Result.CANCEL, Result.getInstance(2));
  }

  @Test
  void knownActionWithoutHostLineIsAParseError() throws Exception
  {
    String ptk = "31.01.24 10:15:00 Datei zur Bank uebertragen\r\n"
        + "     Auftrag    : Inlandszahlungsverkehr senden             IZV A001\r\n"
        + "     Ergebnis   : Uebertragung in Ordnung\r\n";
    PTKParser parser = new PTKParser(new ByteArrayInputStream(ptk.getBytes(StandardCharsets.ISO_8859_1)));
    // Without its Hostname line, the same header makes nextEntry throw java.text.ParseException;
    // no partial entry is returned.
    assertThrows(java.text.ParseException.class, parser::nextEntry);
  }
}
