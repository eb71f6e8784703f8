/*
 * Holds one CreditorReferenceInformationSEPA under the name CdtrRefInf, set through setCdtrRefInf
 * or by parsing, and writes it back from printValue. It has no endElement override, so unlike its
 * siblings it makes no checkLastMandatory call.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType StructuredRemittanceInformationSEPA2
public class StructuredRemittanceInformationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	  private CreditorReferenceInformationSEPA cdtrRefInf;
		public CreditorReferenceInformationSEPA getCdtrRefInf() {
	        return cdtrRefInf;
	    }
		public void setCdtrRefInf(CreditorReferenceInformationSEPA cdtrRefInf) {
	        this.cdtrRefInf = cdtrRefInf;
	    }
	public StructuredRemittanceInformationSEPA2() {
		super();
	}	
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		// The child is created and stored only for CdtrRefInf in the parent namespace while slot 0
		// is allowed; otherwise null is returned.
		if (parser.isParentUri(nsUri) && "CdtrRefInf".equals(localName) && parser.allowChild(0)) return (cdtrRefInf = new CreditorReferenceInformationSEPA());
		return null;
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
        
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}
}
