/*
 * Holds an amount as one of two alternatives: InstdAmt, a currency amount, or EqvtAmt, of type
 * EquivalentAmount2. While parsing, the outer createChild uses AmountType3Choice_C1.matches to
 * spot either name. It then stores a new C1 in choice1, which creates the concrete child in its
 * own createChild. The fromInstdAmt and fromEqvtAmt factories give a filled C1 for the
 * constructor, and printValue delegates to choice1.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountType3Choice extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Keeps the selected alternative under its tag name; the getters fetch it by class and that
   * name.
   */
  public static class AmountType3Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
      return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
    }

    /**
     * Returns a C1 that already holds the amount under "InstdAmt", or "EqvtAmt" below. These tags
     * must agree with matches and createChild.
     */
    public static AmountType3Choice_C1 fromInstdAmt(ActiveOrHistoricCurrencyAndAmount id) {
      return new AmountType3Choice_C1("InstdAmt", id);
    }

    public EquivalentAmount2 getEqvtAmt() {
      return get(EquivalentAmount2.class, "EqvtAmt");
    }

    public static AmountType3Choice_C1 fromEqvtAmt(EquivalentAmount2 id) {
      return new AmountType3Choice_C1("EqvtAmt", id);
    }

    public AmountType3Choice_C1() {}

    protected AmountType3Choice_C1(String elementName, BaseElement element) {
      super(elementName, element);
    };

    @Override
    protected boolean isSubSequence() { return true; }

    /**
     * Accepts just the two names createChild handles, in the parent namespace. Example: InstdAmt
     * there gives true, but InstdAmt in any other namespace gives false.
     */
    static boolean matches(ElementParser parser, String namespaceURI, String localName) {
      if(parser.isParentUri(namespaceURI)) {
        if("InstdAmt".equals(localName)) return true;
        if("EqvtAmt".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
      if(parser.isParentUri(namespaceURI)) {
        // Both alternatives take slot 0 through allowChild, so they exclude each other; any other
        // name returns null.
        if("InstdAmt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
        if("EqvtAmt".equals(localName) && parser.allowChild(0))
          return setElement(localName, new EquivalentAmount2());
      }
      return null;
    }

    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private AmountType3Choice_C1 choice1;

  public AmountType3Choice_C1 getChoice1() {
    return choice1;
  }

  public AmountType3Choice(AmountType3Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AmountType3Choice() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {

    if(AmountType3Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
      choice1 = new AmountType3Choice_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be non-null here, otherwise NullPointerException.
    choice1.printValue(writer);
  }
}
