/*
 * Holds one of two alternative payment purposes, a coded Cd or a free-text Prtry, and converts it
 * between XML and Java objects. The outer class stores the chosen alternative in choice1, and the
 * nested wrapper keeps the tag used together with its value. While parsing, the outer createChild
 * tests the tag with matches and creates an empty wrapper, and the wrapper's createChild builds
 * the typed child. While writing, printValue delegates all output to the wrapper.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Underlying reason for the payment transaction, as published in an external purpose code list.
 */
public class Purpose2Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Wrapper for the one chosen purpose; the tag given at construction decides which getter returns
   * the value.
   */
  public static class Purpose2Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    public ExternalPurpose1Code getCd() {
      return get(ExternalPurpose1Code.class, "Cd");
    }

    public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code v) {
      return new Purpose2Choice_C1("Cd", v);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    /**
     * The protected two-argument constructor leaves fromCd and fromPrtry as the way for outside
     * callers to build a filled wrapper with a matching tag.
     */
    public static Purpose2Choice_C1 fromPrtry(Max35Text v) {
      return new Purpose2Choice_C1("Prtry", v);
    }

    protected Purpose2Choice_C1(String tag, BaseElement v) {
      super(tag, v);
    }

    public Purpose2Choice_C1() {
      super();
    }

    /**
     * Checks namespace and tag without creating an object, so the outer class can decide before
     * building a wrapper.
     */
    static boolean matches(ElementParser p, String uri, String localName) {
      if (p.isParentUri(uri) && "Cd".equals(localName)) return true;
      if (p.isParentUri(uri) && "Prtry".equals(localName)) return true;
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
      if (p.isParentUri(uri)) {
        if ("Cd".equals(localName) && p.allowChild(0)) return setElement(localName,        new ExternalPurpose1Code());
        // Both branches pass position 0, since Cd and Prtry are alternatives for one slot; any
        // other tag returns null.
        if ("Prtry".equals(localName) && p.allowChild(0)) return setElement(localName,        new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser p) throws SAXException {
      p.checkLastMandatory(0);
    }
  }

  private Purpose2Choice_C1 choice1;

  public Purpose2Choice_C1 getChoice1() {
    return choice1;
  }
  
  public Purpose2Choice(Purpose2Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public Purpose2Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    // matches and the nested createChild accept the same two tags; a new alternative must be added
    // to both.
    if (Purpose2Choice_C1.matches(p, uri, localName)) {
      if (p.allowChild(0)) return choice1 = new Purpose2Choice_C1();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException {
    p.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w) {
    // Needs a non-null choice1, which the no-argument constructor sets only when parsing finds Cd
    // or Prtry.
    choice1.printValue(w);
  }
}
