/*
 * Models a choice between a plain ISODate under Dt and an ISODateTime under DtTm, with the chosen
 * one kept in the nested single-element wrapper held in choice1. The outer createChild recognises
 * either name through the wrapper's static matches and installs a new empty wrapper. The wrapper's
 * createChild then builds the matching date or date-time object. printValue delegates to the
 * wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTimeChoice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until set by the constructor or createChild. printValue calls through it
	 * unchecked, so it must be set before writing, or a NullPointerException follows.
	 */
	private DateAndDateTimeChoice_C1 choice1;
			
	public static class DateAndDateTimeChoice_C1 extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected DateAndDateTimeChoice_C1(String elemName, BaseElement element) {
			super(elemName, element);
		}
		
		public ISODate getDt()
		{
			return (ISODate)get(ISODate.class, "Dt");
		}
		
		/**
		 * fromDt and fromDtTm each store the value under the name that getDt or getDtTm later
		 * looks up, so the factory and getter names must stay in step.
		 */
		public static DateAndDateTimeChoice_C1 fromDt(ISODate value)
		{
			return new DateAndDateTimeChoice_C1("Dt", value);
		}		
		public ISODateTime getDtTm()
		{
			return (ISODateTime)get(ISODateTime.class, "DtTm");
		}
		
		public static DateAndDateTimeChoice_C1 fromDtTm(ISODateTime value)
		{
			return new DateAndDateTimeChoice_C1("DtTm", value);
		}		
		
		public DateAndDateTimeChoice_C1()
		{
			
		}

		/**
		 * A pure name test with no call to allowChild. It lets the outer class decide whether
		 * either alternative applies before claiming position 0.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if(parser.isParentUri(uri)){
				if("Dt".equals(localName))
					return true;								
				if("DtTm".equals(localName))
					return true;								
			}
			return false;
		}
		
		protected boolean isSubSequence()
		{
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)){
				// Dt and DtTm both use index 0, since they compete for one position; setElement
				// records the element under the local name that arrived.
				if("Dt".equals(localName)){
					if(!parser.allowChild(0))
						return null;
					return setElement(localName, new ISODate());			
				}							
				if("DtTm".equals(localName)){
					if(!parser.allowChild(0))
						return null;
					return setElement(localName, new ISODateTime());			
				}							
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}						
	}
		
	public DateAndDateTimeChoice_C1 getChoice1() {
		return choice1;
	}
	
	public DateAndDateTimeChoice(DateAndDateTimeChoice_C1 choice1)
	{
		this.choice1 = choice1;				
	}
			
	public DateAndDateTimeChoice()
	{
		
	}

	/**
	 * A new wrapper overwrites choice1 on each match. A non-matching name or namespace returns
	 * null without touching choice1.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(DateAndDateTimeChoice_C1.matches(parser, uri, localName))
		{
			if(!parser.allowChild(0))
				return null;
			choice1 = new DateAndDateTimeChoice_C1();
			return choice1;
		}						
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	protected void printValue(XmlWriter xml)
	{
		// Writes the wrapper's content directly, without an enclosing element of its own.
		choice1.printValue(xml);
	}

}
