/*
 * Holds a local instrument as either an external code under "Cd" or proprietary text under
 * "Prtry". When parsing, the outer createChild uses the nested holder's matches to test the
 * element name in the parent's namespace. On a match it creates an empty holder in choice1, whose
 * createChild then creates the ExternalLocalInstrument1Code or Max35Text value and registers it
 * with setElement. In code, wrap the result of fromCd or fromPrtry in the one-argument
 * constructor. printValue passes output straight to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the local instrument, as published through an external local instrument code list.
 */
public class LocalInstrument2Choice extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Choice 1
   */
  private LocalInstrument2Choice_C1 choice1;

  /**
   * Stores the single chosen value under its element name, which get uses together with the
   * expected class.
   */
  public static class LocalInstrument2Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		/**
		 * Called only by the two static factories, which pass the literal name "Cd" or "Prtry".
		 */
		protected LocalInstrument2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
	  /**
	   * Specifies the local intrument code value in a coded form provided in an external list.
	   */
	  public ExternalLocalInstrument1Code getCd() {
	    return (ExternalLocalInstrument1Code) get(ExternalLocalInstrument1Code.class, "Cd");
	  }
	  
	  /**
	   * Specifies the local intrument code value in a coded form provided in an external list.
	   */
	  public static LocalInstrument2Choice_C1 fromCd(ExternalLocalInstrument1Code value) {
	    return new LocalInstrument2Choice_C1("Cd", value);
	  }
	  
	  /**
	   * Specifies the local intrument code value in a proprietary format.
	   */
	  public Max35Text getPrtry() {
	    return (Max35Text) get(Max35Text.class, "Prtry");
	  }
	  
	  /**
	   * Specifies the local intrument code value in a proprietary format.
	   */
	  public static LocalInstrument2Choice_C1 fromPrtry(Max35Text value) {
	    return new LocalInstrument2Choice_C1("Prtry", value);
	  }
		
		public LocalInstrument2Choice_C1() {
		}
		
		/**
		 * Tests only the namespace and the local name, not the parser state; createChild makes the
		 * allowChild check.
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
	        	// Both alternatives ask allowChild with index 0; a refusal ends in null, just like
	        	// an unknown name.
	        	if (parser.allowChild(0))
	        		return setElement(localName, new ExternalLocalInstrument1Code());
	        }
	        else if ("Prtry".equals(localName)) {
	          	if (parser.allowChild(0))
	                return setElement(localName, new Max35Text());
	          }
	        }
	        return null;
		}
		
	    @Override
		protected void endElement(ElementParser parser)
		throws SAXException
		{
			// Checks at the close of the element, using index 0, the same index as the children.
			parser.checkLastMandatory(0);
		}
		
	  }
  
  public LocalInstrument2Choice_C1 getChoice1() {
    // Stays null after the no-argument constructor until createChild assigns it during parsing.
    return choice1;
  }
  
  /**
   * Example: new LocalInstrument2Choice(LocalInstrument2Choice_C1.fromPrtry(new Max35Text("X")))
   * chooses the proprietary form.
   */
  public LocalInstrument2Choice(LocalInstrument2Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public LocalInstrument2Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // A name that matches and is allowed replaces any holder stored earlier in choice1.
    if (LocalInstrument2Choice_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0))
        return (choice1 = new LocalInstrument2Choice_C1());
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
    // Output depends entirely on the holder in choice1.
    choice1.printValue(output);
  }
}
