/*
 * Models the kind of a referred document as a choice between a document type code (Cd) and a
 * proprietary text (Prtry). The outer element owns one ReferredDocumentType1Choice_C1 holder,
 * created when matches recognises a Cd or Prtry tag and the parser allows position 0. The holder's
 * createChild then stores the value under its element name through setElement. Output calls the
 * holder's printValue directly, so the chosen child is written without a separate element name for
 * the holder.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Art des Dokuments.
 *
 */

public class ReferredDocumentType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the chosen alternative; fromCd and fromPrtry build one already filled, passing
	 * the element name with the value, and getCd and getPrtry look it up by class and that name.
	 */
	public static class ReferredDocumentType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected ReferredDocumentType1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

		public DocumentType5Code getCd() {
			return get(DocumentType5Code.class, "Cd");
		}

		public static ReferredDocumentType1Choice_C1 fromCd(final DocumentType5Code cd) {
			return new ReferredDocumentType1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new ReferredDocumentType1Choice_C1("Prtry", prtry);
		}

		public ReferredDocumentType1Choice_C1() {
		}

		/* package */ static boolean matches(final ElementParser parser, final String namespaceUri, final String localname) {
			// Called by the outer createChild before any holder exists; it only tests the
			// namespace and the two names and builds nothing.
			if (!parser.isParentUri(namespaceUri)) {
				return false;
			}
			if ("Cd".equals(localname)) {
				return true;
			}
			if ("Prtry".equals(localname)) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser,
				final String namespaceUri, final String localname, final String qName) throws SAXException {

			if (!parser.isParentUri(namespaceUri)) {
				return null;
			}

			// Cd and Prtry both ask for position 0, the single slot of this choice.
			if ("Cd".equals(localname)) {
				if (parser.allowChild(0)) {
					return setElement(localname, new DocumentType5Code());
				}
				return null;
			}

			if ("Prtry".equals(localname)) {
				if (parser.allowChild(0)) {
					return setElement(localname, new Max35Text());
				}
				return null;
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// When the holder closes, position 0, the slot shared by both alternatives, is passed
			// to checkLastMandatory.
			parser.checkLastMandatory(0);
		}
	}


	/**
	 * Art des Dokuments.
	 */
	private ReferredDocumentType1Choice_C1 choice1;

	public ReferredDocumentType1Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentType1Choice(final ReferredDocumentType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ReferredDocumentType1Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		// A tag outside Cd and Prtry, or in another namespace, returns null without creating a
		// holder.
		if (ReferredDocumentType1Choice_C1.matches(parser, namespaceUri, localname)) {
			if (parser.allowChild(0)) {
				choice1 = new ReferredDocumentType1Choice_C1();
				return choice1;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {

		// choice1 must be set before printing, as it is used without a null check; the chosen Cd
		// or Prtry is written at this level.
		choice1.printValue(writer);

	}

}
