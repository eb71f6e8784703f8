/*
 * Holds one optional party name and writes it as an Nm child element. The nested Parser fills a
 * fresh instance made by the parser-only constructor, skips a tolerated Id child, and returns the
 * instance from endElement.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This class represents PartyIdentificationSDD1 as needed for the AGGA SDD order.
 */

public class PartyIdentificationSDD1 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /** Sequence Order : 1 */
  String            nm;

  /** Constructor */
  private PartyIdentificationSDD1()
  {
    // used by the Parser only
  }

  /** Constructor for creating a new order   */
  public PartyIdentificationSDD1(String nm) {
    this.nm = nm;
  }

  @Override
  public void printValue(XmlWriter out) {
    // Nm is written only when set, so an instance parsed without Nm prints no child at all.
    if (nm != null) out.writeTextElement("Nm", nm);
  }

  public static class Parser extends ElementParser {
    PartyIdentificationSDD1 toReturn = new PartyIdentificationSDD1();
    final String parentURI;
    public Parser(String parentURI) {
      super(0);
      this.parentURI = parentURI;
    }

    @Override
    protected ElementParser createChild(String uri,
                                        String localName,
                                        String qName) throws SAXException {
      // Only children in the parent's namespace are considered; any other element, or one refused
      // by allowChild, falls through to null.
      if (parentURI.equals(uri))  {
        if ("Nm".equals(localName)) {
          if (allowChild(0))
            return new de.garvovio.format.sepa.Max70Text.Parser();
        }
        else if ("Id".equals(localName)) {
          if (allowChild(-1, 1))  // this is not allowed--but it is tolerated and skipped
            return SkipElementType.parser;
        }
      }
      return null;
    }

    @Override
    protected void endChild(BaseElement child) {
      // The index test keeps the skipped Id result from being cast to Max70Text.
      if (currentChild == 0)
        toReturn.nm = ((de.garvovio.format.sepa.Max70Text)child).getValue();
    }

    /**
     * Unlike the other party parsers here, no checkLastMandatory call is made, so an element
     * without Nm still yields an instance whose nm is null.
     */
    @Override
    protected BaseElement endElement() throws SAXException {
      return toReturn;
    }
  }
  /** getter methods */
  public String getNm() {
    return this.nm;
  }

}
