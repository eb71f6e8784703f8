package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 0
 * Max number of elements: 3
 */
public class DocumentLineIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'Tp'.
	 */
	private DocumentLineType1 tp;

	public DocumentLineType1 getTp() {
		return tp;
	}

	public void setTp(DocumentLineType1 value) {
		this.tp = value;
	}

	/*
	 * Class for the composite element with name 'Nb'.
	 */
	private Max35Text nb;

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text value) {
		this.nb = value;
	}

	/*
	 * Class for the composite element with name 'RltdDt'.
	 */
	private ISODate rltdDt;

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate value) {
		this.rltdDt = value;
	}

	/**
	 * All three elements are optional, so this class has only the empty constructor and no
	 * endElement check.
	 */
	public DocumentLineIdentification1() {
	}

	/**
	 * Positions are Tp 0, Nb 1 and RltdDt 2. Nb and RltdDt pass -1 because no mandatory element
	 * precedes them.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {return this.tp = new DocumentLineType1();}
			if ("Nb".equals(localName) && parser.allowChild(-1,1)) {return this.nb = new Max35Text();}
			if ("RltdDt".equals(localName) && parser.allowChild(-1,2)) {return this.rltdDt = new ISODate();}
		}

		return null;
	}

	/**
	 * Each field is handed to the writer even when null. The order follows the positions above.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"Tp",this.tp);}
		{writer.writeNamespacedElement(null,"Nb",this.nb);}
		{writer.writeNamespacedElement(null,"RltdDt",this.rltdDt);}
	}

}
