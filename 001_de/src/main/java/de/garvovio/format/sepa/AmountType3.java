/*
 * Wraps the instructed amount of a payment as an EuroMax9Amount. printValue writes it under the
 * tag InstdAmt, and a nested parser rebuilds it from one InstdAmt child. The parser fills an empty
 * instance and applies the mandatory check for index 0 before returning it.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Abbildung des SEPA-Elements AmountType3.
 *
 * Parameter: InstdAmt (EuroMax9Amount)
 */
public class AmountType3 extends BaseElement{

	private static final long serialVersionUID = 1L;
	
	EuroMax9Amount instdAmt;
	
	public AmountType3(EuroMax9Amount instdAmt) {
		this.instdAmt = instdAmt;
	}
	
	
	public EuroMax9Amount getInstdAmt(){
		return this.instdAmt;
	}
	
	
	@Override
	public void printValue(XmlWriter out) {
		// The amount writes itself and receives the tag name to use from here.
		instdAmt.printOut("InstdAmt", out);
	}
	
	
	/**
	 * This constructor is private and leaves instdAmt unset until the parser's endChild assigns
	 * it.
	 */
	private AmountType3() {
	}
	
	
	public static class Parser extends ElementParser {
		
		
		private final String parentUri;
		
		final AmountType3 toReturn = new AmountType3();
		
		public Parser(String parentUri){
			super(0);
			this.parentUri = parentUri;
		}
		
		@Override
		protected ElementParser createChild(String namespaceURI, String localName,
				String qName) throws SAXException {
			
			if (parentUri.equals(namespaceURI)){
				if ("InstdAmt".equals(localName) && allowChild(0)){
					// The child parser is created without a namespace argument, unlike this
					// parser, which is given parentUri.
					return new EuroMax9Amount.Parser();
				}
			}
			return null;
		}
		
		
		@Override
		protected void endChild(BaseElement child){
			// The cast holds because createChild only ever returns an EuroMax9Amount parser.
			toReturn.instdAmt = (EuroMax9Amount)child;
		}
		
		@Override
		protected BaseElement endElement() throws SAXException {
			
			// Index 0 matches the InstdAmt slot checked through allowChild(0) in createChild.
			checkLastMandatory(0);
			
			return toReturn;
		}
		
	}
	
}
