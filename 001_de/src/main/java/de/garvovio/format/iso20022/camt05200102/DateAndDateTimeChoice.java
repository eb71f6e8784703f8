/*
 * Maps an element holding exactly one of a Dt date or a DtTm date-time, wrapped in the nested
 * DateAndDateTimeChoice_C1. During parsing, the outer createChild asks the holder's static matches
 * whether a tag starts the choice, then creates the holder. The holder's own createChild then
 * stores the value under the tag's local name. Printing goes straight through to the holder, so no
 * wrapper tag of its own is written for the choice.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTimeChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set by the constructor or created by parsing.
	 */
	private DateAndDateTimeChoice_C1 choice1;

	public static class DateAndDateTimeChoice_C1 extends SingleElement 
	{
		private static final long serialVersionUID = 1L;
		
		protected DateAndDateTimeChoice_C1(String name, BaseElement value) 
		{
			super(name, value);
		}
		public ISODate getDt() 
		{
			return get(ISODate.class, "Dt");
		}
		
		/**
		 * Builds a holder already storing a date under Dt, so a value can be made without parsing.
		 * fromDtTm does the same under DtTm.
		 */
		public static DateAndDateTimeChoice_C1 fromDt(ISODate value) 
		{
			return new DateAndDateTimeChoice_C1("Dt", value);
		}
		
		public ISODateTime getDtTm() 
		{
			return get(ISODateTime.class, "DtTm");
		}
		
		public static DateAndDateTimeChoice_C1 fromDtTm(ISODateTime value) 
		{
			return new DateAndDateTimeChoice_C1("DtTm", value);
		}
		public DateAndDateTimeChoice_C1() 
		{
		}

		/**
		 * Static so that the parent can test a tag before the holder exists. It accepts Dt or
		 * DtTm, and only in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) 
		{
			if (parser.isParentUri(uri)) 
			{
				if ("Dt".equals(localName)) 
				{
					return true;
				}
				if ("DtTm".equals(localName)) 
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() 
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException 
		{
			if (state.isParentUri(uri)) 
			{
				// Dt and DtTm share position 0, since only one of the two can occur.
				if ("Dt".equals(localName) && state.allowChild(0)) 
				{
					return setElement(localName, new ISODate());
				}
				if ("DtTm".equals(localName) && state.allowChild(0)) 
				{
					return setElement(localName, new ISODateTime());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser state) throws SAXException 
		{
			state.checkLastMandatory(0);
		}
	}

	public DateAndDateTimeChoice_C1 getChoice1() 
	{
		return choice1;
	}

	public DateAndDateTimeChoice(DateAndDateTimeChoice_C1 choice1) 
	{
		this.choice1 = choice1;
	}

	public DateAndDateTimeChoice() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		// The new holder is both kept in choice1 for later getters and printing and returned as
		// the element for this tag.
		if (DateAndDateTimeChoice_C1.matches(state, uri, localName) && state.allowChild(0)) 
		{
			choice1 = new DateAndDateTimeChoice_C1();
			return choice1;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		// choice1 must be non-null here; a default-constructed, unparsed instance throws
		// NullPointerException.
		choice1.printValue(printer);
	}
}
