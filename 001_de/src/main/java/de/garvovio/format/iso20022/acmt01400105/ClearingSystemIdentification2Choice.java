/*
 * Identifies a clearing system either by a Cd element with an
 * ExternalClearingSystemIdentification1Code or by a Prtry element with Max35Text. The outer
 * element stores one ClearingSystemIdentificationCdOrPrtry in choice1. The parser first lets the
 * outer element recognise either name and create the holder, and the holder then registers the
 * concrete value under that name. Writing goes through the holder alone.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemIdentification2Choice extends BaseElement{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null after the no-argument constructor until a Cd or Prtry child is parsed.
	 */
	private ClearingSystemIdentificationCdOrPrtry choice1;
	public ClearingSystemIdentificationCdOrPrtry getChoice1() {
		return choice1;
	
	}

	public ClearingSystemIdentification2Choice(ClearingSystemIdentificationCdOrPrtry choice1) {
		super();
		this.choice1 = choice1;
	}
	public ClearingSystemIdentification2Choice() {
		super();
	}
@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		// The holder is created only when both tests pass: matches accepts the name and namespace,
		// and allowChild(0) permits slot 0.
		if(ClearingSystemIdentificationCdOrPrtry.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
		{
			choice1=new ClearingSystemIdentificationCdOrPrtry();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// On close, index 0 is passed because the choice has a single slot.
		parser.checkLastMandatory(0);
		
	}
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// choice1 must have been set before this runs, since it is dereferenced directly.
		choice1.printValue(xmlWriter);
		
	}
public static  class ClearingSystemIdentificationCdOrPrtry extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentificationCdOrPrtry(String name, BaseElement value) {
			super(name, value);
		}
		public ClearingSystemIdentificationCdOrPrtry() {
		}
		public ExternalClearingSystemIdentification1Code getCd(){
			return get(ExternalClearingSystemIdentification1Code.class,"Cd");
		}
		/**
		 * Builds a holder already carrying the code under the name Cd, so the caller does not need
		 * to parse.
		 */
		public static ClearingSystemIdentificationCdOrPrtry fromCd(ExternalClearingSystemIdentification1Code value){
			return new ClearingSystemIdentificationCdOrPrtry("Cd",value);
		}
		public Max35Text getPrtry(){
			return get(Max35Text.class,"Prtry");
		}
		/**
		 * The Prtry alternative is stored under its own name, so getCd looks under a different
		 * name than this value uses.
		 */
		public static ClearingSystemIdentificationCdOrPrtry fromPrtry(Max35Text value){
			return new ClearingSystemIdentificationCdOrPrtry("Prtry",value);
		}
		
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if(parser.isParentUri(namespaceUri)){
				// Only these two local names are accepted, and only inside a namespace approved by
				// isParentUri.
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
					// The fresh value returned through setElement becomes the parser's target for
					// the child's content.
					return setElement(localName, new ExternalClearingSystemIdentification1Code());
				}
				if("Prtry".equals(localName)&& parser.allowChild(0)){
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes slot 0, the holder's only position, when the holder closes.
			parser.checkLastMandatory(0);
		}
	}

}
