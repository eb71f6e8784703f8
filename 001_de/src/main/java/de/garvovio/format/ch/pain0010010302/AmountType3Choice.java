/*
 * Models the amount choice of a credit transfer, given either as an instructed amount or as an
 * equivalent amount. During parsing the outer element opens one sub-sequence wrapper when a
 * matching child name arrives, and the wrapper then builds the concrete amount element. When
 * writing, output is delegated to the wrapper, which writes the chosen element directly under the
 * parent.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * A choice of 'AmountType3Choice'.
 * <p>
 * Specifies the amount of the credit transfer(s) in an instructed currency or its equivalent.
 * </p>
 */
public class AmountType3Choice extends BaseElement {
  
  // -------------------------------------- Inner Classes --------------------------------------
  
  /**
   * A sub-sequence of 'AmountType3Choice'.
   * <p>
   * Specifies the amount of the credit transfer(s) in an instructed currency or its equivalent.
   * </p>
   */
  public static class AmountType3Choice_C1 extends SingleElement {
    
    private static final long serialVersionUID = 1L;
    
    // -------------------------------------- Constructors --------------------------------------
    
    protected AmountType3Choice_C1(final String name, final BaseElement value) {
      // The name passed in decides which element name the value is written and read under;
      // fromInstdAmt and fromEqvtAmt fix it.
      super(name, value);
    }
    
    public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
      return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
    }
    
    public static AmountType3Choice_C1 fromInstdAmt(final ActiveOrHistoricCurrencyAndAmount element) {
      return new AmountType3Choice_C1("InstdAmt", element);
    }
    
    public EquivalentAmount2 getEqvtAmt() {
      return get(EquivalentAmount2.class, "EqvtAmt");
    }
    
    public static AmountType3Choice_C1 fromEqvtAmt(final EquivalentAmount2 element) {
      return new AmountType3Choice_C1("EqvtAmt", element);
    }
    
    // -------------------------------------- Constructors --------------------------------------
    
    public AmountType3Choice_C1() {
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
      if (elementParser.isParentUri(parentUri)) {
        // InstdAmt and EqvtAmt both use allowChild(0), so only one of the two amount forms fills
        // the single slot.
        if ("InstdAmt".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
        } else if ("EqvtAmt".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new EquivalentAmount2());
        }
      }
      return null;
    }
    
    /**
     * Only tests the element name inside the parent's namespace, and creates nothing; createChild
     * below uses it to choose whether to start a wrapper.
     */
    static boolean matches(final ElementParser elementParser, final String parentUri, final String localName) {
      if (elementParser.isParentUri(parentUri)) {
        if ("InstdAmt".equals(localName)) {
          return true;
        }
        if ("EqvtAmt".equals(localName)) {
          return true;
        }
      }
      return false;
    }
    
    @Override
    protected void endElement(final ElementParser elementParser) throws SAXException {
      // Position 0 must have been filled, so a wrapper with neither amount form fails when it
      // ends.
      elementParser.checkLastMandatory(0);
    }
    
  }
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  private AmountType3Choice_C1 choice1;
  
  // -------------------------------------- Constructor & Getter Methods --------------------------------------
  
  public AmountType3Choice_C1 getChoice1() {
    return choice1;
  }
  
  public AmountType3Choice(final AmountType3Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public AmountType3Choice() {
  }
  
  // -------------------------------------- Parser Callback Methods --------------------------------------
  
  @Override
  protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
    // Opens the wrapper for a matching name and hands it to the parser; the wrapper's own
    // createChild then builds the amount element.
    if (AmountType3Choice_C1.matches(elementParser, parentUri, localName) && elementParser.allowChild(0)) {
      choice1 = new AmountType3Choice_C1();
      return choice1;
    }
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // Fails if the element closed without any amount child.
    elementParser.checkLastMandatory(0);
  }
  
  // -------------------------------------- XML Generation --------------------------------------
  
  @Override
  protected void printValue(final XmlWriter xmlWriter) {
	// Writes the chosen amount with no wrapper element of its own; choice1 must be set by the
	// constructor or by parsing.
	choice1.printValue(xmlWriter);
  }
}
