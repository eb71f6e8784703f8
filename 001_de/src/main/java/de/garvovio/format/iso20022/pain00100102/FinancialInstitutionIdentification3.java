/*
 * Identifies a financial institution through up to five optional parts: a BIC, a clearing-system
 * member id, a name, a postal address and a proprietary id. During parsing, createChild matches
 * each child by local name within the parent namespace and hands the parser a fresh object to
 * fill. printValue writes the parts back in that same order. There is no endElement override, so
 * no mandatory-child check happens when the element closes.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * These fields start null and are filled either through the setters or when their element
     * appears in the input.
     */
    private BICIdentifier bIC;
    private ClearingSystemMemberIdentification3Choice clrSysMmbId;
    private Max70Text nm;
    private PostalAddress1 pstlAdr;
    private GenericIdentification3 prtryId;

    public BICIdentifier getBIC() {
        return bIC;
    }

    public void setBIC(BICIdentifier bIC) {
        this.bIC = bIC;
    }

    public ClearingSystemMemberIdentification3Choice getClrSysMmbId() {
        return clrSysMmbId;
    }

    public void setClrSysMmbId(ClearingSystemMemberIdentification3Choice clrSysMmbId) {
        this.clrSysMmbId = clrSysMmbId;
    }

    public Max70Text getNm() {
        return nm;
    }

    public void setNm(Max70Text nm) {
        this.nm = nm;
    }

    public PostalAddress1 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress1 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    public GenericIdentification3 getPrtryId() {
        return prtryId;
    }

    public void setPrtryId(GenericIdentification3 prtryId) {
        this.prtryId = prtryId;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // BIC is the only child checked with the one-argument allowChild at position 0. The
            // others pass -1 along with their positions 1 to 4.
            if ("BIC".equals(localName) && parser.allowChild(0)) {
                bIC = new BICIdentifier();
                return bIC;
            }
            // Each branch assigns a new object to its field before returning it. A repeated name
            // that the parser allows would replace the earlier object.
            if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
                clrSysMmbId = new ClearingSystemMemberIdentification3Choice();
                return clrSysMmbId;
            }
            if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
                nm = new Max70Text();
                return nm;
            }
            if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
                pstlAdr = new PostalAddress1();
                return pstlAdr;
            }
            if ("PrtryId".equals(localName) && parser.allowChild(-1, 4)) {
                prtryId = new GenericIdentification3();
                return prtryId;
            }
        }
        // A name from a different namespace, or one not listed above, gets null here.
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // The output order BIC, ClrSysMmbId, Nm, PstlAdr, PrtryId follows the parse positions 0
        // through 4.
        xmlPrinter.writeNamespacedElement(null, "BIC", bIC);
        xmlPrinter.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        xmlPrinter.writeNamespacedElement(null, "Nm", nm);
        xmlPrinter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        xmlPrinter.writeNamespacedElement(null, "PrtryId", prtryId);
    }

}
