/*
 * Carries up to six parts identifying a financial institution, each with a getter and a setter,
 * and reads or writes them as XML child elements. Parsing goes through createChild, which matches
 * a local name in the parent namespace, creates the matching child object, stores it in its field
 * and returns it. printValue writes the same fields back under the same element names in a fixed
 * order. Setters and the parser write the same fields, so a parsed object can be changed before it
 * is printed again.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18 extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    private BICFIDec2014Identifier bICFI;
    private ClearingSystemMemberIdentification2 clrSysMmbId;
    private LEIIdentifier lEI;
    private Max140Text nm;
    private PostalAddress24 pstlAdr;
    private GenericFinancialIdentification1 othr;

    public BICFIDec2014Identifier getBICFI() {
        return bICFI;
    }

    public void setBICFI(BICFIDec2014Identifier bICFI) {
        this.bICFI = bICFI;
    }

    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }

    public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
        this.clrSysMmbId = clrSysMmbId;
    }

    public LEIIdentifier getLEI() {
        return lEI;
    }

    public void setLEI(LEIIdentifier lEI) {
        this.lEI = lEI;
    }

    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }

    public PostalAddress24 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress24 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }

    public void setOthr(GenericFinancialIdentification1 othr) {
        this.othr = othr;
    }

    /**
     * BICFI is checked with allowChild(0), while each later child passes -1 and a position from 1
     * to 5; those positions rise in the same order in which printValue writes the children: BICFI,
     * ClrSysMmbId, LEI, Nm, PstlAdr, Othr. Any other name, or a child from another namespace,
     * returns null.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if (parser.isParentUri(ns)) {
            if ("BICFI".equals(localName) && parser.allowChild(0)) {
                return bICFI = new BICFIDec2014Identifier();
            } else if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
                return clrSysMmbId = new ClearingSystemMemberIdentification2();
            } else if ("LEI".equals(localName) && parser.allowChild(-1, 2)) {
                return lEI = new LEIIdentifier();
            } else if ("Nm".equals(localName) && parser.allowChild(-1, 3)) {
                return nm = new Max140Text();
            } else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4)) {
                return pstlAdr = new PostalAddress24();
            } else if ("Othr".equals(localName) && parser.allowChild(-1, 5)) {
                return othr = new GenericFinancialIdentification1();
            }
        }
        return null;
    }

    /**
     * The output order is fixed here, not by the order in which setters were called; each call
     * passes a null namespace argument together with the field as it currently stands.
     */
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BICFI", bICFI);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "LEI", lEI);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }

}
