/*
 * Each test passes main an order-type code (CRJ or CDR), the status report path, the PDF path and
 * a bank name. It then extracts the PDF's text with PDFBox and searches it for expected lines. The
 * default locale is forced to US around each test, because the expected amounts use English
 * grouping, as in 1,300.50.
 */
package de.garvovio.format.sepa.pdf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

/**
 * Turns pain.002 status reports into PDFs through StatusReportGenerator.main and reads their text
 * back.
 */
class StatusReportGeneratorTest
{
  /**
   * Saves the default locale before each test and restores it afterwards, so later tests in the
   * same JVM keep their own setting.
   */
  private Locale locale;

  @BeforeEach
  void setLocale()
  {
    locale = Locale.getDefault();
    Locale.setDefault(Locale.US);
  }

  @AfterEach
  void restoreLocale()
  {
    Locale.setDefault(locale);
  }

  private static String pdfText(Path pdf) throws Exception
  {
    // Loader.loadPDF reads the whole file into a PDDocument; try-with-resources closes it once the
    // text has been taken out.
    try (PDDocument document = Loader.loadPDF(pdf.toFile()))
    {
      return new PDFTextStripper().getText(document);
    }
  }

  @Test
  void rejectedCreditTransfer(@TempDir Path dir) throws Exception
  {
    Path in = dir.resolve("pain002_v03.xml");
    try (InputStream s = getClass().getResourceAsStream("/de/garvovio/format/sepa/pain002_v03.xml"))
    {
      Files.copy(s, in);
    }
    Path pdf = dir.resolve("status.pdf");
    // CRJ gives a credit-order heading and CDR a debit-order one, as the expected texts show; the
    // fourth argument appears after the heading's comma.
    StatusReportGenerator.main(new String[] { "CRJ", in.toString(), pdf.toString(), "Musterbank" });

    String text = pdfText(pdf);
    // The expected texts cover the group header totals, the rejected payment block with originator
    // and account, one rejected transaction with reason AC04, and the reason code legend at the
    // end.
    for (String expected : new String[] { "Credit order: , Musterbank", "Message ID MSG-2026-0042", "Count payments 2",
        "Total amount 1,300.50 EUR",
        "Logical file PMT-1: rejected credits (originator Muster Handel GmbH, account DE02120300000000202051)",
        "Anna Beispiel GENODEF1M04/", "300.50 EUR SAL-03 AC04", "AC04 Account closed" })
      assertTrue(text.contains(expected), expected + " missing in: " + text);
  }

  @Test
  void rejectedLogicalFileWithoutSumAndOrderFileRefused(@TempDir Path dir) throws Exception
  {
    Path in = dir.resolve("file-rejected.xml");
    // Builds a minimal pain.002 report that rejects a whole payment block with FF01 and carries no
    // transaction details and no control sum for that block.
    Files.writeString(in, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.002.001.03\"><CstmrPmtStsRpt>\n"
        + "<GrpHdr><MsgId>STS-1</MsgId><CreDtTm>2026-03-06T07:15:00</CreDtTm></GrpHdr>\n"
        + "<OrgnlGrpInfAndSts><OrgnlMsgId>DD-2026-0007</OrgnlMsgId><OrgnlMsgNmId>pain.008.003.02</OrgnlMsgNmId>"
        + "<OrgnlNbOfTxs>3</OrgnlNbOfTxs><OrgnlCtrlSum>175.25</OrgnlCtrlSum><GrpSts>PART</GrpSts></OrgnlGrpInfAndSts>\n"
        + "<OrgnlPmtInfAndSts><OrgnlPmtInfId>DD-PMT-1</OrgnlPmtInfId><PmtInfSts>RJCT</PmtInfSts>"
        + "<StsRsnInf><Rsn><Cd>FF01</Cd></Rsn></StsRsnInf></OrgnlPmtInfAndSts>\n"
        + "</CstmrPmtStsRpt></Document>\n");
    Path pdf = dir.resolve("file.pdf");
    StatusReportGenerator.main(new String[] { "CDR", in.toString(), pdf.toString(), "Musterbank" });

    String text = pdfText(pdf);
    // the logical file carries no control sum: its amount cell stays empty
    for (String expected : new String[] { "Debit order: , Musterbank", "Collective debit state: RJCT", "DD-PMT-1 FF01",
        "FF01 Invalid file format" })
      assertTrue(text.contains(expected), expected + " missing in: " + text);

    // an order file is no status report
    Path order = dir.resolve("pain001_v03.xml");
    try (InputStream s = getClass().getResourceAsStream("/de/garvovio/format/sepa/pain001_v03.xml"))
    {
      Files.copy(s, order);
    }
    Path none = dir.resolve("none.pdf");
    // Feeding an order file as a status report throws SAXParseException out of main. The assertion
    // after it shows that no PDF has been created at the target path.
    assertThrows(SAXParseException.class,
        () -> StatusReportGenerator.main(new String[] { "CRJ", order.toString(), none.toString(), "Musterbank" }));
    assertFalse(Files.exists(none));
  }
}
