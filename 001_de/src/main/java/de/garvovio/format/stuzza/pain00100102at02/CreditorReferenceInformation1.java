/*
 * Holds an optional creditor reference type and an optional reference text, read from and written
 * to XML in that order.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation1 extends BaseElement {
    
    private static final long	serialVersionUID	= 1L;
 
    private CreditorReferenceType1 cdtrRefTp;
    private Max35Text cdtrRef;
    
	public CreditorReferenceType1 getCdtrRefTp() {
		return cdtrRefTp;
	}
	public void setCdtrRefTp(CreditorReferenceType1 cdtrRefTp) {
		this.cdtrRefTp = cdtrRefTp;
	}
	public Max35Text getCdtrRef() {
		return cdtrRef;
	}
	public void setCdtrRef(Max35Text cdtrRef) {
		this.cdtrRef = cdtrRef;
	}
	@Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("CdtrRefTp".equals(localName) && parser.allowChild(0)) {
                return cdtrRefTp = new CreditorReferenceType1();
            }
            // The -1 takes the place other classes give to the last earlier required position,
            // since no child here is required. Neither field is set by a constructor, and no
            // endElement check is made.
            if ("CdtrRef".equals(localName) && parser.allowChild(-1, 1)) {
                return cdtrRef = new Max35Text();
            }
        }
        return null;
    }
    /**
     * Type comes before the reference text, matching positions 0 and 1.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdtrRefTp", cdtrRefTp);
        writer.writeNamespacedElement(null, "CdtrRef", cdtrRef);
    }    
}
