/*
 * Models an XML element whose content is one of two alternatives, OrgId
 * (OrganisationIdentificationSEPAChoice) or PrvtId (PersonIdentificationSEPA1Choice), held through
 * the nested wrapper PartySEPAChoice_C1. The outer createChild uses C1.matches to check whether an
 * arriving element is one of these names and, if so, stores a new wrapper. The wrapper's
 * createChild then builds the matching value and records it under the element name with
 * setElement. printValue delegates to the wrapper, so only the chosen alternative appears in the
 * output.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	@Getter
	private PartySEPAChoice_C1 choice1;
	
	/**
	 * Holds one value plus its element name; getOrgId and getPrvtId read it back by passing their
	 * own name to get.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PartySEPAChoice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public OrganisationIdentificationSEPAChoice getOrgId() {
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}
		
		/**
		 * Builds the wrapper in code. For example, fromOrgId(x) records x under "OrgId", the key
		 * getOrgId looks up.
		 */
		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice orgId) {
			return new PartySEPAChoice_C1("OrgId", orgId);
		}
		
		public PersonIdentificationSEPA1Choice getPrvtId() {
			return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
		}
		
		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice prvtId) {
			return new PartySEPAChoice_C1("PrvtId", prvtId);
		}
		
		public PartySEPAChoice_C1() {
		}
		
		/**
		 * Repeats the namespace test and the two names from createChild but does not call
		 * allowChild, so the outer element can test a name before creating a wrapper.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("OrgId".equals(localName)) {
					return true;
				}
				if("PrvtId".equals(localName)) {
					return true;
				}
			}
			return false;  // wrong parent or other child
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			// Both branches use allowChild(0) because the wrapper has one slot, whichever
			// alternative fills it.
			if(parser.isParentUri(uri)) {
				if(
						"OrgId".equals(localName) &&
						parser.allowChild(0)
					) {
					return setElement(localName, new OrganisationIdentificationSEPAChoice());
				}
				if(
						"PrvtId".equals(localName) &&
						parser.allowChild(0)
					) {
					return setElement(localName, new PersonIdentificationSEPA1Choice());
				}
			}	
			return null;  // empty/wrong child (or parent) returns null
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}
	
	public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartySEPAChoice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				PartySEPAChoice_C1.matches(parser, uri, localName) &&
				parser.allowChild(0)
			) {
			// Each matching child replaces any previously stored wrapper.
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
		// No tag is written for the outer element itself; the wrapper writes the chosen
		// alternative under its recorded name.
		choice1.printValue(writer);
	}
	
	
}
