package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Both Id and IdTp are required and fixed at construction, with no setters.
 */
public class GenericIdentification4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private de.garvovio.format.iso20022.pain00800101.Max35Text Id;
	private de.garvovio.format.iso20022.pain00800101.Max35Text IdTp;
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
	public Max35Text getIdTp() {
		return IdTp;
	}
	
	/**Constructor for use when assembling the XML.*/
	public GenericIdentification4(Max35Text Id, Max35Text IdTp) {
		this.Id = Id;
		this.IdTp = IdTp;
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public GenericIdentification4() {
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				return Id = new Max35Text();
			}
			
			// Single-argument form, because the child right before it, Id, is required.
			if ("IdTp".equals(name) && parser.allowChild(1)) {
				return IdTp = new Max35Text();
			}
			
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is IdTp's position, the last child the assembling constructor requires.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		xml.printElement(null, "Id", Id);
		xml.printElement(null, "IdTp", IdTp);
	}
}
