/*
 * Holds, parses and writes a single Id child, a RestrictedSMNDACode. While parsing, createChild
 * builds the Id object and stores it in the field in one step. endElement then hands slot 0 to
 * checkLastMandatory. printValue writes that same field back out as an Id element.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RestrictedFinancialIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedSMNDACode id;

	public RestrictedSMNDACode getId(){
		return this.id;
	}

	public RestrictedFinancialIdentificationSEPA(RestrictedSMNDACode id)
	{
		this.id = id;
	}

	public RestrictedFinancialIdentificationSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			// Id is accepted only in the parent's namespace and only when allowChild agrees for
			// slot 0. Any other name returns null and leaves id unchanged.
			if("Id".equals(localName) && parser.allowChild(0)) {newChild = this.id = new RestrictedSMNDACode();}
		}

		return newChild;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
