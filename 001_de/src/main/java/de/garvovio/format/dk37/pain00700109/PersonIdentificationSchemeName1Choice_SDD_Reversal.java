/*
 * A narrowed form of the person identification scheme name choice: only the proprietary branch
 * Prtry exists, and its text must be exactly SEPA. Parsing starts in the outer createChild, which
 * tests the tag with ProprietaryChoice.matches and stores a new holder in choice1. The holder's
 * createChild then creates a SepaProprietary for the Prtry child. That value is checked against
 * its allowed set when its element ends, so any other text stops parsing with a parse error that
 * carries the parser's location.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PersonIdentificationSchemeName1Choice_SDD_Reversal extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class ProprietaryChoice extends SingleElement
	{
		public static class SepaProprietary extends Max35Text
		{
			private static final long serialVersionUID = 1L;

			public SepaProprietary(String value)
			{
				super(value);
			}

			public SepaProprietary()
			{
			}

			/**
			 * Holds the single permitted value. Because it is a set, more values could be allowed
			 * by adding entries in the static block.
			 */
			private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
			static
			{
				ALLOWED_VALUES.add("SEPA");
			}

			@Override
			protected void endElement(ElementParser parser) throws SAXException
			{
				super.endElement(parser);
				// Runs after the superclass end handling, so it checks the value as that step
				// leaves it. The lookup is exact and case-sensitive: 'SEPA' passes, while 'Sepa'
				// or 'SEPA ' throws. A null value also throws, because the set holds no null.
				if (!ALLOWED_VALUES.contains(value))
					throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
			}
		}

		
		private static final long serialVersionUID = 1L;

		protected ProprietaryChoice(String name, BaseElement value)
		{
			super(name, value);
		}


		public SepaProprietary getPrtry()
		{
			return get(SepaProprietary.class, "Prtry");
		}

		/**
		 * Wraps an existing value under the Prtry name. The SEPA check lives in endElement, so it
		 * applies only to parsed input, not to values passed here.
		 */
		public static ProprietaryChoice fromPrtry(SepaProprietary v)
		{
			return new ProprietaryChoice("Prtry", v);
		}

		public ProprietaryChoice()
		{
		}

		/**
		 * Prtry is the only tag this choice recognizes. A Cd tag that the general form would
		 * accept returns false here.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Prtry".equals(localName))
					return true;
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
				// Index 0 is the only slot, the same one the outer class asks about before
				// creating this holder.
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new SepaProprietary());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

    private ProprietaryChoice choice1;
    
    
    public ProprietaryChoice getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice_SDD_Reversal(ProprietaryChoice choice1)
	{
		this.choice1 = choice1;
	}
	public PersonIdentificationSchemeName1Choice_SDD_Reversal()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// The holder is stored in choice1 and returned empty. Its Prtry value arrives through its
		// own createChild.
		if (ProprietaryChoice.matches(parser, uri, localName) && parser.allowChild(0))
		{
			return this.choice1 = new ProprietaryChoice();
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
		// Needs choice1 to be set by the constructor or by parsing before printing.
		choice1.printValue(writer);
	}

}
