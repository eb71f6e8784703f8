/*
 * Identifies a security by an optional ISIN, any number of other identifications and an optional
 * description, parsed and written in that order. createChild creates each child as its element
 * name arrives and returns it to the parser to fill. printValue emits the same children in the
 * same sequence. There is no endElement check, so no child is enforced as mandatory here.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification14 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private ISINIdentifier iSIN;

    public ISINIdentifier getISIN() {
        return iSIN;
    }

    public void setISIN(ISINIdentifier iSIN) {
        this.iSIN = iSIN;
    }

    /**
     * Each OthrId read is appended in document order. The getter returns this list itself, so
     * callers can add to it to include more entries in the output.
     */
    private List<OtherIdentification1> othrIds = new ArrayList<OtherIdentification1>(0);
    private Max140Text desc;


    public List<OtherIdentification1> getOthrIds() {
        return othrIds;
    }

    public Max140Text getDesc() {
        return desc;
    }

    public void setDesc(Max140Text desc) {
        this.desc = desc;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("ISIN".equals(localName) && parser.allowChild(0)) {
                iSIN = new ISINIdentifier();
                return iSIN;
            }
            if ("OthrId".equals(localName) && parser.allowOrIsChild(-1,1)) {
                OtherIdentification1 m = new OtherIdentification1();
                othrIds.add(m);
                return m;
            }
            if ("Desc".equals(localName) && parser.allowChild(-1,2)) {
                desc = new Max140Text();
                return desc;
            }
        }
        return null;
    }



    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "ISIN", iSIN);
        out.writeElements(null, "OthrId", othrIds);
        out.writeNamespacedElement(null, "Desc", desc);

    }

}
