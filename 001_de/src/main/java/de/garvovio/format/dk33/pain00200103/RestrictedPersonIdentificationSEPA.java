/*
 * Parses and writes an element with two children, Id and SchmeNm. During parsing, createChild
 * matches each child name to slot 0 or 1, creates the matching object and keeps it in its field.
 * endElement passes 1, the highest slot, to checkLastMandatory. printValue writes Id before
 * SchmeNm, the same order the slots use.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentifierSEPA id;
	public RestrictedPersonIdentifierSEPA getId(){
		return this.id;
	}

	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;
	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm(){
		return this.schmeNm;
	}

	/**
	 * Builds the element directly for writing, without going through the parser.
	 */
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm)
	{
		this.id = id;
		this.schmeNm = schmeNm;
	}

	public RestrictedPersonIdentificationSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			// The new child and the field are set in one assignment, so the object the parser
			// fills is the one printValue later writes. A name other than Id or SchmeNm, or one in
			// another namespace, gives null.
			if("Id".equals(localName) && parser.allowChild(0)) {newChild = this.id = new RestrictedPersonIdentifierSEPA();}
			else if("SchmeNm".equals(localName) && parser.allowChild(1)) {newChild = this.schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();}
		}

		return newChild;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the same slot createChild gives SchmeNm.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
