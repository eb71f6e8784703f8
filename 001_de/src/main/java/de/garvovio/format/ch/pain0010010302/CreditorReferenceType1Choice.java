/*
 * Holds the creditor reference type as a choice between a document type code (Cd) and a
 * proprietary text (Prtry), kept in the nested C1 class built on SingleElement. When the parser
 * meets either name, the outer createChild creates a C1 and stores it as choice1. C1's createChild
 * creates the chosen child and records it under its local name through setElement. On output the
 * outer printValue delegates straight to choice1, so no separate tag is written for the nested
 * class.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the type of creditor reference.
 */
public class CreditorReferenceType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Choice of either a document type code (Cd) or a proprietary identifier (Prtry).
	 */
	public static class CreditorReferenceType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Document Type specifies the type of the referred document
		 */
		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		/**
		 * Each factory pairs the value with the local name its getter looks up, so a value built
		 * with fromCd is read by getCd and written under Cd.
		 */
		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value) {
			return new CreditorReferenceType1Choice_C1("Cd", value);
		}

		/**
		 * Proprietary document type identifier.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text value) {
			return new CreditorReferenceType1Choice_C1("Prtry", value);
		}
		protected CreditorReferenceType1Choice_C1(String localName,
				BaseElement baseElement) {
			super(localName, baseElement);
		}

		public CreditorReferenceType1Choice_C1() {
		}

		/**
		 * The outer class uses this to decide whether a child name starts the choice before it
		 * creates a C1. It checks only the namespace and the name, not whether the parser allows
		 * the child.
		 */
		static boolean matches(ElementParser parser, String namespace, String childName) {
			if(parser.isParentUri(namespace)) {
				if("Cd".equals(childName)) {
					return true;
				} else if("Prtry".equals(childName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespace,
				String childName, String prefixedName)
				throws SAXException {
			if(parser.isParentUri(namespace)) {
				// Both alternatives use index 0, the same index the endElement check below names.
				if("Cd".equals(childName) && parser.allowChild(0)) {
					BaseElement baseElement = new DocumentType3Code();
					return setElement(childName, baseElement);
				} else if("Prtry".equals(childName) && parser.allowChild(0)) {
					BaseElement baseElement = new Max35Text();
					return setElement(childName, baseElement);
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Set only by the constructor or during parsing, since there is no setter.
	 */
	private CreditorReferenceType1Choice_C1 choice1;

	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}

	public CreditorReferenceType1Choice(
			CreditorReferenceType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

//
// Internal
//
	public CreditorReferenceType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		if(CreditorReferenceType1Choice_C1.matches(parser, namespace, childName)) {
			if(parser.allowChild(0)) {
				BaseElement baseElement = new CreditorReferenceType1Choice_C1();
				choice1 = (CreditorReferenceType1Choice_C1)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
