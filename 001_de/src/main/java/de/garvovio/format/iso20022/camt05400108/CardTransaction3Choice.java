/*
 * Models an either/or element whose content is an Aggtd element or an Indv element. The outer
 * class owns one wrapper, choice1, which it creates when matches recognises a child name. The
 * nested wrapper then builds the actual child through setElement and exposes it through typed
 * getters. On output, the outer printValue delegates straight to the wrapper, so the choice's
 * content is written without an extra element of its own.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardTransaction3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * A SingleElement holding exactly one of the two alternatives, stored together with its element
   * name.
   */
  public static class CardTransaction3Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    /**
     * Records which alternative this is, Aggtd or Indv, along with the wrapped element; the static
     * from methods are the public way to call it.
     */
    protected CardTransaction3Choice_C1(String choiceName, BaseElement wrapped) {
      super(choiceName, wrapped);
    }

    /**
     * Asks the base class for the stored element under the name Aggtd and the type
     * CardAggregated2; getIndv does the same for Indv and CardIndividualTransaction2.
     */
    public CardAggregated2 getAggtd() {
      return get(CardAggregated2.class, "Aggtd");
    }

    public static CardTransaction3Choice_C1 fromAggtd(CardAggregated2 aggtd) {
      return new CardTransaction3Choice_C1("Aggtd", aggtd);
    }

    public CardIndividualTransaction2 getIndv() {
      return get(CardIndividualTransaction2.class, "Indv");
    }

    public static CardTransaction3Choice_C1 fromIndv(CardIndividualTransaction2 indv) {
      return new CardTransaction3Choice_C1("Indv", indv);
    }

    public CardTransaction3Choice_C1() {
    }

    /**
     * Recognises the two alternative names in the parent namespace without calling allowChild, so
     * the outer createChild can test a name before allowChild is asked.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Aggtd".equals(localName))
          return true;
        if ("Indv".equals(localName))
          return true;
      }
      return false;
    }

    /**
     * Returning true marks this wrapper as a sub-sequence.
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives use allowChild(0) because only one of them fills this wrapper's single
        // slot.
        if ("Aggtd".equals(localName) && parser.allowChild(0))
          return setElement(localName, new CardAggregated2());
        if ("Indv".equals(localName) && parser.allowChild(0))
          return setElement(localName, new CardIndividualTransaction2());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Has the parser check, at close, the one mandatory position 0 that either alternative
      // fills.
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Null until it is passed to the constructor or created by createChild; printValue dereferences
   * it directly, so it must be set before writing.
   */
  private CardTransaction3Choice_C1 choice1;

  public CardTransaction3Choice_C1 getChoice1() {
    return choice1;
  }

  public CardTransaction3Choice(CardTransaction3Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public CardTransaction3Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // A new wrapper is created only when the name is Aggtd or Indv in the parent namespace and
    // allowChild(0) agrees.
    if (CardTransaction3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
      return (this.choice1 = new CardTransaction3Choice_C1());
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // No element is written for the choice itself; only the chosen alternative's content is
    // written.
    this.choice1.printValue(writer);
  }

}
