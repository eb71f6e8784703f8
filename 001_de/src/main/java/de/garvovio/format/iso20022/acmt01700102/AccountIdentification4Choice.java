/*
 * Models an account identification given as either an IBAN or an Othr element. The inner
 * IdentificationChoice holds exactly one named value through SingleElement. The outer class
 * creates it when a child name matches one of the two alternatives, and writes by delegating
 * straight to it, so the outer element adds no wrapper of its own around the chosen child.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class IdentificationChoice extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected IdentificationChoice(String name, BaseElement value)
		{
			super(name, value);
		}
		public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
		/**
		 * Each factory fixes the stored name, so getIBAN and getOthr find the value only under the
		 * name it was created with.
		 */
		public static IdentificationChoice fromIBAN(IBAN2007Identifier value) { return new IdentificationChoice("IBAN", value); }
		public GenericAccountIdentification1 getOthr() { return get(GenericAccountIdentification1.class, "Othr"); }
		public static IdentificationChoice fromOthr(GenericAccountIdentification1 value) { return new IdentificationChoice("Othr", value); }
		public IdentificationChoice() {}
		/**
		 * Lets the outer createChild test a name before creating the choice, using the same two
		 * names and namespace rule as createChild below.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("IBAN".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				if ("IBAN".equals(localName))
				{
					if (parser.allowChild(0))
					{
						return setElement(localName, new IBAN2007Identifier());
					}
				}
				else if ("Othr".equals(localName))
				{
					// Both alternatives use position 0, so they compete for the one slot;
					// setElement records which name filled it.
					if (parser.allowChild(0))
					{
						return setElement(localName, new GenericAccountIdentification1());
					}
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	private IdentificationChoice choice1;
	public IdentificationChoice getChoice1() { return choice1; }
	public AccountIdentification4Choice(IdentificationChoice choice1)
	{
		this.choice1 = choice1;
	}
	public AccountIdentification4Choice() {}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (IdentificationChoice.matches(parser, uri, localName))
		{
			if (parser.allowChild(0))
			{
				// Only the empty choice is created here; the alternative itself is stored later by
				// the choice's own createChild through setElement.
				return choice1 = new IdentificationChoice();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be set before writing, since it is dereferenced without a check; an
		// instance made with the no-argument constructor and never parsed has it null.
		choice1.printValue(writer);
	}
}
