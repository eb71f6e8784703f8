/*
 * Parses and writes where remittance details are sent: an identifier (RmtId), a method code
 * (RmtLctnMtd), an electronic address (RmtLctnElctrncAdr) and a postal name and address
 * (RmtLctnPstlAdr). Each field has a getter and a setter. createChild creates and stores the
 * object for a tag at indices 0 to 3, and printValue writes the four in that index order. The
 * class defines no endElement, so closing the element runs no checkLastMandatory here.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: RemittanceLocation2
 */
public class RemittanceLocation2 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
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


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("RmtId".equals(localName)) {
                if (parser.allowChild(0))
                    return rmtId = new Max35Text();
            }
            // RmtLctnMtd builds a RemittanceLocationMethod2Code, whose own endElement throws a
            // SAXParseException when that child closes with text outside its six listed codes.
            if ("RmtLctnMtd".equals(localName)) {
                if (parser.allowChild(-1,1))
                    return rmtLctnMtd = new RemittanceLocationMethod2Code();
            }
            if ("RmtLctnElctrncAdr".equals(localName)) {
                if (parser.allowChild(-1,2))
                    return rmtLctnElctrncAdr = new Max2048Text();
            }
            if ("RmtLctnPstlAdr".equals(localName)) {
                if (parser.allowChild(-1,3))
                    return rmtLctnPstlAdr = new NameAndAddress10();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "RmtId", rmtId);
        writer.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
        writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
        writer.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
    }
}
