package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the type of the referred document line.
 * 
 *
 */
public class DocumentLineType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Type of the document line, as code or proprietary value. */
	private DocumentLineType1Choice cdOrPrtry;
	
	public DocumentLineType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/** Entity that assigns the document line type. */
	private Max35Text issr;
	
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Takes only cdOrPrtry; issr is optional and set through its setter.
	 */
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public DocumentLineType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Other names or namespaces return null and change no field. Indices 0 and 1 follow the
		// write order in printValue.
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				cdOrPrtry = new DocumentLineType1Choice();
				return cdOrPrtry;
			} else if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of CdOrPrtry, the required element.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
