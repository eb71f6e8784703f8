/*
 * Models remittance information as one of two alternatives, unstructured text under Ustrd or a
 * structured block under Strd, kept in a nested wrapper held in choice1. During parsing, the outer
 * createChild creates the wrapper when matches recognises either name, and the wrapper's own
 * createChild stores the concrete child under its name with setElement. Code that builds a message
 * uses fromUstrd or fromStrd and passes the wrapper to the constructor. printValue hands output to
 * the wrapper.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPA1Choice extends BaseElement
{
	private static final long serialVersionUID=1L;

	/**
	 * Each factory pairs a tag name with its value, and the getters look the value up under the
	 * same literal name. For example, a wrapper built with fromUstrd is read back with getUstrd.
	 */
	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID=1L;

		protected RemittanceInformationSEPA1Choice_C1(String name,BaseElement value)
		{
			super(name,value);
		}

		public Max140Text getUstrd() { return get(Max140Text.class,"Ustrd"); }

		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text ustrd)
		{
			return new RemittanceInformationSEPA1Choice_C1("Ustrd",ustrd);
		}

		public StructuredRemittanceInformationSEPA1 getStrd() { return get(StructuredRemittanceInformationSEPA1.class,"Strd"); }

		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 strd)
		{
			return new RemittanceInformationSEPA1Choice_C1("Strd",strd);
		}

		public RemittanceInformationSEPA1Choice_C1()	{}

		/**
		 * A static test that the outer class runs before any wrapper exists. It checks only the
		 * namespace and the two names, not the parser's order rules.
		 */
		static boolean matches(ElementParser parser,String uri, String localName)
	{
		if (parser.isParentUri(uri))
		{
			if ("Ustrd".equals(localName)) return true;
			if ("Strd".equals(localName)) return true;
			return false;
		}
		return false;
	}

	@Override protected boolean isSubSequence()
		{
			return true;
		}

		@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
		{
		if (parser.isParentUri(uri))
		{
			// Both alternatives ask for slot 0 because either one fills the same single position.
			// The local name that matched becomes the key given to setElement.
			if ("Ustrd".equals(localName) && parser.allowChild(0)) return setElement(localName,new Max140Text());
			if ("Strd".equals(localName) && parser.allowChild(0)) return setElement(localName,new StructuredRemittanceInformationSEPA1());
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
		{
			// Slot 0 is the one position that either alternative fills.
			parser.checkLastMandatory(0);
		}
	}

	private RemittanceInformationSEPA1Choice_C1 choice1;

	public RemittanceInformationSEPA1Choice_C1 getChoice1() { return choice1; }

	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1)
	{
		super();
		this.choice1=choice1;
	}

	public RemittanceInformationSEPA1Choice() {}

	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// A wrapper is created only for Ustrd or Strd, and only if the parser allows slot 0.
		// Anything else returns null.
		if (RemittanceInformationSEPA1Choice_C1.matches(parser,uri,localName) && parser.allowChild(0))
		{
			choice1=new RemittanceInformationSEPA1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here. Only the constructor and createChild set it.
		choice1.printValue(writer);
	}
}
