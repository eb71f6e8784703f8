package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for LocalInstrument2Choice complex type.</p>
 *
 */
public class LocalInstrument2Choice
	extends BaseElement
{

	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one of Cd or Prtry. Both take index 0 in createChild, so they share one slot
	 * rather than forming a sequence.
	 */
	public static class LocalInstrument2Choice_C1 extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected LocalInstrument2Choice_C1(String elemName, BaseElement elem)
		{
			super(elemName, elem);
		}

		/**
		 * <p>Getter (class: ExternalLocalInstrument1Code, element name: Cd)</p>
		 *
		 * @return Element: Cd
		 */
		public ExternalLocalInstrument1Code getCd()
		{
			return this.get(ExternalLocalInstrument1Code.class, "Cd");
		}

		/**
		 * <p>Creator (class: ExternalLocalInstrument1Code, element name: Cd)</p>
		 *
		 * @param x Element: Cd
		 *
		 * @return New instance of LocalInstrument2Choice_C1
		 */
		public static LocalInstrument2Choice_C1 fromCd(ExternalLocalInstrument1Code x)
		{
			return new LocalInstrument2Choice_C1("Cd", x);
		}

		/**
		 * <p>Getter (class: Max35Text, element name: Prtry)</p>
		 *
		 * @return Element: Prtry
		 */
		public Max35Text getPrtry()
		{
			return this.get(Max35Text.class, "Prtry");
		}

		/**
		 * <p>Creator (class: Max35Text, element name: Prtry)</p>
		 *
		 * @param x Element: Prtry
		 *
		 * @return New instance of LocalInstrument2Choice_C1
		 */
		public static LocalInstrument2Choice_C1 fromPrtry(Max35Text x)
		{
			return new LocalInstrument2Choice_C1("Prtry", x);
		}

		public LocalInstrument2Choice_C1()
		{
			// nothing to do
		}

		/*
		 * Determines whether the pending element matches this choice.
		 */
		static boolean matches(ElementParser elementParser, String elemUri, String elemNsName)
		{
			// Cd
			if (elementParser.isParentUri(elemUri))
			{
				// This name list must match createChild below. A name missing here never reaches
				// the inner element, because the outer createChild builds one only when this
				// returns true.
				if ("Cd".equals(elemNsName))
				{
					return true;
				}
			}

			// Prtry
			if (elementParser.isParentUri(elemUri))
			{
				if ("Prtry".equals(elemNsName))
				{
					return true;
				}
			}

			return false;
		}

		/*
		 * Finished override methods.
		 */

		@Override
		protected boolean isSubSequence()
		{
			// The outer element creates this holder on seeing a Cd or Prtry tag, so it wraps no
			// tag of its own.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser elementParser, String elemUri, String elemNsName, String elemName)
		throws SAXException
		{
			// Cd
			if (elementParser.isParentUri(elemUri))
			{
				if ("Cd".equals(elemNsName)
					&& elementParser.allowChild(0))
				{
					// setElement stores the child under its element name, and getCd and getPrtry
					// look it up by that same name.
					return this.setElement(elemNsName, new ExternalLocalInstrument1Code());
				}
			}

			// Prtry
			if (elementParser.isParentUri(elemUri))
			{
				if ("Prtry".equals(elemNsName)
					&& elementParser.allowChild(0))
				{
					return this.setElement(elemNsName, new Max35Text());
				}
			}

			return null;
		}

		/**
		 * 0 is the slot index shared by both alternatives in createChild.
		 */
		@Override
		protected void endElement(ElementParser elementParser)
		throws SAXException
		{
			// Cd
			// Prtry
			elementParser.checkLastMandatory(0);
		}

	}

	/**
	 * Null until it is set by the one-argument constructor or by parsing, since there is no
	 * setter.
	 */
	private LocalInstrument2Choice_C1 choice1;

	/**
	 * <p>Getter: choice1. (class: LocalInstrument2Choice_C1)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element choice1
	 */
	public LocalInstrument2Choice_C1 getChoice1()
	{
		return this.choice1;
	}

	/**
	 * <p>Creator: choice1. (class: LocalInstrument2Choice_C1)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @param x Element choice1
	 */
	public LocalInstrument2Choice(LocalInstrument2Choice_C1 x)
	{
		this.choice1 = x;
	}

	public LocalInstrument2Choice()
	{
		// nothing to do
	}

	/*
	 * Finished override methods.
	 */

	@Override
	protected BaseElement createChild(ElementParser elementParser, String elemUri, String elemNsName, String elemName)
	throws SAXException
	{
		// CHOICE
		if(LocalInstrument2Choice_C1.matches(elementParser, elemUri, elemNsName))
		{
			if(elementParser.allowChild(0))
			{
				// The returned holder is also kept in choice1, which getChoice1 and printValue
				// read.
				return this.choice1 = new LocalInstrument2Choice_C1();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser)
	throws SAXException
	{
		// CHOICE
		elementParser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be non-null here. An instance made with the no-argument constructor and never
	 * parsed throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// CHOICE
		choice1.printValue(writer);
	}

}
