/*
 * Holds one CdtrRefInf child. When that element arrives in the parent namespace and allowChild(0)
 * permits it, createChild creates and stores a CreditorReferenceInformation2. printValue writes it
 * back under CdtrRefInf.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    private CreditorReferenceInformation2 cdtrRefInf;

    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
        this.cdtrRefInf = cdtrRefInf;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("CdtrRefInf".equals(name)&&parser.allowChild(0)) {
                // Returning the assigned object makes the parsed child and the cdtrRefInf field
                // the same instance.
                return cdtrRefInf = new CreditorReferenceInformation2();
            }
        }
        // Any other name or namespace gets null, and nothing is created here for it.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "CdtrRefInf", cdtrRefInf);
    }

}
