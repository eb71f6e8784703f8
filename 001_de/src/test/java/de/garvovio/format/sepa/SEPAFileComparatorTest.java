/*
 * Writes variants of the pain.008 sample into a temporary directory and compares each with the
 * unchanged sample through SEPAFileComparator. On a difference, compare returns false and
 * getLastDifference reports the event index with the value from each file. Changed message ids and
 * timestamps are expected to compare equal.
 */
package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compares pain.008 files the way SEPAFileComparator.main does.
 */
class SEPAFileComparatorTest
{
  /**
   * Caches the sample text across tests in this static field; it is loaded once, on the first
   * write.
   */
  private static String sample;

  private static File write(Path dir, String name, String text) throws Exception
  {
    if (sample == null)
    {
      try (InputStream in = SEPAFileComparatorTest.class.getResourceAsStream("pain008_v0302.xml"))
      {
        sample = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    }
    Path file = dir.resolve(name);
    // A null text writes the unchanged sample, which serves as the reference file.
    Files.writeString(file, text == null ? sample : text);
    return file.toFile();
  }

  @Test
  void findsChangedValueAndIgnoresIdsAndTimes(@TempDir Path dir) throws Exception
  {
    File red = write(dir, "red.xml", null);
    SEPAFileComparator comparator = new SEPAFileComparator();
    assertFalse(comparator.compare(red, write(dir, "cor1.xml", sample.replace("CORE", "COR1"))));
    // The message gives the index of the first differing parse event, then the value from the
    // first argument, then the one from the second.
    assertEquals("Event [43] differs:\nValue from file 1 = CORE\nValue from file 2 = COR1", comparator.getLastDifference());

    String otherIds = sample.replace("DD-2026-0007", "DD-2026-0099").replace("2026-03-05T09:30:00", "2026-03-07T11:00:00");
    // A fresh comparator is used, so the expected true does not depend on the state the previous
    // compare left behind.
    assertTrue(new SEPAFileComparator().compare(red, write(dir, "ids.xml", otherIds)));
  }

  @Test
  void eventCountAndIgnoredAttribute(@TempDir Path dir) throws Exception
  {
    File red = write(dir, "red.xml", null);
    // one element more: the common prefix is still searched for the first difference
    SEPAFileComparator comparator = new SEPAFileComparator();
    assertFalse(comparator.compare(red, write(dir, "extra.xml", sample.replace("</PmtInf>", "</PmtInf><X/>"))));
    // Only the start is checked, because the values after the index depend on what stands at that
    // position in each file.
    assertTrue(comparator.getLastDifference().startsWith("Event [224] differs:"), comparator.getLastDifference());

    // a start element carrying an ignored attribute is compared by its local name only
    File stamped = write(dir, "stamped1.xml", sample.replace("<PmtInf>", "<PmtInf erstellzeit=\"1\">"));
    assertTrue(new SEPAFileComparator().compare(stamped, write(dir, "stamped2.xml", sample.replace("<PmtInf>", "<PmtInf erstellzeit=\"2\">"))));
  }
}
