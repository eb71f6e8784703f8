/*
 * Parses a pain.001.003.03 credit transfer into the generated Document classes, checks selected
 * fields, and writes it back with XmlWriter, expecting the resource text exactly once surrounding
 * whitespace is trimmed. Bytes reach the DocumentParser either as one whole stream or through a
 * SaxOutputStream that receives them in pieces and keeps a parse error for getError instead of
 * throwing it. Altered copies of the resource check that a missing end tag, a child out of schema
 * order and an over-long text are reported as errors.
 */
package de.garvovio.ebics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.garvovio.format.sepa.pain00100303.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100303.Document;
import de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

/**
 * Reads a pain.001.003.03 credit transfer into the generated classes and prints it back.
 */
class XmlBindingTest
{
  /**
   * Reads the XML next to this class as UTF-8; if it is absent, getResourceAsStream returns null
   * and the read fails.
   */
  private static String resource() throws Exception
  {
    try (InputStream in = XmlBindingTest.class.getResourceAsStream("pain.001.003.03.xml"))
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static Document parse(String xml) throws Exception
  {
    // Each call builds a fresh parser with an empty Document as root, so no state carries over
    // between tests; the cast of null selects the parse overload whose second parameter is a
    // String.
    DocumentParser parser = new DocumentParser(new SingleChildParser(Document.URI, new Document()));
    return (Document) parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), (String) null);
  }

  @Test
  void readsPain001AndPrintsItBack() throws Exception
  {
    String xml = resource();
    Document document = parse(xml);

    assertEquals("MSG-2024-0001", document.getCstmrCdtTrfInitn().getGrpHdr().getMsgId().getValue());
    PaymentInstructionInformationSCT payment = document.getCstmrCdtTrfInitn().getPmtInfs().get(0);
    assertEquals("DE02120300000000202051", payment.getDbtrAcct().getId().getIBAN().getValue());
    assertEquals(2, payment.getCdtTrfTxInfs().size());
    CreditTransferTransactionInformationSCT second = payment.getCdtTrfTxInfs().get(1);
    assertEquals("Handwerker & Sohn", second.getCdtr().getNm().getValue());
    assertEquals(new BigDecimal("250.50"), second.getAmt().getInstdAmt().getValue());
    assertEquals("Rechnung 0815", second.getRmtInf().getChoice1().getUstrd().getValue());

    // Round trip: any change in XmlWriter's formatting or in the resource's layout breaks this
    // equality.
    assertEquals(xml.trim(), new String(XmlWriter.toBytes(document), StandardCharsets.UTF_8));
  }

  @Test
  void readsPain001WrittenToSaxOutputStream() throws Exception
  {
    String xml = resource();
    DocumentParser parser = new DocumentParser(new SingleChildParser(Document.URI, new Document()));
    SaxOutputStream out = new SaxOutputStream(parser);
    byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
    // written in small pieces, so tags and references are split between writes
    for (int i = 0; i < bytes.length; i += 7)
      out.write(bytes, i, Math.min(7, bytes.length - i));
    // Close ends the parse without throwing; the outcome is read through getError and getResult
    // afterwards.
    out.close();

    assertNull(out.getError());
    assertEquals(xml.trim(), new String(XmlWriter.toBytes(parser.getResult()), StandardCharsets.UTF_8));
  }

  @Test
  void saxOutputStreamReportsUnclosedElement() throws Exception
  {
    String xml = resource().replace("    </PmtInf>\n", "");
    DocumentParser parser = new DocumentParser(new SingleChildParser(Document.URI, new Document()));
    SaxOutputStream out = new SaxOutputStream(parser);
    out.write(xml.getBytes(StandardCharsets.UTF_8));
    out.close();

    assertEquals("lineNumber: 82; columnNumber: 22; Expected end of 'PmtInf' but 'CstmrCdtTrfInitn' is closed.",
        out.getError().getMessage());
  }

  @Test
  void rejectsChildOutOfSchemaOrder() throws Exception
  {
    // NbOfTxs must follow CreDtTm.
    String xml = resource().replace("      <CreDtTm>2024-07-01T09:30:00.000Z</CreDtTm>\n      <NbOfTxs>2</NbOfTxs>\n",
        "      <NbOfTxs>2</NbOfTxs>\n      <CreDtTm>2024-07-01T09:30:00.000Z</CreDtTm>\n");
    SAXParseException e = assertThrows(SAXParseException.class, () -> parse(xml));
    assertEquals(6, e.getLineNumber());
  }

  @Test
  void rejectsTextOverMaximumLength() throws Exception
  {
    String xml = resource().replace("MSG-2024-0001", "M".repeat(36));
    assertThrows(SAXParseException.class, () -> parse(xml));
  }
}
