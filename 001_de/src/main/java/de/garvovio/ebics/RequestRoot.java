/*
 * Root parser for incoming request documents: it reads the EBICS version from the root element's
 * namespace and hands off to the parser for that request kind. Only one root element is allowed,
 * at position 0.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class RequestRoot extends ElementParser {

  @Override
  protected ElementParser createChild(String namespaceURI, String localName, String qName)
    throws SAXException {
    EbicsVersion version = EbicsVersion.fromNamespace(namespaceURI);
    // Namespaces that give no version skip all versioned roots and reach the HEV check.
    if (version != null) {
      if (localName.equals("ebicsRequest") && allowChild(0)) {
        return EbicsRequest.parserFor(version);
      } else if (localName.equals("ebicsInstRequest") && 
                  version.compare(EbicsVersion.VERSION_H005) >= 0 && 
                  allowChild(0)) {
        return EbicsInstRequest.createRequestParser(version);
      } else if (localName.equals("ebicsUnsecuredRequest") && allowChild(0)) {
        return UnsecuredRequest.newParser(version);
      } else if (localName.equals("ebicsUnsignedRequest") && allowChild(0)) {
        return UnsignedRequest.newParser(version);
      } else if (localName.equals("ebicsNoPubKeyDigestsRequest") && allowChild(0)) {
        return NoPubKeyDigestsRequest.newParser(version);
      }
    }
    // The HEV request uses its own fixed namespace, not one resolved through EbicsVersion.
    if ("http://www.ebics.org/H000".equals(namespaceURI) && 
        localName.equals("ebicsHEVRequest") && allowChild(0)) {
      return new HevRequest().createParser();
    }
    return null;
  }

  @Override
  protected void endChild(BaseElement data) {
  }

  @Override
  protected BaseElement endElement() throws SAXException {
    // The root keeps nothing itself: endChild ignores the finished child and this returns null
    // after the check.
    checkLastMandatory(0);
    return null;
  }
}
