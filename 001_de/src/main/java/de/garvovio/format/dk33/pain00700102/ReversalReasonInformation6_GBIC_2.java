/*
 * Wraps a single Rsn child typed as ReversalReason4Choice_GBIC_2. createChild creates and keeps it
 * when an Rsn element in the parent namespace passes allowChild(0), and printValue writes it back
 * under Rsn.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReasonInformation6_GBIC_2
    extends BaseElement
{

    private static final long serialVersionUID = 1L;
    private ReversalReason4Choice_GBIC_2 rsn;

    public ReversalReason4Choice_GBIC_2 getRsn() {
        return rsn;
    }

    public void setRsn(ReversalReason4Choice_GBIC_2 rsn) {
        this.rsn = rsn;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qname)
        throws SAXException
    {
        if (parser.isParentUri(uri)) {
            if ("Rsn".equals(name)&&parser.allowChild(0)) {
                // Assignment and return share one object, so parsed content ends up in the rsn
                // field.
                return rsn = new ReversalReason4Choice_GBIC_2();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeElement(null, "Rsn", rsn);
    }

}
