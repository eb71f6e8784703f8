package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 1
 * Max number of elements: 2
 */
public class DocumentLineType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'CdOrPrtry'.
	 */
	private DocumentLineType1Choice cdOrPrtry;

	public DocumentLineType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/*
	 * Class for the composite element with name 'Issr'.
	 */
	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	/**
	 * Only the optional Issr has a setter. CdOrPrtry is given through the constructor or set by
	 * parsing.
	 */
	public void setIssr(Max35Text value) {
		this.issr = value;
	}

	/*
	 * Constructor with values of the non-optional data elements.
	 */
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	/*
	 * Empty constructor
	 */
	public DocumentLineType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		// CdOrPrtry is mandatory at position 0 and Issr is optional at 1.
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {return this.cdOrPrtry = new DocumentLineType1Choice();}
			if ("Issr".equals(localName) && parser.allowChild(1)) {return this.issr = new Max35Text();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of CdOrPrtry, the only mandatory element.
		parser.checkLastMandatory(0);
	}

	/**
	 * CdOrPrtry is written before Issr, matching their positions.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"CdOrPrtry",this.cdOrPrtry);}
		{writer.writeNamespacedElement(null,"Issr",this.issr);}
	}

}
