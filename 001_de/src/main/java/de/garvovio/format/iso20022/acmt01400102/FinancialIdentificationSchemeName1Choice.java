/*
 * Models a choice between a code (Cd) and a proprietary text (Prtry). The outer element keeps one
 * SchemeChoice holder. Its createChild uses SchemeChoice.matches to create that holder only when
 * the incoming tag is Cd or Prtry. The holder's own createChild then stores the chosen value under
 * its tag name through setElement. Printing delegates straight to the holder, so the chosen tag is
 * written directly inside the outer element, with no tag of its own.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one named child through SingleElement. The static from methods build it with the tag
	 * already set, and each getter asks for its own type under its own tag name.
	 */
	public static class SchemeChoice extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected SchemeChoice(String n, BaseElement e) {
			super(n, e);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}

		public static SchemeChoice fromCd(
				ExternalFinancialInstitutionIdentification1Code cd) {
			return new SchemeChoice("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static SchemeChoice fromPrtry(Max35Text prtry) {
			return new SchemeChoice("Prtry", prtry);
		}
		
		public SchemeChoice() {
			super();
		}

		/**
		 * Name and namespace test only, so the outer createChild can check a tag before creating
		 * the holder.
		 */
		static boolean matches(ElementParser p, String u, String n) {
			if (p.isParentUri(u)) {
				if ("Cd".equals(n))
					return true;
				if ("Prtry".equals(n))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String u, String n,
				String q) throws SAXException {

			if (p.isParentUri(u)) {
				// Both tags ask for position 0, the single slot the two alternatives share.
				if ("Cd".equals(n) && p.allowChild(0))
					return setElement(n,
							new ExternalFinancialInstitutionIdentification1Code());

				if ("Prtry".equals(n) && p.allowChild(0))
					return setElement(n, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}

	private SchemeChoice choice1;

	public SchemeChoice getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(SchemeChoice choice1) {
		this.choice1 = choice1;
	}

	public FinancialIdentificationSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser p, String u, String n,
			String q) throws SAXException {

		return SchemeChoice.matches(p, u, n) && p.allowChild(0) ? (choice1 = new SchemeChoice())
				: null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	/**
	 * choice1 must be non-null here; it is set by the constructor or by parsing a Cd or Prtry tag.
	 */
	@Override
	protected void printValue(XmlWriter w) {
		choice1.printValue(w);
	}
}
