/*
 * Holds one CdtrRefInf child, a CreditorReferenceInformationSEPA, for parsing and writing.
 * createChild creates and stores it when name, namespace and slot 0 fit, and printValue writes it
 * back. It has a setter instead of a filling constructor and no endElement override, so this class
 * makes no closing check.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformationSEPA cdtrRefInf;

	public CreditorReferenceInformationSEPA getCdtrRefInf(){
		return this.cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformationSEPA cdtrRefInf)
	{
		this.cdtrRefInf = cdtrRefInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			if("CdtrRefInf".equals(localName) && parser.allowChild(0)) {newChild = this.cdtrRefInf = new CreditorReferenceInformationSEPA();}
		}

		return newChild;
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "CdtrRefInf", this.cdtrRefInf);
	}
}
