/*
 * Represents a choice between two alternative children, Cd and Prtry, through the nested holder
 * class ServiceLevel8Choice_C1. The outer createChild asks the holder's static matches method
 * whether a tag is one of the two, then creates an empty holder and returns it. The holder, marked
 * as a sub-sequence, creates the actual alternative in its own createChild and stores it with
 * setElement. printValue delegates to the holder, and the static fromCd and fromPrtry factories
 * build a holder for code that constructs the element directly.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {
	private static final long serialVersionUID = 1L;


    private ServiceLevel8Choice_C1 choice1;

    /**
     * Each factory wraps one element under its tag name. Each getter passes the expected class and
     * tag name to get.
     */
    public static class ServiceLevel8Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;
        protected ServiceLevel8Choice_C1(String name, BaseElement element) {
            super(name, element);
        }
        public ExternalServiceLevel1Code getCd() {
            return get(ExternalServiceLevel1Code.class, "Cd");
        }
        public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code element) {
            return new ServiceLevel8Choice_C1("Cd", element);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static ServiceLevel8Choice_C1 fromPrtry(Max35Text element) {
            return new ServiceLevel8Choice_C1("Prtry", element);
        }
        public ServiceLevel8Choice_C1() {
        }
        
        /**
         * Checks only the namespace and tag name, not position. This lets the outer createChild
         * decide to open a holder before any alternative object exists.
         */
        static boolean matches(ElementParser currentElement, String parentUri, String localName) {
	        if (currentElement.isParentUri(parentUri)) {
	            if ("Cd".equals(localName)) return true;
                else if ("Prtry".equals(localName)) return true;
	        }
	        return false;
        }
        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser currentElement, String parentUri, String localName, String qName) throws SAXException {
            if (currentElement.isParentUri(parentUri)) {
                // Both alternatives pass index 0 because they fill the same slot. The created
                // element is stored under its tag name through setElement.
                if ("Cd".equals(localName) && currentElement.allowChild(0)) return setElement(localName, new ExternalServiceLevel1Code());
                else if ("Prtry".equals(localName) && currentElement.allowChild(0)) return setElement(localName, new Max35Text());
            }
            return null;
        }
        @Override
        protected void endElement(ElementParser currentElement) throws SAXException {
            currentElement.checkLastMandatory(0);
        }
        
    }

    public ServiceLevel8Choice_C1 getChoice1() {
        return choice1;
    }


    public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
        this.choice1 = choice1;
	}
	public ServiceLevel8Choice() {}

	@Override
	protected BaseElement createChild(ElementParser currentElement,
			String parentUri, String localName, String qName) throws SAXException {
		// Each match creates a new holder and assigns it to choice1, replacing any earlier holder.
		if (ServiceLevel8Choice_C1.matches(currentElement, parentUri, localName) && currentElement.allowChild(0)) return choice1 = new ServiceLevel8Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser currentElement)
			throws SAXException {
		currentElement.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter out) {
		// choice1 is dereferenced directly, so it must be set first, either by parsing or by the
		// one-argument constructor.
		choice1.printValue(out);
	}


}
