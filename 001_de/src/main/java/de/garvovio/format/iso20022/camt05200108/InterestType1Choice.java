/*
 * Holds an interest type as one of two alternatives: a coded value under "Cd" or proprietary text
 * under "Prtry". While parsing, the outer createChild asks the nested holder's matches whether the
 * incoming name is one of these. If so, it stores a new empty holder in choice1, whose own
 * createChild then attaches the concrete value through setElement. To build one in code, pass
 * fromCd or fromPrtry to the one-argument constructor. Printing is handed to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to indicate a specific interest type.
 */
public class InterestType1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Choice 1
   */
  private InterestType1Choice_C1 choice1;

  
  /**
   * Keeps the chosen alternative paired with its element name, so that get with a class and a name
   * reads it back.
   */
  public static class InterestType1Choice_C1 extends SingleElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Used by fromCd and fromPrtry; the name given here is the key that getCd and getPrtry look
	 * up.
	 */
	protected InterestType1Choice_C1(String name, BaseElement element) {
		super(name, element);
	}
	
	  /**
	   * <p>Choice for C1.
	   * <p>Specifies the encoded form of the interest type. */
	  public InterestType1Code getCd() {
	    return (InterestType1Code) get(InterestType1Code.class, "Cd");
	  }
	  
	  /**
	   * <p>Choice for C1.
	   * <p>Specifies the encoded form of the interest type. */
	  public static InterestType1Choice_C1 fromCd(InterestType1Code value) {
	    return new InterestType1Choice_C1("Cd", value);
	  }
	  
	  /**
	   * <p>Choice for C1.
	   * <p>Specifies the proprietary form of the interest type. */
	  public Max35Text getPrtry() {
	    return (Max35Text) get(Max35Text.class, "Prtry");
	  }
	  
	  /**
	   * <p>Choice for C1.
	   * <p>Specifies the proprietary form of the interest type. */
	  public static InterestType1Choice_C1 fromPrtry(Max35Text value) {
	    return new InterestType1Choice_C1("Prtry", value);
	  }
	
	public InterestType1Choice_C1() {
	}
	
	/**
	 * Example: "Prtry" in the parent's namespace returns true, while "Cd" in any other namespace
	 * returns false.
	 */
	static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          return true;
        }
        else if ("Prtry".equals(localName)) {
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
        	// Cd and Prtry both pass index 0 to allowChild; if it refuses, control falls through
        	// to the final return null.
        	if (parser.allowChild(0))
        		return setElement(localName, new InterestType1Code());
        }
        else if ("Prtry".equals(localName)) {
          	if (parser.allowChild(0))
                return setElement(localName, new Max35Text());
          }
        }
        // Reached for a foreign namespace, an unknown name or a refused child.
        return null;
	}
	
    @Override
	protected void endElement(ElementParser parser)
	throws SAXException
	{
		// Runs when the element closes, with the same index 0 that createChild uses.
		parser.checkLastMandatory(0);
	}
	
  }
  
  /**
   * <p>Choice for interestType.
   * <p>Indicates the interest type. */
  public InterestType1Choice_C1 getChoice1() {
    return choice1;
  }
  
  /**
   * Example: new InterestType1Choice(InterestType1Choice_C1.fromCd(new InterestType1Code("INDY")))
   * holds the intraday code.
   */
  public InterestType1Choice(InterestType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public InterestType1Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Leaves the name test to the holder, so the accepted names are listed in one place.
    if (InterestType1Choice_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0))
        return (choice1 = new InterestType1Choice_C1());
    }
    return null;
  }
  
  @Override
protected void endElement(ElementParser parser)
throws SAXException
{
	parser.checkLastMandatory(0);
}

  @Override
  protected void printValue(XmlWriter output) {
    // The outer element adds no output of its own; all text comes from the holder.
    choice1.printValue(output);
  }
}
