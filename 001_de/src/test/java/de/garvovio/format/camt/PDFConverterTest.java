/*
 * Copies a camt.053 statement into a temporary directory and runs PDFConverter.main on it with no
 * licence present, expecting that no PDF file is created.
 */
package de.garvovio.format.camt;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PDFConverter.main checks its licence first; without one it writes nothing.
 */
class PDFConverterTest
{
  @Test
  void writesNothingWithoutLicence(@TempDir Path dir) throws Exception
  {
    Path in = dir.resolve("camt053_v02.xml");
    // The resource is copied to a real file because main takes file paths as its arguments.
    try (InputStream s = getClass().getResourceAsStream("/de/garvovio/format/camt/camt053_v02.xml"))
    {
      Files.copy(s, in);
    }
    Path pdf = dir.resolve("statement.pdf");
    PDFConverter.main(new String[] { in.toString(), pdf.toString() });
    assertFalse(Files.exists(pdf));
  }
}
