/*
 * Holds one Cd child, an ExternalServiceLevel1Code, for parsing and writing. createChild creates
 * and stores the Cd object when its name and namespace match and slot 0 is allowed. endElement
 * passes slot 0 to checkLastMandatory, and printValue writes the field back as Cd.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ExternalServiceLevel1Code cd;
	public ExternalServiceLevel1Code getCd()
	{
		return this.cd;
	}

	public ServiceLevel(ExternalServiceLevel1Code cd)
	{
		this.cd = cd;
	}

	public ServiceLevel()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			// Any other name, or Cd in another namespace, returns null and leaves cd unchanged.
			if("Cd".equals(localName) && parser.allowChild(0)) {newChild = this.cd = new ExternalServiceLevel1Code();}
		}

		return newChild;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Cd", this.cd);
	}
}
