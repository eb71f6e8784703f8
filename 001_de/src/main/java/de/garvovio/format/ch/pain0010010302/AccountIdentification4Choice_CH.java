/*
 * Models the account-identification choice, in which an account is given either as an IBAN or as
 * another identifier. During parsing the outer element creates one empty sub-sequence wrapper, and
 * the wrapper then creates the IBAN or Othr child and stores it under its element name. When
 * writing, the outer element only delegates to the wrapper, so the chosen element is written
 * without any extra wrapper element.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * A choice of 'AccountIdentification4Choice'.
 * <p>
 * Account details can be structured in the ISO account ID recommended for IBAN or another account id.
 * </p>
 */
public class AccountIdentification4Choice_CH extends BaseElement {
  
  // -------------------------------------- Inner Classes --------------------------------------
  
  /**
   * A sub-sequence of 'AccountIdentification4Choice_CH'.
   * <p>
   * Account details can be structured in the ISO account ID recommended for IBAN or another account id.
   * </p>
   */
  public static class AccountIdentification4Choice_CH_C1 extends SingleElement {
    
    private static final long serialVersionUID = 1L;
    
    // -------------------------------------- Constructors --------------------------------------
    
    protected AccountIdentification4Choice_CH_C1(final String name, final BaseElement value) {
      // Holds one chosen element together with the element name it is written under; the static
      // from methods fix that name.
      super(name, value);
    }
    
    public IBAN2007Identifier getIBAN() {
      return get(IBAN2007Identifier.class, "IBAN");
    }
    
    public static AccountIdentification4Choice_CH_C1 fromIBAN(final IBAN2007Identifier element) {
      return new AccountIdentification4Choice_CH_C1("IBAN", element);
    }
    
    public GenericAccountIdentification1_CH getOthr() {
      return get(GenericAccountIdentification1_CH.class, "Othr");
    }
    
    public static AccountIdentification4Choice_CH_C1 fromOthr(final GenericAccountIdentification1_CH element) {
      return new AccountIdentification4Choice_CH_C1("Othr", element);
    }
    
    // -------------------------------------- Constructors --------------------------------------
    
    public AccountIdentification4Choice_CH_C1() {
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
      // Both branches ask allowChild for position 0, so IBAN and Othr compete for the same single
      // slot of this choice.
      if (elementParser.isParentUri(parentUri)) {
        if ("IBAN".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new IBAN2007Identifier());
        } else if ("Othr".equals(localName) && elementParser.allowChild(0)) {
          return setElement(localName, new GenericAccountIdentification1_CH());
        }
      }
      return null;
    }
    
    /**
     * Runs the same name test as createChild, but without checking allowChild or creating
     * anything, so the outer element can decide whether to open a wrapper.
     */
    static boolean matches(final ElementParser elementParser, final String parentUri, final String localName) {
      if (elementParser.isParentUri(parentUri)) {
        if ("IBAN".equals(localName)) {
          return true;
        }
        if ("Othr".equals(localName)) {
          return true;
        }
      }
      return false;
    }
    
    @Override
    protected void endElement(final ElementParser elementParser) throws SAXException {
      // Position 0 is checked as mandatory, so a wrapper that ends with neither IBAN nor Othr
      // fails.
      elementParser.checkLastMandatory(0);
    }
    
  }
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  private AccountIdentification4Choice_CH_C1 choice1;
  
  // -------------------------------------- Constructor & Getter Methods --------------------------------------
  
  public AccountIdentification4Choice_CH_C1 getChoice1() {
    return choice1;
  }
  
  public AccountIdentification4Choice_CH(final AccountIdentification4Choice_CH_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public AccountIdentification4Choice_CH() {
  }
  
  // -------------------------------------- Parser Callback Methods --------------------------------------
  
  @Override
  protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
    // Returns the empty wrapper, not the IBAN or Othr element itself; the wrapper is marked as a
    // sub-sequence, and its createChild builds the actual child.
    if (AccountIdentification4Choice_CH_C1.matches(elementParser, parentUri, localName) && elementParser.allowChild(0)) {
      choice1 = new AccountIdentification4Choice_CH_C1();
      return choice1;
    }
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // Fails when no wrapper was opened, meaning the element had neither of the two allowed
    // children.
    elementParser.checkLastMandatory(0);
  }
  
  // -------------------------------------- XML Generation --------------------------------------
  
  @Override
  protected void printValue(final XmlWriter xmlWriter) {
	// Requires choice1 to be set, either by the constructor or by parsing, before anything is
	// written.
	choice1.printValue(xmlWriter);
  }
}
