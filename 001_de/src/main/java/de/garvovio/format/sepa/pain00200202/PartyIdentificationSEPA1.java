/*
 * Wraps a party identification that is a choice between a name and an Id holding a PartySEPA1. The
 * outer element creates a C1 when it sees either name. The C1 stores the matched child under its
 * name via setElement, and printValue delegates straight to it.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * A single named value: the factories bind Nm to a Max70Text or Id to a PartySEPA1, and the
	 * getters read it back under the same name.
	 */
	public static class PartyIdentificationSEPA1_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PartyIdentificationSEPA1_C1(String name, BaseElement value) { super(name, value); }

		public Max70Text getNm() { return get(Max70Text.class, "Nm"); }

		public static PartyIdentificationSEPA1_C1 fromNm(Max70Text value) { return new PartyIdentificationSEPA1_C1("Nm", value); }

		public PartySEPA1 getId() { return get(PartySEPA1.class, "Id"); }

		public static PartyIdentificationSEPA1_C1 fromId(PartySEPA1 value) { return new PartyIdentificationSEPA1_C1("Id", value); }

		public PartyIdentificationSEPA1_C1() { }

		/**
		 * True only for Nm or Id in the parent's namespace. The outer createChild calls this
		 * before any C1 exists.
		 */
		static boolean matches(ElementParser e, String uri, String name) {
			if (e.isParentUri(uri)) {
				if ("Nm".equals(name)) return true;
				if ("Id".equals(name)) return true;
			}
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
			// Both names are checked at position 0. The matched child is stored via setElement and
			// returned to be filled; anything else returns null.
			if (e.isParentUri(uri)) {
				if ("Nm".equals(name)) {
					if (!e.allowChild(0)) return null;
					return setElement(name, new Max70Text());
				}
				if ("Id".equals(name)) {
					if (!e.allowChild(0)) return null;
					return setElement(name, new PartySEPA1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser e) throws SAXException {
			e.checkLastMandatory(0);
		}
	}

	@Override
	public String name() { return "PartyIdentificationSEPA1"; }

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private PartyIdentificationSEPA1_C1 choice1;

	public PartyIdentificationSEPA1_C1 getChoice1() { return choice1; }

	public PartyIdentificationSEPA1(PartyIdentificationSEPA1_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartyIdentificationSEPA1() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (PartyIdentificationSEPA1_C1.matches(e, uri, name)) {
			if (!e.allowChild(0)) return null;
			return choice1 = new PartyIdentificationSEPA1_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser e) throws SAXException {
		e.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// choice1 must be set before printing, because no null check precedes this call.
		choice1.printValue(w);
	}
}
