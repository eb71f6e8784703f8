/*
 * Models a choice between a coded scheme name (Cd) and a proprietary one (Prtry). The outer
 * element creates a C1 when a child named Cd or Prtry arrives. C1 then creates and keeps one of
 * the two through setElement. Printing passes straight through to C1, which writes whichever
 * alternative it holds.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * C1 stands for the Cd or Prtry element itself rather than for a wrapper element of its own,
	 * because the outer class builds it as soon as it sees either name.
	 */
	public static class C1 extends SingleElement {
			protected C1(String eName, BaseElement value) {
				super(eName, value);			}
			
		    /**
			 * Generated UID
			 */
			private static final long serialVersionUID = 1L;

			/**
	         * Name of the identification scheme, in a coded form as published in an external list.
	         * 
	         */
	        public ExternalOrganisationIdentification1Code getCd() {
	        	return get(ExternalOrganisationIdentification1Code.class, "Cd");
	        }
	        public static C1 fromCd(ExternalOrganisationIdentification1Code val) {
	        	return new C1("Cd", val);
	        }

		    /**
	         * Name of the identification scheme, in a proprietary form.
	         * 
	         */
	        public Max35Text getPrtry() {
	        	return get(Max35Text.class, "Prtry");
	        }
	        public static C1 fromPrtry(Max35Text val) {
	        	return new C1("Prtry", val);
	        }

		
		    public C1(){
		    	super();
		    }
		    
		    /**
		     * Checks only the namespace and the name, not the position, so the outer createChild
		     * can decide whether to build a C1 before any C1 exists. The position is checked there
		     * with allowChild(0).
		     */
		    static boolean matches(ElementParser p, String nsUri, String eName) {
		    	if(p.isParentUri(nsUri)) {
		    		if("Cd".equals(eName)) {
		    			return true;
		    		}
		    		else if("Prtry".equals(eName)) {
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
			protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
					throws SAXException {
		    	if(p.isParentUri(nsUri)) {
		    		if("Cd".equals(eName)
		    		&& p.allowChild(0)) {
		    			ExternalOrganisationIdentification1Code nv = new ExternalOrganisationIdentification1Code();
		    			return setElement(eName, nv);
		    		}
		    		else if("Prtry".equals(eName)
		    		&& p.allowChild(0)) {
		    			Max35Text nv = new Max35Text();
		    			return setElement(eName, nv);
		    		}

		    	}
		    	return null;
			}
		    
		    
		    @Override
		    protected void endElement(ElementParser p)  throws SAXException {
		    	p.checkLastMandatory(0);
		    }
		    
	}
	


	private C1 choice1;

    public C1 getChoice1() {
    	return choice1;
    }
	
	public OrganisationIdentificationSchemeName1Choice(C1 choice1) {
		
		this.choice1 = choice1;
	}
    
    public OrganisationIdentificationSchemeName1Choice(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(C1.matches(p, nsUri, eName)
    	&& p.allowChild(0)) {
    		choice1 = new C1();
    		return choice1;
    	}
		return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // Expects choice1 to be set, either by the one-argument constructor or by parsing. The
	    // output is whatever element C1 holds, with no wrapper element of its own.
	    choice1.printValue(w);
	}
}
