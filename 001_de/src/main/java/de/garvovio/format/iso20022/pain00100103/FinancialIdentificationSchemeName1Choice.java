/*
 * Models a choice between a Cd value and a Prtry value, with whichever was picked wrapped in a
 * nested single-element holder. During parsing, the outer createChild recognises either name
 * through the holder's static matches test, creates an empty holder and keeps it in choice1; the
 * holder's own createChild then builds the matching value type. During writing, printValue hands
 * off to the holder, so choice1 has to be set first, either through the one-argument constructor
 * or by parsing.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Used in File: pain.001.001.03.xsd
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * Used for a choice.
	 * <br/>Used in File: pain.001.001.03.xsd
	 */
	public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Protected; outside code builds a filled holder through fromCd or fromPrtry, which pair
		 * the right element name with the value.
		 */
		protected FinancialIdentificationSchemeName1Choice_C1(String localName, BaseElement localValue) {
			super(localName, localValue);
		}
		public ExternalFinancialInstitutionIdentification1Code getCd() {
			// Looks the value up by the element name "Cd" together with the expected class, using
			// the inherited get.
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}
		public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code localValue) {
			return new FinancialIdentificationSchemeName1Choice_C1("Cd", localValue);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text localValue) {
			return new FinancialIdentificationSchemeName1Choice_C1("Prtry", localValue);
		}
		public FinancialIdentificationSchemeName1Choice_C1() {
			super();
		}

		/**
		 * Package-private static test that the outer class runs before any holder exists; an
		 * element from a namespace other than the parent's never matches.
		 */
		static boolean matches(ElementParser context, String uri, String localName) {
			if (context.isParentUri(uri)) {
				if ("Cd".equals(localName) ) return true;
				if ("Prtry".equals(localName) ) return true;
			} return false;
		}

	    protected boolean isSubSequence() {
	    	return true;
	    }
		/**
		 * Both branches pass index 0 to allowChild, because Cd and Prtry share one slot and only
		 * the picked one is stored through setElement.
		 */
		protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
			if (context.isParentUri(uri)) {
				if ("Cd".equals(localName)
				  && context.allowChild(0)) {
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				} else
				if ("Prtry".equals(localName)
				  && context.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			} return null;
		}

		protected void endElement(ElementParser context) throws SAXException {
			// Index 0 is the shared slot of the two alternatives.
			context.checkLastMandatory(0);
		}
	}
	
	private FinancialIdentificationSchemeName1Choice_C1 choice1;
	/**
	 * Used in choice
	 */
	public FinancialIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Used in choice
	 * @param choiceComplexElement
	 */
	public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choiceComplexElement) {
		this.choice1 = choiceComplexElement;
	}
	public FinancialIdentificationSchemeName1Choice() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (FinancialIdentificationSchemeName1Choice_C1.matches(context, uri, localName) ) {
		  // Returns null when allowChild refuses, the same result as for names that do not match.
		  if (context.allowChild(0)) return choice1 = new FinancialIdentificationSchemeName1Choice_C1();
		}
		return null;
	}
	protected void endElement(ElementParser context) throws SAXException {
		context.checkLastMandatory(0);
	}
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
