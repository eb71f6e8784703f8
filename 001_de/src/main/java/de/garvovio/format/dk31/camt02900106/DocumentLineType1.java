package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Character identifying the type of reference to the 
 *             underlying reported event.
 */
public class DocumentLineType1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * CdOrPrtry has no setter; it comes from the constructor or from parsing.
	 */
	private DocumentLineType1Choice cdOrPrtry;
	private Max35Text issr;

	
	/**
	 * Character identifying the type of reference to the 
	 *             underlying reported event.
	 * @return cdOrPrtry
	 */
	public DocumentLineType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}	

	
	/**
	 * Entity that assigns the code to the reference to the reported event.
	 * @return issr
	 */
	public Max35Text getIssr() {
		return issr;
	}
	
	
	/**
	 * Entity that assigns the code to the reference to the reported event.
	 * @param issr issr
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	

	/**
	 * Creates an instance with mandatory fields set.
	 * @param cdOrPrtry Character identifying the type of reference to the 
	 *             underlying reported event.
	 */
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}	


	/**
	 * Creates an instance.
	 */
	public DocumentLineType1() {
		super();
	}


	/**
	 * CdOrPrtry sits at index 0 and Issr at 1, matching the write order in printValue. Any other
	 * name, or a foreign namespace, returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(name) && parser.allowChild(0))
				return cdOrPrtry = new DocumentLineType1Choice();
			else if ("Issr".equals(name) && parser.allowChild(1))
				return issr = new Max35Text();	
		}
		return null;
	}


	/**
	 * Index 0 is CdOrPrtry, the field taken by the mandatory-field constructor.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	

	@Override
	protected void printValue(XmlWriter temp) {
		temp.writeElement(null, "CdOrPrtry", cdOrPrtry);
		temp.writeElement(null, "Issr", issr);
	}
}
