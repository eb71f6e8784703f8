/*
 * Holds remittance information that is either unstructured text (Ustrd) or a structured block
 * (Strd). The outer createChild asks the wrapper's matches whether a child name is one of these
 * two and, if so, stores a new empty wrapper in choice1. The wrapper's createChild then builds the
 * Max140Text or the structured object for that name and keeps it with setElement. printValue
 * writes the choice through the wrapper.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPA2Choice
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative under its element name; getUstrd and getStrd return it through
	 * get using their class and name.
	 */
	public static class RemittanceInformationSEPA2Choice_C1
		extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected RemittanceInformationSEPA2Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		public Max140Text getUstrd()
		{
			return get(Max140Text.class, "Ustrd");
		}

		/**
		 * Each factory pairs its value type with its element name, so fromUstrd(x) stores x under
		 * Ustrd, where getUstrd looks.
		 */
		public static RemittanceInformationSEPA2Choice_C1 fromUstrd(Max140Text value)
		{
			return new RemittanceInformationSEPA2Choice_C1("Ustrd", value);
		}

		public StructuredRemittanceInformationSEPA2 getStrd()
		{
			return get(StructuredRemittanceInformationSEPA2.class, "Strd");
		}

		public static RemittanceInformationSEPA2Choice_C1 fromStrd(StructuredRemittanceInformationSEPA2 value)
		{
			return new RemittanceInformationSEPA2Choice_C1("Strd", value);
		}

		public RemittanceInformationSEPA2Choice_C1()
		{
		}

		/**
		 * Must accept the same names that createChild below handles; otherwise the outer class
		 * never hands such an element to a wrapper.
		 */
		static boolean matches(ElementParser p, String ns, String lName)
		{
			if (p.isParentUri(ns))
			{
				if ("Ustrd".equals(lName))
				{
					return true;
				}
				if ("Strd".equals(lName))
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
		protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
			throws SAXException
		{
			if (p.isParentUri(ns))
			{
				if ("Ustrd".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new Max140Text());
				}
				if ("Strd".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new StructuredRemittanceInformationSEPA2());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p)
			throws SAXException
		{
			p.checkLastMandatory(0);
		}
	}

	private RemittanceInformationSEPA2Choice_C1 choice1;

	public RemittanceInformationSEPA2Choice_C1 getChoice1()
	{
		return choice1;
	}

	public RemittanceInformationSEPA2Choice(RemittanceInformationSEPA2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public RemittanceInformationSEPA2Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Names outside the choice, or from another namespace, return null.
		if (RemittanceInformationSEPA2Choice_C1.matches(p, ns, lName))
		{
			if (p.allowChild(0))
			{
				// The wrapper is assigned and returned together, so choice1 is the object the
				// parser fills.
				return choice1 = new RemittanceInformationSEPA2Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		// choice1 is dereferenced without a check, so it must be set first.
		choice1.printValue(p);
	}
}
