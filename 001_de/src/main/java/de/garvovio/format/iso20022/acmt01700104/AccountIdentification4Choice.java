/*
 * Wraps a choice between an IBAN and another account identification in one inner element. The
 * outer class hands any IBAN or Othr child to a fresh AccountIdentificationChoice. That inner
 * SingleElement stores whichever branch arrives under its element name, and getIBAN or getOthr
 * reads it back by that name. The outer printValue delegates straight to the inner choice, so the
 * chosen branch's element is written directly, with no element of the inner type's own around it.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AccountIdentification4Choice.
 */
public class AccountIdentification4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public AccountIdentificationChoice getChoice1() {
		return choice1;
	}

	private AccountIdentificationChoice choice1;

	public AccountIdentification4Choice(AccountIdentificationChoice choice1) {
		this.choice1=choice1;
	}

	public AccountIdentification4Choice() {
		//nothing to do
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// matches only checks namespace and name, so the inner choice is created just for IBAN or
		// Othr; the inner createChild then tests the name again to pick the branch.
		if(AccountIdentificationChoice.matches(parser,uri,localName)	&&	parser.allowChild(0)){
			return choice1=new AccountIdentificationChoice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 to be set, either by parsing or by the one-argument constructor.
		choice1.printValue(writer);
	}

	public static class AccountIdentificationChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class,"IBAN");
		}

		/**
		 * Builds a choice already holding the IBAN branch under the name "IBAN", the same name
		 * getIBAN uses to look it up.
		 */
		public static AccountIdentificationChoice fromIBAN(IBAN2007Identifier newElement) {
			return new AccountIdentificationChoice("IBAN", newElement);
		}

		public GenericAccountIdentification1 getOthr() {
			return get(GenericAccountIdentification1.class,"Othr");
		}

		public static AccountIdentificationChoice fromOthr(GenericAccountIdentification1 newElement) {
			return new AccountIdentificationChoice("Othr", newElement);
		}

		public AccountIdentificationChoice() {
			//nothing to do
		}

		/**
		 * Does not consult the parser's order checks, so the outer createChild can call it before
		 * allowChild.
		 */
		static boolean matches(ElementParser parser,final String uri, final String localName) {
			if(parser.isParentUri(uri)){
				if("IBAN".equals(localName)){
					return true;
				}
				if("Othr".equals(localName)){
					return true;
				}
			}
			return false;
		}

		protected AccountIdentificationChoice(String name,BaseElement element) {
			super(name,element);
		}

		@Override
		protected boolean isSubSequence(){
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if(parser.isParentUri(uri)){
				if("IBAN".equals(localName)	&&	parser.allowChild(0)){
					// Both branches are tested with index 0, since only one of them belongs in
					// this choice; setElement records the local name that get later matches.
					return setElement(localName, new IBAN2007Identifier());
				}
				if("Othr".equals(localName)	&&	parser.allowChild(0)){
					return setElement(localName, new GenericAccountIdentification1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

}
