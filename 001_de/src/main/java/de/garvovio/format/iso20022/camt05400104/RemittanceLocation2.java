/*
 * Holds four children, RmtId, RmtLctnMtd, RmtLctnElctrncAdr and RmtLctnPstlAdr, each with a getter
 * and setter and none taken by a constructor or checked at the end. Parsing fills them by tag name
 * at indices 0 to 3, and printing writes them in that same order. RmtLctnMtd is a
 * RemittanceLocationMethod2Code, which rejects values outside its fixed code set when its element
 * closes.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text rmtId;

    public Max35Text getRmtId() {
        return rmtId;
    }

    public void setRmtId(Max35Text rmtId) {
        this.rmtId = rmtId;
    }

    private RemittanceLocationMethod2Code rmtLctnMtd;

    public RemittanceLocationMethod2Code getRmtLctnMtd() {
        return rmtLctnMtd;
    }

    public void setRmtLctnMtd(RemittanceLocationMethod2Code rmtLctnMtd) {
        this.rmtLctnMtd = rmtLctnMtd;
    }

    private Max2048Text rmtLctnElctrncAdr;

    public Max2048Text getRmtLctnElctrncAdr() {
        return rmtLctnElctrncAdr;
    }

    public void setRmtLctnElctrncAdr(Max2048Text rmtLctnElctrncAdr) {
        this.rmtLctnElctrncAdr = rmtLctnElctrncAdr;
    }

    private NameAndAddress10 rmtLctnPstlAdr;

    public NameAndAddress10 getRmtLctnPstlAdr() {
        return rmtLctnPstlAdr;
    }

    public void setRmtLctnPstlAdr(NameAndAddress10 rmtLctnPstlAdr) {
        this.rmtLctnPstlAdr = rmtLctnPstlAdr;
    }

    public RemittanceLocation2() {
        super();
    }

    /**
     * Each accepted tag gets one new object, stored in its field and returned as the child.
     */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("RmtId".equals(localName)) {
                // RmtId takes index 0; the other three pass -1 with indices 1 to 3, since nothing
                // before them is required.
                if (parser.allowChild(0)) {
                    rmtId = new Max35Text();
                    return rmtId;
                }
            }
            if ("RmtLctnMtd".equals(localName)) {
                // A repeated RmtLctnMtd tag, if accepted, replaces the previous object; the same
                // applies to the other three fields.
                if (parser.allowChild(-1, 1)) {
                    rmtLctnMtd = new RemittanceLocationMethod2Code();
                    return rmtLctnMtd;
                }
            }
            if ("RmtLctnElctrncAdr".equals(localName)) {
                if (parser.allowChild(-1, 2)) {
                    rmtLctnElctrncAdr = new Max2048Text();
                    return rmtLctnElctrncAdr;
                }
            }
            if ("RmtLctnPstlAdr".equals(localName)) {
                if (parser.allowChild(-1, 3)) {
                    rmtLctnPstlAdr = new NameAndAddress10();
                    return rmtLctnPstlAdr;
                }
            }
        }
        // Null means the tag is not a child this element accepts at this point.
        return null;
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        // The write order matches indices 0 to 3 in createChild.
        writer.writeNamespacedElement(null, "RmtId", rmtId);
        writer.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
        writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
        writer.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
    }
}
