/*
 * Models a choice between two children, BICOrBEI and Othr, held in one nested holder. When parsing
 * meets either name, the outer createChild opens an empty holder and returns it, and the holder's
 * own createChild then creates the chosen child and records it with setElement under that name.
 * For writing, the static from methods build a filled holder that is passed to the outer
 * constructor. printValue delegates to the holder, so the outer element adds nothing of its own.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Element &lt;OrganisationIdentificationSEPAChoice&gt;
 * 
 */
public class OrganisationIdentificationSEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until parsing meets a matching tag or the constructor supplies a holder. printValue
	 * calls it without a null check.
	 */
	private OrganisationIdentificationSEPAChoice_C1 choice1;
	
	/**
	 * Holds whichever single alternative was chosen, keyed by its element name. The getters ask
	 * get for that name and class.
	 */
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected OrganisationIdentificationSEPAChoice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public AnyBICIdentifier getBICOrBEI() {
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}
		/**
		 * Factory for writing. For example, fromBICOrBEI(bic) yields a holder named BICOrBEI
		 * around bic, which getBICOrBEI looks up by the same name.
		 */
		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier bICOrBEI) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", bICOrBEI);
		}
		
		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}
		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 othr) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", othr);
		}

		public OrganisationIdentificationSEPAChoice_C1() {
			super();
		}
		
		/**
		 * Tests names only and calls no allowChild, so the outer createChild can recognise the tag
		 * before it claims slot 0.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives share slot 0, so only one fits. setElement records the name
				// and child, and its result is returned as the element to parse into.
				if ("BICOrBEI".equals(localName) && parser.allowChild(0)) return setElement(localName, new AnyBICIdentifier());
				if ("Othr".equals(localName) && parser.allowChild(0)) return setElement(localName, new GenericOrganisationIdentification1());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The single slot 0 is required, so the holder must contain one of the two
			// alternatives.
			parser.checkLastMandatory(0);
		}
		
	}
	
	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}
	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName)) {
			// If slot 0 is refused, no holder is created and the tag is not taken by this element.
			if (!parser.allowChild(0)) return null;
			// Creates a fresh, empty holder, replacing any earlier one. The chosen child is then
			// created through the holder's own createChild.
			choice1 = new OrganisationIdentificationSEPAChoice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// All output comes from the holder.
		choice1.printValue(writer);
	}

	
}
