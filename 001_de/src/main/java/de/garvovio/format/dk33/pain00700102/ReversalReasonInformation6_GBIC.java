/*
 * Wraps a single Rsn child. When Rsn arrives in the parent namespace and allowChild(0) permits it,
 * createChild stores a new ReversalReason4Choice_GBIC in rsn. printValue writes rsn under the Rsn
 * name.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReasonInformation6_GBIC
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    private ReversalReason4Choice_GBIC rsn;

    public ReversalReason4Choice_GBIC getRsn() {
        return rsn;
    }

    public void setRsn(ReversalReason4Choice_GBIC rsn) {
        this.rsn = rsn;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("Rsn".equals(name)&&parser.allowChild(0)) {
                // Returning the stored object lets the parser fill the same instance that rsn
                // refers to.
                return rsn = new ReversalReason4Choice_GBIC();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Rsn", rsn);
    }

}
