/*
 * Wraps a choice of channel given either as a CommunicationMethod3Code under Cd or as proprietary
 * Max35Text under Prtry. The outer element creates an empty Channel2CdOrPrtry when a matching tag
 * arrives. The nested class builds the concrete value and records it with its tag name via
 * setElement. Writing is delegated to the nested wrapper.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Channel2Choice extends BaseElement{
	private static final long serialVersionUID = 1L;
	private Channel2CdOrPrtry choice1;
	public Channel2CdOrPrtry getChoice1() {
		return choice1;
	
	}

	public Channel2Choice(Channel2CdOrPrtry choice1) {
		super();
		this.choice1 = choice1;
	}
	public Channel2Choice() {
		super();
	}
/**
 * The name check runs first, so allowChild(0) is asked only for a Cd or Prtry tag in the parent
 * namespace.
 */
@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if(Channel2CdOrPrtry.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
		{
			choice1=new Channel2CdOrPrtry();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		
	}
	/**
	 * Needs choice1 to be present, either parsed or passed to the constructor.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
		
	}
/**
 * Stores one value together with its element name. fromCd and fromPrtry build a filled wrapper,
 * and getCd and getPrtry fetch by class and name.
 */
public static  class Channel2CdOrPrtry extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected Channel2CdOrPrtry(String name, BaseElement value) {
			super(name, value);
		}
		public Channel2CdOrPrtry() {
		}

		public CommunicationMethod3Code getCd(){
			return get(CommunicationMethod3Code.class,"Cd");
		}
		public static Channel2CdOrPrtry fromCd(CommunicationMethod3Code value){
			return new Channel2CdOrPrtry("Cd",value);
		}
		public Max35Text getPrtry(){
			return get(Max35Text.class,"Prtry");
		}
		public static Channel2CdOrPrtry fromPrtry(Max35Text value){
			return new Channel2CdOrPrtry("Prtry",value);
		}
		
		/**
		 * Tests the tag without claiming a parser slot, so the outer class can call it safely
		 * before allowChild.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName))return true;
				if("Prtry".equals(localName))return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
		return true;
		}
		
		/**
		 * Both alternatives ask for slot 0; a tag from another namespace or with another name
		 * returns null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(namespaceUri)){
				if("Cd".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new CommunicationMethod3Code());
				}
				if("Prtry".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new Max35Text());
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
