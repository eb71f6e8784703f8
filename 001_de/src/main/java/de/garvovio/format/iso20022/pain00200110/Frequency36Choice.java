/*
 * Frequency choice with three alternatives: a code "Tp", a period "Prd" or a point in time
 * "PtInTm", carried by the nested C1 holder. Parsing starts in the outer createChild, which uses
 * C1.matches to recognise one of the three names and stores a new C1 in choice1. C1's createChild
 * then instantiates Frequency6Code, FrequencyPeriod1 or FrequencyAndMoment1 and records it under
 * its tag name through setElement. printValue simply forwards to choice1, which therefore must be
 * set before writing.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of elements defining the frequency of an event.
 */
public class Frequency36Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Each static from method stores its value under the same tag string that the matching getter
	 * passes to get. For example, fromTp(code) is read back by getTp.
	 */
	public static class Frequency36Choice_C1 extends SingleElement {
	    
		private static final long serialVersionUID = 1L;

		protected Frequency36Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public Frequency6Code getTp() {  return get(Frequency6Code.class, "Tp");	}
		public static Frequency36Choice_C1 fromTp (Frequency6Code tp) { return new Frequency36Choice_C1("Tp", tp);};

		public FrequencyPeriod1 getPrd() {  return get(FrequencyPeriod1.class, "Prd");	}
		public static Frequency36Choice_C1 fromPrd (FrequencyPeriod1 prd) { return new Frequency36Choice_C1("Prd", prd);};

		public FrequencyAndMoment1 getPtInTm() {  return get(FrequencyAndMoment1.class, "PtInTm");	}
		public static Frequency36Choice_C1 fromPtInTm (FrequencyAndMoment1 ptInTm) { return new Frequency36Choice_C1("PtInTm", ptInTm);};
		
		public Frequency36Choice_C1() {}
		
		/**
		 * Called before a holder exists to decide whether this choice begins. It is true for "Tp",
		 * "Prd" or "PtInTm", and only when isParentUri accepts the parent.
		 */
		static boolean matches(ElementParser parser, String parent, String name) {
		      if (parser.isParentUri(parent)) {
		        if ("Tp".equals(name))
		          return true;
		        if ("Prd".equals(name))
		          return true;
		        if ("PtInTm".equals(name)) {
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
		protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
		    throws SAXException {
		  // All three alternatives share index 0 in allowChild. A name outside the three, or a
		  // rejected parent, returns null.
		  if (parser.isParentUri(parent)) {
		    if ("Tp".equals(name) && parser.allowChild(0)) {
		      return setElement(name, new Frequency6Code());
		    }
		    if ("Prd".equals(name) && parser.allowChild(0)) {
		      return setElement(name, new FrequencyPeriod1());
		    }
		    if ("PtInTm".equals(name) && parser.allowChild(0)) {
		      return setElement(name, new FrequencyAndMoment1());
		    }
		  }
		  return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
		      parser.checkLastMandatory(0);
		}
	}
	
	private Frequency36Choice_C1 choice1;
	
	public Frequency36Choice_C1 getChoice1() {return choice1;}
	
	public Frequency36Choice (Frequency36Choice_C1 choice1) { this.choice1=choice1;}
	
	public Frequency36Choice() { }
		
	@Override
	protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
	    throws SAXException {
		 // The new holder is created only when matches and allowChild both succeed. It replaces
		 // any earlier choice1.
		 if (Frequency36Choice_C1.matches(parser, parent, name) && parser.allowChild(0)) { return choice1 = new Frequency36Choice_C1(); }
		 return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	      parser.checkLastMandatory(0);
	}
		
	@Override
	protected void printValue(XmlWriter writer) {
		// Delegates all output to the holder, which writes its single stored alternative.
		choice1.printValue(writer);
	}
}
