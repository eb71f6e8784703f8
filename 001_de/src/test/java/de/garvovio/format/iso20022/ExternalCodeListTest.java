/*
 * Copies a sample external code sets schema into a temporary directory, runs ExternalCodeList.main
 * on it with System.out captured, and checks the report. For each checked class the report gives
 * the number of codes found, codes the program knows but the schema lacks, and codes the schema
 * lists but the program lacks.
 */
package de.garvovio.format.iso20022;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the program's code lists against a small external code sets schema through
 * ExternalCodeList.main.
 */
class ExternalCodeListTest
{
  @Test
  void reportsCodesMissingOnEitherSide(@TempDir Path dir) throws Exception
  {
    Path xsd = dir.resolve("ExternalCodeSets.xsd");
    // Without a leading slash the resource resolves relative to this class's package.
    try (InputStream s = getClass().getResourceAsStream("ExternalCodeSets_sample.xsd"))
    {
      Files.copy(s, xsd);
    }
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    try
    {
      // The finally block restores the real System.out even if main throws, so later tests print
      // normally.
      System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
      ExternalCodeList.main(new String[] { xsd.toString() });
    }
    finally
    {
      System.setOut(out);
    }
    // Line separators are normalised so the expected strings hold on every platform.
    String text = buffer.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");

    assertTrue(text.startsWith("checking class de.garvovio.format.ClearingSystem (found 3)\n"), text);
    // in the program, not in the schema
    assertTrue(text.contains("\ncontains unknown element AUBSB\n"), text);
    // DEBLZ is in both lists, so it must not be reported.
    assertFalse(text.contains("unknown element DEBLZ"), text);
    // in the schema, not in the program
    assertTrue(text.contains("\nmissing class de.garvovio.format.ClearingSystem values: "
        + "{ZZZZZ=(SampleClearingSystem, Clearing system the program lacks.)}\n"), text);
    assertTrue(text.contains("\nmissing class de.garvovio.format.sepa.SEPAPaymentCategory values: {ZZZZ=(SampleCategory, null)}\n"), text);
    assertTrue(text.contains("\nchecking class de.garvovio.format.sepa.SEPAPurposeCode (found 2)\n"), text);
    assertTrue(text.endsWith("\nDocument read.\n"), text);
  }
}
