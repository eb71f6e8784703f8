/*
 * Holds Titl as Max35Text and Nm as Max140Text, each mapped to one XML child element. Once the
 * parser allows the position, createChild creates the Titl object at index 0 or the Nm object at
 * index 1, stores it in its field and returns it for further parsing. printValue writes Titl, then
 * Nm.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text titl;
	private Max140Text nm;
	public Max35Text getTitl() {
		return titl;
	}
	public void setTitl(Max35Text value) {
		this.titl = value;
	}
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text value) {
		this.nm = value;
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				if ("Titl".equals(local) && parser.allowChild(c)) {
					Max35Text e = new Max35Text();
					this.titl = e;
					return e;
				}
			}
			{
				int c = 1;
				// Any later Nm that the parser accepts replaces the stored object rather than
				// adding another one.
				if ("Nm".equals(local) && parser.allowChild(-1, c)) {
					Max140Text e = new Max140Text();
					this.nm = e;
					return e;
				}
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Titl", this.titl);
		out.writeElement(null, "Nm", this.nm);
	}
}
