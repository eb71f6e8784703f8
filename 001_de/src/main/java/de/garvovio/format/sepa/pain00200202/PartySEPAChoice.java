/*
 * Models an either/or party identification: exactly one of OrgId
 * (OrganisationIdentificationSEPAChoice) or PrvtId (PersonIdentification3). Parsing happens in two
 * steps. The outer createChild asks PartySEPAChoice_C1.matches whether the name belongs to the
 * choice, and if so creates and returns an empty wrapper. The wrapper's own createChild then
 * builds the concrete child and records its element name through setElement. printValue passes the
 * writer straight to the wrapper rather than writing a named element for it.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends NamespacedElement {
	/**
	 * Pairs one element name with one child. Each from... factory fixes the name for its type, and
	 * the matching get... accessor reads the child back by that same name and class.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected PartySEPAChoice_C1(String name, BaseElement element) {
			super(name, element);
		}
		public OrganisationIdentificationSEPAChoice getOrgId() {
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}
		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice orgId) {
			return new PartySEPAChoice_C1("OrgId", orgId);
		}
		public PersonIdentification3 getPrvtId() {
			return get(PersonIdentification3.class, "PrvtId");
		}
		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentification3 prvtId) {
			return new PartySEPAChoice_C1("PrvtId", prvtId);
		}
		public PartySEPAChoice_C1() {
			super();
		}
		/**
		 * The outer element relies on this test alone to decide whether to create the wrapper, so
		 * its name list has to agree with the names that createChild below accepts.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if ( parser.isParentUri(uri) ) {
				if ( "OrgId".equals(name) ) {
					return true;
				} else if ( "PrvtId".equals(name) ) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Both alternatives use slot 0, because only one of them may appear.
				if ( "OrgId".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new OrganisationIdentificationSEPAChoice());
				} else if ( "PrvtId".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new PersonIdentification3());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PartySEPAChoice";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {}
	private PartySEPAChoice_C1 choice1;
	public PartySEPAChoice_C1 getChoice1() {
		return choice1;
	}
	public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	public PartySEPAChoice() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		// The choice occupies slot 0 of the outer element; endElement checks the same slot.
		if ( PartySEPAChoice_C1.matches(parser, uri, name) && parser.allowChild(0) ) {
			this.choice1 = new PartySEPAChoice_C1();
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
		// choice1 must already be set, either by the one-argument constructor or by parsing.
		choice1.printValue(writer);
	}
}
