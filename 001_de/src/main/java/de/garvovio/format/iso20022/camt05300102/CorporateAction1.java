/*
 * Holds three text fields, Cd, Nb and Prtry, each set by its setter or by parsing. There is no
 * constructor argument and no endElement check, and printValue writes the fields in the same order
 * that createChild indexes them.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CorporateAction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text cd;
	public Max35Text getCd() {
		return cd;
	}
	public void setCd(Max35Text cd) {
		this.cd = cd;
	}

	private Max35Text nb;
	public Max35Text getNb() {
		return nb;
	}
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	private Max35Text prtry;
	public Max35Text getPrtry() {
		return prtry;
	}
	public void setPrtry(Max35Text prtry) {
		this.prtry = prtry;
	}

	public CorporateAction1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Cd".equals(localName) && parser.allowChild(0)) {
				return cd = new Max35Text();
			} else if("Nb".equals(localName) && parser.allowChild(-1, 1)) {
				return nb = new Max35Text();
			} else if("Prtry".equals(localName) && parser.allowChild(-1, 2)) {
				return prtry = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
