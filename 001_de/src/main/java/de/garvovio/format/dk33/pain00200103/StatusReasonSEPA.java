/*
 * Holds one Cd child, an ExternalStatusReason1Code, which StatusReasonInformationSEPA uses as its
 * Rsn. createChild creates and stores Cd when its name, namespace and slot 0 fit. endElement hands
 * slot 0 to checkLastMandatory, and printValue writes the field as Cd.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatusReasonSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalStatusReason1Code cd;
	public ExternalStatusReason1Code getCd(){
		return this.cd;
	}

	/**
	 * Sets the code directly for writing, bypassing the parser.
	 */
	public StatusReasonSEPA(ExternalStatusReason1Code cd)
	{
		this.cd = cd;
	}

	public StatusReasonSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			if("Cd".equals(localName) && parser.allowChild(0)) {newChild = this.cd = new ExternalStatusReason1Code();}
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
