/*
 * Models a reference type made of a choice, either a Cd code or a Prtry text, plus an Issr text.
 * The outer createChild checks for Issr first and otherwise opens the nested holder, whose own
 * createChild builds the chosen child and records it with setElement. Code that builds the value
 * calls fromCd or fromPrtry, passes the holder to the constructor, and can add Issr through
 * setIssr. printValue writes the choice first and Issr after it.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1 extends NamespacedElement
{
	private static final long serialVersionUID = 1L;

	public static class CreditorReferenceType1_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected CreditorReferenceType1_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		public DocumentType3Code getCd()
		{
			return get(DocumentType3Code.class, "Cd");
		}

		public static CreditorReferenceType1_C1 fromCd(DocumentType3Code value)
		{
			return new CreditorReferenceType1_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static CreditorReferenceType1_C1 fromPrtry(Max35Text value)
		{
			return new CreditorReferenceType1_C1("Prtry", value);
		}

		public CreditorReferenceType1_C1()
		{
		}

		@Override
		protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
		{
			if (parentParser.isParentUri(namespace))
			{
				if ("Cd".equals(localName) && (parentParser.allowChild(0)))
				{
					return setElement(localName, new DocumentType3Code());
				}
				if ("Prtry".equals(localName) && (parentParser.allowChild(0)))
				{
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parentParser) throws SAXException
		{
			parentParser.checkLastMandatory(0);
		}

		/**
		 * This tests only the namespace and the name. The outer createChild adds the allowChild(0)
		 * check before it opens the holder.
		 */
		static boolean matches(ElementParser parser, String namespace, String localName)
		{
			if (parser.isParentUri(namespace))
			{
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

	}

	@Override
	public String name()
	{
		return "CreditorReferenceType1";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
	}

	private CreditorReferenceType1_C1 choice1;

	private Max35Text issr;

	public CreditorReferenceType1_C1 getChoice1()
	{
		return choice1;
	}

	public Max35Text getIssr()
	{
		return issr;
	}

	public void setIssr(Max35Text issr)
	{
		this.issr = issr;
	}

	public CreditorReferenceType1(CreditorReferenceType1_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public CreditorReferenceType1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
	{
		if (parentParser.isParentUri(namespace))
		{
			// Issr is tested before the choice. Because its name differs from Cd and Prtry, the
			// order of the two tests does not change which branch wins.
			if ("Issr".equals(localName) && (parentParser.allowChild(1)))
			{
				return (issr = new Max35Text());
			}
		}
		// Reaching this point means the element was not Issr in the parent namespace. matches
		// applies its own namespace check again.
		if (CreditorReferenceType1_C1.matches(parentParser, namespace, localName) && parentParser.allowChild(0))
		{
			return choice1 = new CreditorReferenceType1_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parentParser) throws SAXException
	{
		parentParser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be set before printing, or this call throws NullPointerException.
		choice1.printValue(writer);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
