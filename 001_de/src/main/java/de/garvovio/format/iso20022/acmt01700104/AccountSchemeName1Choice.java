/*
 * Wraps a choice between an account scheme code and a proprietary text in one inner element. The
 * outer class hands any Cd or Prtry child to a fresh AccountSchemeNameChoice. That inner
 * SingleElement keeps the arriving branch under its element name, and getCd or getPrtry returns it
 * when that name was stored. The outer printValue delegates directly to the inner choice, so only
 * the chosen branch's element appears in the output.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AccountSchemeName1Choice.
 */
public class AccountSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public AccountSchemeNameChoice getChoice1() {
		return choice1;
	}

	private AccountSchemeNameChoice choice1;

	public AccountSchemeName1Choice(AccountSchemeNameChoice choice1) {
		this.choice1=choice1;
	}

	public AccountSchemeName1Choice() {
		//nothing to do
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// The static matches check comes before allowChild, so the parser's order check runs only
		// for Cd or Prtry.
		if(AccountSchemeNameChoice.matches(parser,uri,localName)	&&	parser.allowChild(0)){
			return choice1=new AccountSchemeNameChoice();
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

	public static class AccountSchemeNameChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class,"Cd");
		}

		/**
		 * The name "Cd" given here is the key getCd later passes to get, so a choice built with
		 * fromPrtry answers getPrtry instead.
		 */
		public static AccountSchemeNameChoice fromCd(ExternalAccountIdentification1Code newElement) {
			return new AccountSchemeNameChoice("Cd", newElement);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}

		public static AccountSchemeNameChoice fromPrtry(Max35Text newElement) {
			return new AccountSchemeNameChoice("Prtry", newElement);
		}

		public AccountSchemeNameChoice() {
			//nothing to do
		}

		/**
		 * Checks only namespace and local name; the branch itself is chosen later in the inner
		 * createChild.
		 */
		static boolean matches(ElementParser parser,final String uri, final String localName) {
			if(parser.isParentUri(uri)){
				if("Cd".equals(localName)){
					return true;
				}
				if("Prtry".equals(localName)){
					return true;
				}
			}
			return false;
		}

		protected AccountSchemeNameChoice(String name,BaseElement element) {
			super(name,element);
		}

		@Override
		protected boolean isSubSequence(){
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if(parser.isParentUri(uri)){
				// Both branches are tested with index 0 because exactly one of them fills this
				// choice; setElement stores the local name together with the new value.
				if("Cd".equals(localName)	&&	parser.allowChild(0)){
					return setElement(localName, new ExternalAccountIdentification1Code());
				}
				if("Prtry".equals(localName)	&&	parser.allowChild(0)){
					return setElement(localName, new Max35Text());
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
