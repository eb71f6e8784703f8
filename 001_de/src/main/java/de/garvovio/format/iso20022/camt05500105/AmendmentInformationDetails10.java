/*
 * Holds the original details of a changed mandate in eleven parts: mandate id, creditor scheme id,
 * creditor agent and its account, debtor, debtor account, debtor agent and its account, final
 * collection date, frequency and reason. Every part has a getter and a setter, and no constructor
 * requires any of them. A part is filled either by its setter when a message is built, or by
 * createChild during parsing, which creates the matching type, stores it and returns it.
 * printValue then writes the parts in a fixed order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/*
 * <p>Java class for AmendmentInformationDetails10 complex type.
 */

public class AmendmentInformationDetails10 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as null. Several fields share a type: three are CashAccount24, two are
     * PartyIdentification43 and two are BranchAndFinancialInstitutionIdentification5. So for a
     * parsed child, only its element name decides which field it fills.
     */
    private Max35Text orgnlMndtId;
    private PartyIdentification43 orgnlCdtrSchmeId;
    private BranchAndFinancialInstitutionIdentification5 orgnlCdtrAgt;
    private CashAccount24 orgnlCdtrAgtAcct;
    private PartyIdentification43 orgnlDbtr;
    private CashAccount24 orgnlDbtrAcct;
    private BranchAndFinancialInstitutionIdentification5 orgnlDbtrAgt;
    private CashAccount24 orgnlDbtrAgtAcct;
    private ISODate orgnlFnlColltnDt;
    private Frequency21Choice orgnlFrqcy;
    private MandateSetupReason1Choice orgnlRsn;

    /**
     * The getters return the stored object itself, so a change made through the returned reference
     * shows up when the element is written.
     */
    public Max35Text getOrgnlMndtId() {
        return orgnlMndtId;
    }

    public void setOrgnlMndtId(Max35Text orgnlMndtId) {
        this.orgnlMndtId = orgnlMndtId;
    }

    public PartyIdentification43 getOrgnlCdtrSchmeId() {
        return orgnlCdtrSchmeId;
    }

    public void setOrgnlCdtrSchmeId(PartyIdentification43 orgnlCdtrSchmeId) {
        this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
    }

    public BranchAndFinancialInstitutionIdentification5 getOrgnlCdtrAgt() {
        return orgnlCdtrAgt;
    }

    public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification5 orgnlCdtrAgt) {
        this.orgnlCdtrAgt = orgnlCdtrAgt;
    }

    public CashAccount24 getOrgnlCdtrAgtAcct() {
        return orgnlCdtrAgtAcct;
    }

    public void setOrgnlCdtrAgtAcct(CashAccount24 orgnlCdtrAgtAcct) {
        this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
    }

    public PartyIdentification43 getOrgnlDbtr() {
        return orgnlDbtr;
    }

    public void setOrgnlDbtr(PartyIdentification43 orgnlDbtr) {
        this.orgnlDbtr = orgnlDbtr;
    }

    public CashAccount24 getOrgnlDbtrAcct() {
        return orgnlDbtrAcct;
    }

    public void setOrgnlDbtrAcct(CashAccount24 orgnlDbtrAcct) {
        this.orgnlDbtrAcct = orgnlDbtrAcct;
    }

    public BranchAndFinancialInstitutionIdentification5 getOrgnlDbtrAgt() {
        return orgnlDbtrAgt;
    }

    public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification5 orgnlDbtrAgt) {
        this.orgnlDbtrAgt = orgnlDbtrAgt;
    }

    public CashAccount24 getOrgnlDbtrAgtAcct() {
        return orgnlDbtrAgtAcct;
    }

    public void setOrgnlDbtrAgtAcct(CashAccount24 orgnlDbtrAgtAcct) {
        this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
    }

    public ISODate getOrgnlFnlColltnDt() {
        return orgnlFnlColltnDt;
    }

    public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt) {
        this.orgnlFnlColltnDt = orgnlFnlColltnDt;
    }

    public Frequency21Choice getOrgnlFrqcy() {
        return orgnlFrqcy;
    }

    public void setOrgnlFrqcy(Frequency21Choice orgnlFrqcy) {
        this.orgnlFrqcy = orgnlFrqcy;
    }

    public MandateSetupReason1Choice getOrgnlRsn() {
        return orgnlRsn;
    }

    public void setOrgnlRsn(MandateSetupReason1Choice orgnlRsn) {
        this.orgnlRsn = orgnlRsn;
    }

    /**
     * Compares the child's local name, within the parent namespace, against the eleven names. It
     * returns null for any other name, for another namespace, or when parser.allowChild refuses.
     * The first name uses the one-argument form allowChild(0). The others use allowChild(-1, n),
     * where n counts from 1 to 10 in the same order in which printValue writes the fields.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(uri))
        {
            if (("OrgnlMndtId").equals(localName)) {
                if (parser.allowChild(0)) {
                    // If the parser allows a second OrgnlMndtId, the new object replaces the
                    // earlier one in the field rather than being added to it.
                    orgnlMndtId = new Max35Text();
                    return orgnlMndtId;
                }
            }
            if (("OrgnlCdtrSchmeId").equals(localName)) {
                if (parser.allowChild(-1, 1)) {
                    orgnlCdtrSchmeId = new PartyIdentification43();
                    return orgnlCdtrSchmeId;
                }
            }
            if (("OrgnlCdtrAgt").equals(localName)) {
                if (parser.allowChild(-1, 2)) {
                    orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification5();
                    return orgnlCdtrAgt;
                }
            }
            if (("OrgnlCdtrAgtAcct").equals(localName)) {
                if (parser.allowChild(-1, 3)) {
                    orgnlCdtrAgtAcct = new CashAccount24();
                    return orgnlCdtrAgtAcct;
                }
            }
            // OrgnlDbtr and OrgnlCdtrSchmeId both become PartyIdentification43. Only the element
            // name and their position numbers, 4 and 1, tell them apart here.
            if (("OrgnlDbtr").equals(localName)) {
                if (parser.allowChild(-1, 4)) {
                    orgnlDbtr = new PartyIdentification43();
                    return orgnlDbtr;
                }
            }
            if (("OrgnlDbtrAcct").equals(localName)) {
                if (parser.allowChild(-1, 5)) {
                    orgnlDbtrAcct = new CashAccount24();
                    return orgnlDbtrAcct;
                }
            }
            if (("OrgnlDbtrAgt").equals(localName)) {
                if (parser.allowChild(-1, 6)) {
                    orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification5();
                    return orgnlDbtrAgt;
                }
            }
            if (("OrgnlDbtrAgtAcct").equals(localName)) {
                if (parser.allowChild(-1, 7)) {
                    orgnlDbtrAgtAcct = new CashAccount24();
                    return orgnlDbtrAgtAcct;
                }
            }
            // The final collection date is the one date part, parsed as an ISODate at position 8.
            if (("OrgnlFnlColltnDt").equals(localName)) {
                if (parser.allowChild(-1, 8)) {
                    orgnlFnlColltnDt = new ISODate();
                    return orgnlFnlColltnDt;
                }
            }
            if (("OrgnlFrqcy").equals(localName)) {
                if (parser.allowChild(-1, 9)) {
                    orgnlFrqcy = new Frequency21Choice();
                    return orgnlFrqcy;
                }
            }
            if (("OrgnlRsn").equals(localName)) {
                if (parser.allowChild(-1, 10)) {
                    orgnlRsn = new MandateSetupReason1Choice();
                    return orgnlRsn;
                }
            }
        }
        return null;
    }

    /**
     * Writes the eleven parts in the same order as the positions in createChild, passing null as
     * the namespace argument. A field that is still null is passed on as well, so how a missing
     * part is handled is up to XmlWriter.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
        writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
        writer.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
        writer.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
        writer.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
        writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
        writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
        writer.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
        writer.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
        writer.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
        writer.writeNamespacedElement(null, "OrgnlRsn", orgnlRsn);
    }
}
