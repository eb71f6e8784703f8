/*
 * Models a party identification that is either an OrgId or a PrvtId identification, with the
 * chosen one wrapped in a nested single-element holder. The outer createChild opens the holder
 * when either name appears, and the holder's createChild builds the chosen value. To build one by
 * hand, fromOrgId or fromPrvtId makes the holder for the constructor. printValue hands output to
 * that holder.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party6Choice_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;


	/**
	 * Each factory stores its value under the element name that the matching getter later reads
	 * back with the expected type, so fromOrgId pairs with getOrgId and fromPrvtId with getPrvtId.
	 */
	public static class Party6Choice_GBIC_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		public OrganisationIdentification4_GBIC getOrgId() {
			return get(OrganisationIdentification4_GBIC.class, "OrgId");
		}
		public static Party6Choice_GBIC_C1 fromOrgId(OrganisationIdentification4_GBIC value) {
			return new Party6Choice_GBIC_C1("OrgId", value);
		}

		public PersonIdentification5_GBIC getPrvtId() {
			return get(PersonIdentification5_GBIC.class, "PrvtId");
		}
		public static Party6Choice_GBIC_C1 fromPrvtId(PersonIdentification5_GBIC value) {
			return new Party6Choice_GBIC_C1("PrvtId", value);
		}
		
		protected Party6Choice_GBIC_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public Party6Choice_GBIC_C1() {
			super();
		}
		
		/**
		 * Lists the same two names that the holder's createChild accepts. An element from another
		 * namespace never matches.
		 */
		static boolean matches(ElementParser parser, String namespace, String localName) {
			if (parser.isParentUri(namespace)) {
				if ("OrgId".equals(localName)) {
					return true;
				}
				if ("PrvtId".equals(localName)) {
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
	    protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespace)) {
				// Both branches use position 0 because only one alternative appears. An OrgId
				// element becomes an OrganisationIdentification4_GBIC, and a PrvtId element
				// becomes a PersonIdentification5_GBIC.
				if ("OrgId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OrganisationIdentification4_GBIC());
				}
				if ("PrvtId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PersonIdentification5_GBIC());
				}
			}
			return null;
	    }
	    
	    @Override
		protected void endElement(ElementParser parser) throws SAXException {
	    	parser.checkLastMandatory(0);
	    }
	}
	
	private Party6Choice_GBIC_C1 choice1;
	public Party6Choice_GBIC_C1 getChoice1() {
		return choice1;
	}
	public Party6Choice_GBIC(Party6Choice_GBIC_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public Party6Choice_GBIC() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		// The holder is created only when matches recognises the name, so choice1 stays null if
		// neither alternative arrives.
		if (Party6Choice_GBIC_C1.matches(parser, namespace, localName) && parser.allowChild(0)) {
			return this.choice1 = new Party6Choice_GBIC_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
    	parser.checkLastMandatory(0);
    }
	
    @Override
	protected void printValue(XmlWriter writer) {
    	choice1.printValue(writer);
	}
}
