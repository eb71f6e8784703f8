package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Id is required and is set only through the assembling constructor, with no setter. Issr is
 * optional and may be set later.
 */
public class GenericIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private de.garvovio.format.iso20022.pain00800101.Max35Text Id;
	private de.garvovio.format.iso20022.pain00800101.Max35Text Issr;
	/**
	* Returns the field value.
	* @return Max35Text
	*/
	public Max35Text getId() {
		return Id;
	}
	
	/**
	* Returns the field value.
	* @return Max35Text
	*/
	public Max35Text getIssr() {
		return Issr;
	}
	
	/**
	* Sets the field value.
	*/
	public void setIssr(Max35Text Issr) {
		this.Issr = Issr;
	}
	
	/**Constructor for use when assembling the XML.*/
	public GenericIdentification3(Max35Text Id) {
		this.Id = Id;
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public GenericIdentification3() {
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				return Id = new Max35Text();
			}
			
			// Issr comes at position 1 after the required Id, matching the printValue order.
			if ("Issr".equals(name) && parser.allowChild(1)) {
				return Issr = new Max35Text();
			}
			
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is Id's position, the last child the assembling constructor requires. Issr after it is
		// optional.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		xml.printElement(null, "Id", Id);
		xml.printElement(null, "Issr", Issr);
	}
}
