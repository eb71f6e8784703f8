/*
 * Models a mandate account identification that carries one of two alternatives, an IBAN or an Othr
 * element, through the nested choice class. While parsing, the outer createChild uses the choice's
 * matches test to open a new choice object when an IBAN or Othr tag arrives. That choice then
 * builds the chosen element and stores it under its tag name with setElement. On output,
 * printValue hands all writing to the choice, so choice1 must be set by then.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * AccountIdentificationSEPAMandate
 * 
<pre>
&lt;xs:complexType name="AccountIdentificationSEPAMandate"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:choice&gt;
      &lt;xs:element name="IBAN" type="IBAN2007Identifier"/&gt;
      &lt;xs:element name="Othr" type="GenericAccountIdentificationSEPA"/&gt;
    &lt;/xs:choice&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class AccountIdentificationSEPAMandate extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds whichever alternative was chosen, under its tag name. The fromIBAN and fromOthr
	 * factories set it when building in code, and the getters read it back by name and expected
	 * class.
	 */
	public static class AccountIdentificationSEPAMandate_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected AccountIdentificationSEPAMandate_C1(String name, BaseElement element) {
			super(name, element);
		}
		/**
	     * Gets the value of the IBAN property.
	     * 
	     * @return IBAN2007Identifier (required)
	     */
		public IBAN2007Identifier getIBAN() {
			return get(IBAN2007Identifier.class, "IBAN");
		}
		/**
		 * Construct an instance where IBAN property is set
		 */
		public static AccountIdentificationSEPAMandate_C1 fromIBAN(IBAN2007Identifier value) {
			return new AccountIdentificationSEPAMandate_C1("IBAN", value);
		}
		/**
	     * Gets the value of the Othr property.
	     * 
	     * @return GenericAccountIdentificationSEPA (required)
	     */
		public GenericAccountIdentificationSEPA getOthr() {
			return get(GenericAccountIdentificationSEPA.class, "Othr");
		}
		/**
		 * Construct an instance where Othr property is set
		 */
		public static AccountIdentificationSEPAMandate_C1 fromOthr(GenericAccountIdentificationSEPA value) {
			return new AccountIdentificationSEPAMandate_C1("Othr", value);
		}
		public AccountIdentificationSEPAMandate_C1() {
			super();
		}
		/**
		 * Applies the same namespace and name test as createChild below, so the outer element only
		 * opens a choice for a tag this choice can take.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("IBAN".equals(localName))
					return true;
				if ("Othr".equals(localName))
					return true;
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
			if (parser.isParentUri(uri)){
				if ("IBAN".equals(localName)) {
					// Both alternatives use position 0 because they stand for one slot of the
					// sequence.
					if (parser.allowChild(0))
						return setElement(localName, new IBAN2007Identifier());
				}
				if ("Othr".equals(localName)) {
					if (parser.allowChild(0))
						return setElement(localName, new GenericAccountIdentificationSEPA());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private AccountIdentificationSEPAMandate_C1 choice1;
	public AccountIdentificationSEPAMandate_C1 getChoice1() {
			return choice1;
		}
	public AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate_C1 choice1) {
		this.choice1 = choice1;
	}
	public AccountIdentificationSEPAMandate() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each accepted match replaces choice1 with a fresh choice object.
		if (AccountIdentificationSEPAMandate_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new AccountIdentificationSEPAMandate_C1();
		}
		return null;
	}	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// A null choice1, as the no-argument constructor leaves it before parsing, throws
		// NullPointerException here.
		choice1.printValue(writer);
	}	
}
