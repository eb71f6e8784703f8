/*
 * Wraps a single-alternative choice, PrvtId, in a nested holder. The outer createChild uses
 * matches to recognise the element, then creates an empty holder. The holder's own createChild
 * builds the PersonIdentification13_SDD_Reversal_2 object and registers it under "PrvtId" through
 * setElement, the key getPrvtId reads back. printValue hands output to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice_SDD_Reversal_2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PrivateIdChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Reached through fromPrvtId, which passes "PrvtId", the same key getPrvtId uses.
		 */
		protected PrivateIdChoice(String name, BaseElement element) {
			super(name, element);
		}

		public PersonIdentification13_SDD_Reversal_2 getPrvtId() {
			return get(PersonIdentification13_SDD_Reversal_2.class, "PrvtId");
		}

		public static PrivateIdChoice fromPrvtId(PersonIdentification13_SDD_Reversal_2 prvtId) {
			return new PrivateIdChoice("PrvtId", prvtId);
		}

		public PrivateIdChoice() {
			super();
		}

		/**
		 * Must test the same namespace and name as the holder's createChild. Otherwise the outer
		 * class would create a holder that then refuses the element.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri) && "PrvtId".equals(localName))
				return true;
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri) && "PrvtId".equals(localName) && parser.allowChild(0))
				return setElement(localName, new PersonIdentification13_SDD_Reversal_2());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private PrivateIdChoice choice1;

	/**
	 * @return the choice1
	 */
	public PrivateIdChoice getChoice1() {
		return choice1;
	}

	public Party38Choice_SDD_Reversal_2(
			PrivateIdChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party38Choice_SDD_Reversal_2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The holder starts empty. Its createChild, not this method, builds the PrvtId content.
		if(PrivateIdChoice.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PrivateIdChoice();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is dereferenced directly, so it must be set by the constructor or by parsing before
	 * printing.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
