/*
 * Element holding a single BIC child. During parsing, a BIC element in the parent's namespace gets
 * a fresh BICIdentifier, which is stored in bIC and returned to the parser to fill, and any other
 * name yields null. On close the parser checks the mandatory child, and printing writes it back as
 * BIC.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public BICIdentifier getBIC() {
		return bIC;
	}
	private BICIdentifier bIC;
	public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
		this.bIC=bIC;
	}

		public FinancialInstitutionIdentificationSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("BIC".equals(localName)){
			if(parser.allowChild(0)){ bIC = new BICIdentifier();
			return bIC;
			} }
};
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer){
		writer.writeNamespacedElement(null, "BIC", bIC);
	}

}
