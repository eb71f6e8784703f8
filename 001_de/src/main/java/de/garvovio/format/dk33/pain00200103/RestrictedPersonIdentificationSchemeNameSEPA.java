/*
 * Wraps one Prtry child, an IdentificationSchemeNameSEPA, for parsing and writing. createChild
 * creates the Prtry object when the name and namespace fit and slot 0 is allowed, keeping it in
 * the field. endElement gives slot 0 to checkLastMandatory, and printValue writes the field as
 * Prtry.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private IdentificationSchemeNameSEPA prtry;

	public IdentificationSchemeNameSEPA getPrtry(){
		return this.prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry)
	{
		this.prtry = prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			// Unmatched names or foreign namespaces return null and leave prtry as it was.
			if("Prtry".equals(localName) && parser.allowChild(0)) {newChild = this.prtry = new IdentificationSchemeNameSEPA();}
		}

		return newChild;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Prtry", this.prtry);
	}
}
