/*
 * Holds either an OrgId or a PrvtId inside the nested Party2Choice_C1. When a start tag arrives,
 * the outer createChild asks matches whether the name is one of the two alternatives. If it is, it
 * creates a C1, and C1's own createChild makes the real child and stores it with setElement under
 * its tag name. The typed getters read it back by class and name. When writing, the outer element
 * hands output to C1 and writes no wrapper of its own.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Choice between an organisation identification and a private identification.
 */
public class Party2Choice extends BaseElement{

	private static final long serialVersionUID = 1L;

	// choice: Party2Choice_C1 - Mandatory
	public static class Party2Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected Party2Choice_C1(String ownName, BaseElement parent) {
			super(ownName, parent);
		}
		
		// RB32_OrganisationIdentification2
		public RB32_OrganisationIdentification2 getOrgId() {
			return get(RB32_OrganisationIdentification2.class, "OrgId");
		}

		/**
		 * fromOrgId and fromPrvtId pass the name that the matching getter later looks up, together
		 * with the given element.
		 */
		public static Party2Choice_C1 fromOrgId(RB32_OrganisationIdentification2 e)
		{
			return new Party2Choice_C1("OrgId", e);
		}
		
		// PersonIdentification3
		public PersonIdentification3 getPrvtId() {
			return get(PersonIdentification3.class, "PrvtId");
		}

		public static Party2Choice_C1 fromPrvtId(PersonIdentification3 e)
		{
			return new Party2Choice_C1("PrvtId", e);
		}

		public Party2Choice_C1(){
			super();
		}
		/**
		 * Accepts the same two names, in the same namespace check, as createChild below, so the
		 * outer element creates a C1 only for a tag that C1 will also accept.
		 */
		static boolean matches(ElementParser parser, String nsUri, String localName){
			
			if (parser.isParentUri(nsUri)) {
				
				if("OrgId".equals(localName))
					return true;
				
				if("PrvtId".equals(localName))
					return true;
			}
			
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
			BaseElement child = null;
			if (parser.isParentUri(nsUri)) {
				
				// Both alternatives use position 0 because they are two options for the same slot,
				// not a sequence.
				if ("OrgId".equals(localName) && parser.allowChild(0)) {
					RB32_OrganisationIdentification2 orgId = new RB32_OrganisationIdentification2();
					child = setElement(localName, orgId);
				}
				else if ("PrvtId".equals(localName) && parser.allowChild(0)) {
					PersonIdentification3 prvtId = new PersonIdentification3();
					child = setElement(localName, prvtId);
				}
				
			}
				
			return child;
		}
				
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			
			// Position 0 is the one slot that either alternative fills.
			parser.checkLastMandatory(0);
		}
			
			
		
	}

	// Party2Choice_C1
	private Party2Choice_C1 choice1;
	// Party2Choice_C1
	public Party2Choice_C1 getChoice1() {
		return choice1;
	}

	public Party2Choice(Party2Choice_C1 choice1){
		super();
		this.choice1 = choice1;
	}
	public Party2Choice(){
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		// The name test comes first, so for an unrelated tag allowChild is not consulted and null
		// is returned.
		if (Party2Choice_C1.matches(parser, nsUri, localName) && parser.allowChild(0)) {
			choice1 = new Party2Choice_C1();
			child = choice1;
		}
		return child;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		// choice1 must be set before printing, since the no-argument constructor leaves it null
		// and this call would throw NullPointerException.
		choice1.printValue(xml);
	}
	

}
