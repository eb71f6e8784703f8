/*
 * Models an alternative whose content is either a Cd element holding an AddressType2Code or a
 * Prtry element holding a GenericIdentification30. The outer element keeps one holder in choice1.
 * Parsing creates that holder when a child with either name arrives, and the holder stores the
 * chosen value under its tag name through setElement. Writing passes straight through to the
 * holder.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement{
	private static final long serialVersionUID = 1L;
	/**
	 * Holds whichever alternative was parsed or passed to the constructor; after the no-argument
	 * constructor it stays null until a matching child is parsed.
	 */
	private AddressType3ChoiceCdOrPrtry choice1;
	public AddressType3ChoiceCdOrPrtry getChoice1() {
		return choice1;
	
	}

	public AddressType3Choice(AddressType3ChoiceCdOrPrtry choice1) {
		super();
		this.choice1 = choice1;
	}
	public AddressType3Choice() {
		super();
	}
@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		// Both alternatives are tested against slot 0, so Cd and Prtry compete for the same single
		// position instead of following one another.
		if(AddressType3ChoiceCdOrPrtry.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
		{
			choice1=new AddressType3ChoiceCdOrPrtry();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 0 is the only position this element defines, so it is the one passed when the
		// element closes.
		parser.checkLastMandatory(0);
		
	}
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Dereferences choice1 directly, so it must be set by the constructor or by parsing before
		// the element is written.
		choice1.printValue(xmlWriter);
		
	}
public static  class AddressType3ChoiceCdOrPrtry extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected AddressType3ChoiceCdOrPrtry(String name, BaseElement value) {
			super(name, value);
		}

		public AddressType3ChoiceCdOrPrtry() {
		}

		public AddressType2Code getCd(){
			return get(AddressType2Code.class,"Cd");
		}
		/**
		 * For example, fromCd(code) stores code under the name Cd, and getCd later looks it up by
		 * that same name.
		 */
		public static AddressType3ChoiceCdOrPrtry fromCd(AddressType2Code value){
			return new AddressType3ChoiceCdOrPrtry("Cd",value);
		}
		public GenericIdentification30 getPrtry(){
			return get(GenericIdentification30.class,"Prtry");
		}
		public static AddressType3ChoiceCdOrPrtry fromPrtry(GenericIdentification30 value){
			return new AddressType3ChoiceCdOrPrtry("Prtry",value);
		}
		
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if(parser.isParentUri(namespaceUri)){
				// The literal is on the left, so a null localName gives false instead of throwing.
				if("Cd".equals(localName))return true;
				if("Prtry".equals(localName))return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
		return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName)&& parser.allowChild(0)){
					// setElement gets the matched tag name and a fresh empty value, and its result
					// is handed back to the parser as the element to fill.
					return setElement(localName, new AddressType2Code());
				}
				if("Prtry".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new GenericIdentification30());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

}
