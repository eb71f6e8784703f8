package de.garvovio.format.sepa.at;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads Austrian tax office purposes with the sample fee type list of the test resources, which
 * the provider falls back to when its file does not exist (main's fixed D:\ path does not here).
 */
class AustrianFeeMessageHandlerTest
{
  @Test
  void mainPrintsMessagesOfItsSamplePurposes() throws Exception
  {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    try
    {
      System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
      AustrianFeeMessageHandler.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    String text = buffer.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    assertTrue(text.contains("Zeitraum: 08\nAbgabentyp: AZ - Beispielabgabe AZ\nBetrag: 1.00 EUR\n"), text);
    assertTrue(text.contains("Zeitraum: 1601/04\nAbgabentyp: U - Umsatzsteuer\nBetrag: 12.34 EUR\n"
        + "Abgabentyp: EEE - Beispielabgabe EEE\nBetrag: 321.99 EUR\n\nZeitraum: 15\n"), text);
  }

  @Test
  void invalidPurposesDuplicateCodesAndCredits(@TempDir Path dir) throws Exception
  {
    AustrianFeeTypeProvider provider = new AustrianFeeTypeProvider(dir.resolve("AustrianFeeTypes.txt").toFile());
    // amounts are whole cents with a sign, codes capital letters
    assertNull(AustrianFeeMessageHandler.getFeeMessages("1604+12.34U", provider));
    assertNull(AustrianFeeMessageHandler.getFeeMessages("1604 1234U", provider));

    Map<String, AustrianFeeMessage> messages = AustrianFeeMessageHandler.getFeeMessages("1601/12+100000E1604+5000E1604-2000U", provider);
    assertEquals(2, messages.size());
    // E stands twice in the list: January to December takes the entry of date type 8
    assertEquals("Einkommensteuer", messages.get("1601/12").getFeeItems().get(0).getFeeType().getDescription());
    AustrianFeeMessage april = messages.get("1604");
    assertEquals("Einkommensteuer-Vorauszahlung", april.getFeeItems().get(0).getFeeType().getDescription());
    // both 1604 messages merged; the minus marks a credit, subtracted from the sum
    assertEquals("1604+5000E-2000U", AustrianFeeMessageHandler.getPurpose(april));
    assertEquals(new BigDecimal("30.00"), AustrianFeeMessageHandler.getAmountSum(List.of(april)));
  }
}
