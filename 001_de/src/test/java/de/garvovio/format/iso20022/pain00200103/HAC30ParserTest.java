package de.garvovio.format.iso20022.pain00200103;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;

/**
 * Reads the BTF parts of an EBICS 3.0 customer protocol (HAC) into its entry.
 */
class HAC30ParserTest
{
  @Test
  void btfPartsOfUploadEntry() throws Exception
  {
    List<HAC30Entry> entries = new ArrayList<HAC30Entry>();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    try (InputStream in = HAC30ParserTest.class.getResourceAsStream("hac30.xml"))
    {
      factory.newSAXParser().parse(in, new HAC30Parser(entries::add));
    }
    assertEquals(1, entries.size());
    HAC30Entry entry = entries.get(0);
    assertEquals(HAC30Entry.Action.FILE_UPLOAD, entry.getAction());
    // service name, scope, option, message name and container all reach the BTF
    assertEquals("SCT:DE:URG_pain.001_ZIP", entry.getBTFString());
  }
}
