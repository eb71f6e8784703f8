/*
 * Holds an optional creditor reference type and an optional reference text of at most 35
 * characters (Max35Text), and parses and writes them in the order CdtrRefTp then CdtrRef.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceType1 cdtrRefTp;
	public CreditorReferenceType1 getCdtrRefTp() {
		return cdtrRefTp;
	}

	public void setCdtrRefTp(CreditorReferenceType1 value) {
		cdtrRefTp = value;
	}

	private Max35Text cdtrRef;
	public Max35Text getCdtrRef() {
		return cdtrRef;
	}

	public void setCdtrRef(Max35Text value) {
		cdtrRef = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
		String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("CdtrRefTp".equals(localName) && (parser.allowChild(0)))
				return cdtrRefTp = new CreditorReferenceType1(); 
			// This call passes -1 where other classes pass the position of an earlier element. No
			// field here is required by a constructor, and this class does not override
			// endElement.
			if("CdtrRef".equals(localName) && (parser.allowChild(-1, 1)))
				return cdtrRef = new Max35Text(); 
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefTp", cdtrRefTp);
		writer.writeNamespacedElement(null, "CdtrRef", cdtrRef);
	}
}
