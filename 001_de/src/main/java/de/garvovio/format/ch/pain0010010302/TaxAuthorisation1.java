package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the tax paying agency.
 * <rm:TaxAuthstn>....</rm:TaxAuthstn>
 */
public class TaxAuthorisation1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35Text titl;
	private Max140Text nm;
	
	public Max35Text getTitl() {
		return titl;
	}
	
	public void setTitl(Max35Text titl) {
		this.titl = titl;
	}
	
	public Max140Text getNm() {
		return nm;
	}
	
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Titl at position 0 and Nm at position 1 follow the order printValue writes them in.
			// Keep both in step if a child is added.
			if ("Titl".equals(elementName) && parser.allowChild(0)) {
				return titl = new Max35Text();
			}
			if ("Nm".equals(elementName) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xml) {
		xml.writeNamespacedElement(null, "Titl", titl);
		xml.writeNamespacedElement(null, "Nm", nm);
	}

}
