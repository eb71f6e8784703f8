/*
 * Identifies a document line by type, number and related date, each with a setter and with only
 * the default constructor. createChild maps each child name to a new field value, and printValue
 * writes Tp, Nb and RltdDt in that order. No endElement override is present, so no
 * checkLastMandatory call is made when this element ends.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DocumentLineType1 tp;
	private Max35Text nb;
	private ISODate rltdDt;
	
	public DocumentLineType1 getTp() { return tp; }
	public void setTp(DocumentLineType1 value) { this.tp = value; }
	public Max35Text getNb() { return nb; }
	public void setNb(Max35Text value) { this.nb = value; }
	public ISODate getRltdDt() { return rltdDt; }
	public void setRltdDt(ISODate value) { this.rltdDt = value; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)){
			// Nb and RltdDt pass -1 as the first allowChild argument, unlike Tp's single 0; a
			// repeated child simply replaces the field it assigns.
			if ("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new DocumentLineType1();
			if ("Nb".equals(localName) && parser.allowChild(-1, 1))
				return this.nb = new Max35Text();
			if ("RltdDt".equals(localName) && parser.allowChild(-1, 2))
				return this.rltdDt = new ISODate();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Nb", this.nb);
		writer.writeNamespacedElement(null, "RltdDt", this.rltdDt);
	}
}
