/*
 * Runs Splitter on the pain.008 sample with a maximum transaction count, writing through a
 * SplittingFileOutputStream into a temporary directory. It then parses every created file with DOM
 * and checks the ids, counts, sums and end-to-end ids of each part. The sample holds three debits
 * in one payment block, summing to 175.25.
 */
package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import de.garvovio.io.SplittingFileOutputStream;

/**
 * Splits the three-debit pain.008 sample the way Splitter.main does and reads the parts back.
 */
class SplitterTest
{
  private static String sample() throws Exception
  {
    try (InputStream in = SplitterTest.class.getResourceAsStream("pain008_v0302.xml"))
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static List<Document> split(String xml, Path dir, int count) throws Exception
  {
    // getCreatedFiles later lists the files written, and the parts are read back in the order it
    // returns them.
    SplittingFileOutputStream out = new SplittingFileOutputStream(dir.toFile(), "pain008_v0302.xml", ".out");
    try (InputStream in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
    {
      new Splitter(in, out, count, false).splitSepaFile();
    }
    finally
    {
      // Closed in finally so the output is finished before any part is parsed, and also when
      // splitting throws.
      out.close();
    }
    List<Document> parts = new ArrayList<Document>();
    for (File file : out.getCreatedFiles())
      parts.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
    return parts;
  }

  /** The texts of all elements of that name, joined by commas. */
  private static String texts(Document document, String name)
  {
    // Gives an empty string when no element has that name. The factory is not namespace aware, so
    // getElementsByTagName matches the plain tag names despite the sample's default namespace.
    NodeList nodes = document.getElementsByTagName(name);
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < nodes.getLength(); i++)
      result.append(i > 0 ? "," : "").append(nodes.item(i).getTextContent());
    return result.toString();
  }

  @Test
  void partsCarryTheirOwnTotals(@TempDir Path dir) throws Exception
  {
    List<Document> parts = split(sample(), dir, 2);
    assertEquals(2, parts.size());
    Document first = parts.get(0);
    // With count 2 the three debits split as 2 plus 1. Each part takes the original message id
    // with its part number appended. Group header and payment block each restate the part's own
    // count and control sum: here 2 and 150.25, which is 175.25 minus the 25.00 left for part two.
    assertEquals("DD-2026-0007-1", texts(first, "MsgId"));
    assertEquals("DD-PMT-1-1", texts(first, "PmtInfId"));
    assertEquals("2,2", texts(first, "NbOfTxs"));
    assertEquals("150.25,150.25", texts(first, "CtrlSum"));
    assertEquals("FEE-2026-001,FEE-2026-002", texts(first, "EndToEndId"));
    Document second = parts.get(1);
    assertEquals("DD-2026-0007-2", texts(second, "MsgId"));
    assertEquals("1,1", texts(second, "NbOfTxs"));
    assertEquals("25.00,25.00", texts(second, "CtrlSum"));
    assertEquals("FEE-2026-003", texts(second, "EndToEndId"));
  }

  @Test
  void zeroCountSplitsPerPaymentBlockAndBadAmountRefused(@TempDir Path dir) throws Exception
  {
    // Count 0 sets no transaction limit, so the single payment block stays one part with all three
    // debits and the full sum 175.25.
    List<Document> parts = split(sample(), dir, 0);
    assertEquals(1, parts.size());
    assertEquals("3,3", texts(parts.get(0), "NbOfTxs"));
    assertEquals("175.25,175.25", texts(parts.get(0), "CtrlSum"));

    // A comma decimal in one amount makes summing fail with NumberFormatException while splitting,
    // and finally still closes the output stream.
    String badAmount = sample().replace(">25.00<", ">25,00<");
    assertThrows(NumberFormatException.class, () -> split(badAmount, dir, 2));
  }
}
