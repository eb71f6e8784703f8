/*
 * Models a financial institution identification with six optional children, each kept in its own
 * field with a getter and a setter. createChild fills a field when an element with the matching
 * local name arrives in the parent's namespace and allowChild permits it. printValue writes the
 * fields back in the fixed order BICFI, ClrSysMmbId, LEI, Nm, PstlAdr, Othr.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private BICFIDec2014Identifier bICFI;
    public BICFIDec2014Identifier getBICFI() {
        return bICFI;
    }
    public void setBICFI(final BICFIDec2014Identifier value) {
        bICFI = value;
    }

    private ClearingSystemMemberIdentification2 clrSysMmbId;
    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }
    public void setClrSysMmbId(final ClearingSystemMemberIdentification2 value) {
        clrSysMmbId = value;
    }

    private LEIIdentifier lEI;
    public LEIIdentifier getLEI() {
        return lEI;
    }
    public void setLEI(final LEIIdentifier value) {
        lEI = value;
    }

    private Max140Text nm;
    public Max140Text getNm() {
        return nm;
    }
    public void setNm(final Max140Text value) {
        nm = value;
    }

    private PostalAddress24 pstlAdr;
    public PostalAddress24 getPstlAdr() {
        return pstlAdr;
    }
    public void setPstlAdr(final PostalAddress24 value) {
        pstlAdr = value;
    }

    private GenericFinancialIdentification1 othr;
    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }
    public void setOthr(final GenericFinancialIdentification1 value) {
        othr = value;
    }

    /**
     * Each branch stores the new object in its field before returning it, so the parser fills that
     * same instance; if allowChild admits a repeated name, the later object replaces the earlier
     * one.
     */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("BICFI".equals(localName) && parser.allowChild(0)) {
                return this.bICFI = new BICFIDec2014Identifier();
            }
            // The second allowChild argument rises from 1 to 5 in the same order in which
            // printValue writes the fields, so keep both lists aligned when adding a child.
            if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
                return this.clrSysMmbId = new ClearingSystemMemberIdentification2();
            }
            if ("LEI".equals(localName) && parser.allowChild(-1, 2)) {
                return this.lEI = new LEIIdentifier();
            }
            if ("Nm".equals(localName) && parser.allowChild(-1, 3)) {
                return this.nm = new Max140Text();
            }
            if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4)) {
                return this.pstlAdr = new PostalAddress24();
            }
            if ("Othr".equals(localName) && parser.allowChild(-1, 5)) {
                return this.othr = new GenericFinancialIdentification1();
            }
        }
        // An unknown local name, or a child from another namespace, yields null.
        return null;
    }

    /**
     * Every field is passed in, whether set or not; how a null field is handled is left to
     * writeNamespacedElement.
     */
    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "BICFI", bICFI);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "LEI", lEI);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
}
