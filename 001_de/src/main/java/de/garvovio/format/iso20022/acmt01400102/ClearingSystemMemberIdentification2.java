/*
 * Pairs a mandatory member identifier (MmbId) with an optional clearing-system identification
 * (ClrSysId). Parsing creates each field as its tag arrives and checks the mandatory slot at the
 * closing tag, and printValue writes both in schema order with ClrSysId first.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private ClearingSystemIdentification2Choice clrSysId;
    private Max35Text mmbId;
    
    public ClearingSystemIdentification2Choice getClrSysId() {
        return clrSysId;
    }

    
    public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
        this.clrSysId = clrSysId;
    }

    
    public Max35Text getMmbId() {
        return mmbId;
    }

    
    /**
     * MmbId is the required part, so it is the only constructor argument; ClrSysId is added
     * afterwards through setClrSysId.
     */
    public ClearingSystemMemberIdentification2(Max35Text mmbId) {
        this.mmbId = mmbId;
    }

    
    public ClearingSystemMemberIdentification2() {
    }

    
    @Override
    protected BaseElement createChild (ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("ClrSysId".equals(localName) && parser.allowChild(0)) {
                clrSysId = new ClearingSystemIdentification2Choice();
                return clrSysId;
            }
            // Slot index 1 places MmbId after ClrSysId, which uses slot 0.
            if ("MmbId".equals(localName) && parser.allowChild(-1, 1)) {
                mmbId = new Max35Text();
                return mmbId;
            }
        }
        return null;
    }
    
    @Override
    protected void endElement (ElementParser parser) throws SAXException {
        // Passes slot 1, the index MmbId is accepted under, so the end check concerns the
        // mandatory MmbId.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue (XmlWriter out) {
        out.writeNamespacedElement(null, "ClrSysId", clrSysId);
        out.writeNamespacedElement(null, "MmbId", mmbId);
    }
}
