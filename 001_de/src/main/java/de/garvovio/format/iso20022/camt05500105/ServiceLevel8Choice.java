/*
 * Models a choice between a Cd code and a Prtry text, held through the nested
 * ServiceLevel8Choice_C1, which keeps one named child. The outer createChild uses matches to
 * recognise either tag and then returns a new wrapper. The wrapper's own createChild creates the
 * Cd or Prtry element and stores it under its tag name with setElement. printValue delegates
 * straight to the wrapper, so the wrapper adds no tag of its own to the output.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {
  private static final long serialVersionUID = 1L;
  

  public static class ServiceLevel8Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected ServiceLevel8Choice_C1(String elementName, BaseElement newChild) {
      super(elementName, newChild);
    }
    public ExternalServiceLevel1Code getCd() {
      return this.get(ExternalServiceLevel1Code.class, "Cd");
    }
    public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code newValue) {
      return new ServiceLevel8Choice_C1("Cd", newValue);
    }
    public Max35Text getPrtry() {
      return this.get(Max35Text.class, "Prtry");
    }
    public static ServiceLevel8Choice_C1 fromPrtry(Max35Text newValue) {
      return new ServiceLevel8Choice_C1("Prtry", newValue);
    }
    public ServiceLevel8Choice_C1() {
    }
    
    /**
     * Checks only the namespace and the tag name, without consulting the parser position. The
     * outer createChild applies allowChild itself before creating the wrapper.
     */
    static boolean matches(ElementParser state, String uri, String localName) {
      if(state.isParentUri(uri)) {
        if("Cd".equals(localName)) {
          return true;
        } else if("Prtry".equals(localName)) {
          return true;
        }
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
      if(state.isParentUri(uri)) {
        if("Cd".equals(localName) && state.allowChild(0)) {
          // The tag name is stored with the new child. getCd and getPrtry then look the child up
          // by that same name.
          return this.setElement(localName, new ExternalServiceLevel1Code());
        } else if("Prtry".equals(localName) && state.allowChild(0)) {
          return this.setElement(localName, new Max35Text());
        }
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser state) throws SAXException {
      // Passes 0, the position that Cd and Prtry both use in createChild.
      state.checkLastMandatory(0);
    }
  }
  
  private ServiceLevel8Choice_C1 choice1;
  public ServiceLevel8Choice_C1 getChoice1() {
    return this.choice1;
  }
  
  public ServiceLevel8Choice(ServiceLevel8Choice_C1 newValue) {
    this.choice1 = newValue;
  }

  public ServiceLevel8Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(ServiceLevel8Choice_C1.matches(state, uri, localName) && state.allowChild(0)) {
      this.choice1 = new ServiceLevel8Choice_C1();
      return this.choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    // Passes 0, the only position the outer element gives its wrapper.
    state.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 is dereferenced directly, so it must be set first, either by parsing or through the
    // one-argument constructor.
    this.choice1.printValue(writer);
  }
}
