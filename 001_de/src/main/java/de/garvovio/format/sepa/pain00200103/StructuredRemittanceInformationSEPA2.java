package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * There is no endElement override, so a parsed element may close without CdtrRefInf. setCdtrRefInf
 * also stores null as given.
 */
public class StructuredRemittanceInformationSEPA2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Reference information provided by the creditor to allow the identification of the underlying documents.
	 */
	private CreditorReferenceInformationSEPA cdtrRefInf;
	
	public CreditorReferenceInformationSEPA getCdtrRefInf() {
		return cdtrRefInf;
	}
	
	public void setCdtrRefInf(CreditorReferenceInformationSEPA cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Reference information provided by the creditor to allow the identification of the underlying documents.
			if("CdtrRefInf".equals(localName) && parser.allowChild(0)) {
				this.cdtrRefInf = new CreditorReferenceInformationSEPA();
				return this.cdtrRefInf;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefInf", this.cdtrRefInf);
	}
}
