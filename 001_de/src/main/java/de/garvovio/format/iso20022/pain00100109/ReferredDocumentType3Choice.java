/*
 * Models an XML choice between Cd, a DocumentType6Code, and Prtry, a Max35Text, that names a
 * referred document's type. While parsing, the outer createChild checks a child name with the
 * static matches test. On a match it creates an empty ReferredDocumentType3Choice_C1, whose
 * createChild then stores the chosen value through setElement. By hand, fromCd or fromPrtry builds
 * the wrapper for the constructor, and printValue delegates to choice1 without a null check, so it
 * must be set before writing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType3Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps one element name together with its value; the factories fix that name to "Cd" or
	 * "Prtry" for the matching value type.
	 */
	public static class ReferredDocumentType3Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected ReferredDocumentType3Choice_C1(String name, BaseElement value) { super(name, value); }
		public DocumentType6Code getCd() { return get(DocumentType6Code.class, "Cd"); }
		public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code code) { ReferredDocumentType3Choice_C1 r = new ReferredDocumentType3Choice_C1("Cd", code); return r; }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text text) { ReferredDocumentType3Choice_C1 r = new ReferredDocumentType3Choice_C1("Prtry", text); return r; }
		
		public ReferredDocumentType3Choice_C1() { }
		
		/**
		 * Keep these names in step with createChild below: a name accepted here but not there
		 * gives a wrapper that then returns null for the very child that caused its creation.
		 */
		static boolean matches(ElementParser parser, String uri, String name)
		{
			if (!parser.isParentUri(uri)) return false;
			if ("Cd".equals(name)) return true;
			if ("Prtry".equals(name)) return true;
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
		{
			if (!parser.isParentUri(uri)) return null;
			// Cd and Prtry both use position 0, as they are alternatives for the same slot.
			if ("Cd".equals(name) && parser.allowChild(0)) return setElement(name, new DocumentType6Code());
			if ("Prtry".equals(name) && parser.allowChild(0)) return setElement(name, new Max35Text());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	private ReferredDocumentType3Choice_C1 choice1;
	public ReferredDocumentType3Choice_C1 getChoice1() { return choice1; }
	
	public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	
	public ReferredDocumentType3Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		// Returns the new wrapper as the child being parsed while also storing it in choice1 for
		// getChoice1 and printValue.
		if ((ReferredDocumentType3Choice_C1.matches(parser, uri, name) && parser.allowChild(0))) return choice1 = new ReferredDocumentType3Choice_C1();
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
		choice1.printValue(writer);
	}
}
