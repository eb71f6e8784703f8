/*
 * Models a party as a choice between an organisation identification (OrgId) and a private one
 * (PrvtId). The outer element keeps a single PartySEPAChoice_C1 holder. Its createChild makes that
 * holder as soon as the static matches test sees either branch name. The holder's own createChild
 * then builds the chosen branch object and registers it by name through setElement. Writing passes
 * straight through the holder, and code that builds an instance by hand picks the branch with
 * fromOrgId or fromPrvtId.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PartySEPAChoice</code>
 * 
 *
 */
public class PartySEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Keeps one branch value under its element name, and the getters ask for it by that name and
	 * class. A holder created by fromOrgId is therefore queried through getOrgId.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;


		protected PartySEPAChoice_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

		public OrganisationIdentificationSEPAChoice getOrgId() {
			return get( OrganisationIdentificationSEPAChoice.class, "OrgId");
		}

		public static PartySEPAChoice_C1 fromOrgId( OrganisationIdentificationSEPAChoice orgId) {
			return new PartySEPAChoice_C1( "OrgId",  orgId);
		}

		public PersonIdentificationSEPA1Choice getPrvtId() {
			return get( PersonIdentificationSEPA1Choice.class, "PrvtId");
		}

		public static PartySEPAChoice_C1 fromPrvtId( PersonIdentificationSEPA1Choice prvtId) {
			return new PartySEPAChoice_C1( "PrvtId",  prvtId);
		}


		public PartySEPAChoice_C1(){
			super();
		}


		/**
		 * Tests only the name and namespace, without consulting allowChild, so the outer class can
		 * decide to create the holder before any branch object exists. A matching name in a
		 * different namespace gives false.
		 */
		static boolean matches( ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri( namespaceURI)) {
				if ( "OrgId".equals(localName)) {
					return true;
				} else if ( "PrvtId".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri( namespaceURI)) {
				if ( "OrgId".equals(localName) && parser.allowChild( 0)) {
					// Both branches ask allowChild for position 0 because they are alternatives at
					// the same place, not consecutive items. Which one is stored depends only on
					// localName.
					return setElement( localName, new OrganisationIdentificationSEPAChoice());
				} else if ( "PrvtId".equals(localName) && parser.allowChild( 0)) {
					return setElement( localName, new PersonIdentificationSEPA1Choice());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory( 0);
		}
	}


	private PartySEPAChoice_C1 choice1;
	public PartySEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PartySEPAChoice(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (PartySEPAChoice_C1.matches( parser, namespaceURI, localName) && parser.allowChild( 0)) {
			return choice1 = new PartySEPAChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		// Delegates to the holder, so no tag for the holder itself is written, only the chosen
		// OrgId or PrvtId element.
		choice1.printValue( writer);
	}

}
