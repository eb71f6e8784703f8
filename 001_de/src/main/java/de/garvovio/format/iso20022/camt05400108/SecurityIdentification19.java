/*
 * Identifies a security by an optional ISIN, any number of other identifiers and an optional
 * description. createChild stores ISIN and Desc in single fields and appends each OthrId to a
 * list. printValue writes them back as ISIN, then the OthrId list, then Desc. This class overrides
 * no endElement, so it runs no mandatory check when the element closes.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification19 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Identification of a security, assigned by the International Organisation for Standardisation (ISO), as described in ISO 6166.
     */
    private ISINOct2015Identifier iSIN;

    public ISINOct2015Identifier getISIN() {
        return this.iSIN;
    }

    public void setISIN(ISINOct2015Identifier iSIN) {
        this.iSIN = iSIN;
    }

    /**
     * Unique and unambiguous identifier for a security, as assigned by a security issuer or a third party.
     */
    private List<OtherIdentification1> othrIds = new ArrayList<OtherIdentification1>(
            0);

    /**
     * Returns the live list and not a copy: entries added through it are written by printValue,
     * and there is no setter.
     */
    public List<OtherIdentification1> getOthrIds() {
        return this.othrIds;
    }

    /**
     * Free text used to describe the security.
     */
    private Max140Text desc;

    public Max140Text getDesc() {
        return this.desc;
    }

    public void setDesc(Max140Text desc) {
        this.desc = desc;
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser,
            String namespaceURI, String localName, String qName)
            throws SAXException {
        if (elementParser.isParentUri(namespaceURI)) {
            if ("ISIN".equals(localName) && elementParser.allowChild(0)) {
                return iSIN = new ISINOct2015Identifier();
            }
            // Each accepted OthrId adds a new entry, so two OthrId elements give a list of size
            // two, in document order.
            if ("OthrId".equals(localName) && elementParser.allowOrIsChild(-1, 1)) {
                OtherIdentification1 value = new OtherIdentification1();
                othrIds.add(value);
                return value;
            }
            // Desc uses index 2, after ISIN at 0 and OthrId at 1, the same order in which
            // printValue writes them.
            if ("Desc".equals(localName) && elementParser.allowChild(-1, 2)) {
                return desc = new Max140Text();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "ISIN", iSIN);
        // The whole list goes to writeElements in list order, between ISIN and Desc.
        xmlWriter.writeElements(null, "OthrId", othrIds);
        xmlWriter.writeNamespacedElement(null, "Desc", desc);
    }
}
