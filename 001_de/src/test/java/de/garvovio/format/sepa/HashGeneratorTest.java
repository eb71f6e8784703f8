/*
 * Each case builds a fresh HashGenerator, parses one class-path file with it, and only then reads
 * getDigest and getNamespaceURI. A registered order namespace yields a digest. Another namespace
 * yields null, and a DOCTYPE makes parse itself throw.
 */
package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

import de.garvovio.util.HexTool;

/**
 * Digests order files the way HashGenerator.main does. The expected values are SHA-256 over the
 * inclusive canonical form (C14N 1.0) of each file's Document element.
 */
class HashGeneratorTest
{
  /**
   * Opens the named resource relative to this class, parses it into a new generator and closes the
   * stream before returning the generator.
   */
  private static HashGenerator parse(String name) throws Exception
  {
    HashGenerator hg = new HashGenerator();
    try (InputStream in = HashGeneratorTest.class.getResourceAsStream(name))
    {
      hg.parse(in);
    }
    return hg;
  }

  @Test
  void sha256OfCanonicalDocument() throws Exception
  {
    HashGenerator credit = parse("pain001_v03.xml");
    // HexTool.toHex output is compared as upper-case text, so every digest byte must match.
    assertEquals("DDDDA772B24133460464D632171BB581067BB7C55DC9BC642725AA1491F8552E", HexTool.toHex(credit.getDigest()));
    assertEquals("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", credit.getNamespaceURI());
    assertEquals("91DB83D826D2CAB87E77A5DC37E1D8047305DFE12D423E8AB333125A0C7F13A3", HexTool.toHex(parse("pain008_v0302.xml").getDigest()));
  }

  @Test
  void noDigestForOtherNamespaceAndDoctypeRefused() throws Exception
  {
    // pain.002 is no registered order namespace
    assertNull(parse("pain002_v03.xml").getDigest());
    // A file that declares a DOCTYPE, even one with an empty internal subset, must be refused with
    // SAXParseException during parse, before any digest exists.
    byte[] doctype = "<!DOCTYPE Document []><Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03\"/>"
        .getBytes(StandardCharsets.UTF_8);
    assertThrows(SAXParseException.class, () -> new HashGenerator().parse(new ByteArrayInputStream(doctype)));
  }
}
