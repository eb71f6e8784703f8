package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * All nine children are 0..1, and there is no endElement override, so this class adds no check
 * that any child is present. There is only the no-arg constructor, so values for output are set
 * through the setters.
 */
public class OrganisationIdentification2 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

    @Override
    public String name() {
        return "OrganisationIdentification2";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter writer) {
    }

    // BIC 0..1
    private BICIdentifier bIC;

    /**
     * Business identifier of a financial or non-financial institution that is assigned a proprietary identification.
     */
    public BICIdentifier getBIC() {
        return bIC;
    }

    public void setBIC(BICIdentifier bIC) {
        this.bIC = bIC;
    }

    // IBEI 0..1
    private IBEIIdentifier iBEI;

    /**
     * Identification of European banks as assigned by SWIFT
     */
    public IBEIIdentifier getIBEI() {
        return iBEI;
    }

    public void setIBEI(IBEIIdentifier iBEI) {
        this.iBEI = iBEI;
    }

    // BEI 0..1
    private BEIIdentifier bEI;

    /**
     * Identification of a unit within an organisation that is assigned a financial services identification as assigned by SWIFT.
     */
    public BEIIdentifier getBEI() {
        return bEI;
    }

    public void setBEI(BEIIdentifier bEI) {
        this.bEI = bEI;
    }

    // EANGLN 0..1
    private EANGLNIdentifier eANGLN;

    /**
     * Identification of European banks as assigned by EAN International.
     */
    public EANGLNIdentifier getEANGLN() {
        return eANGLN;
    }

    public void setEANGLN(EANGLNIdentifier eANGLN) {
        this.eANGLN = eANGLN;
    }

    // USCHU 0..1
    private CHIPSUniversalIdentifier uSCHU;

    /**
     * Identifier for the participant participating in the US$ Clearing House Interbank Payment System (CHIPS).
     */
    public CHIPSUniversalIdentifier getUSCHU() {
        return uSCHU;
    }

    public void setUSCHU(CHIPSUniversalIdentifier uSCHU) {
        this.uSCHU = uSCHU;
    }

    // DUNS 0..1
    private DunsIdentifier dUNS;

    /**
     * Dun & Bradstreet unique numerical identifier for businesses.
     * DunsIdentification
     * The Dun & Bradstreet D-U-N-S Number is a unique, numeric sequence of nine digits
     * which is assigned by the Dun & Bradstreet Data Universal Numbering System (DUNS) database.
     */
    public DunsIdentifier getDUNS() {
        return dUNS;
    }

    public void setDUNS(DunsIdentifier dUNS) {
        this.dUNS = dUNS;
    }

    // BkPtyId 0..1
    private Max35Text bkPtyId;

    /**
     * Unique identification, as assigned by a bank, to unambiguously identify a party.
     */
    public Max35Text getBkPtyId() {
        return bkPtyId;
    }

    public void setBkPtyId(Max35Text bkPtyId) {
        this.bkPtyId = bkPtyId;
    }

    // TaxIdNb 0..1
    private Max35Text taxIdNb;

    /**
     * Tax Identification Number of the party..
     */
    public Max35Text getTaxIdNb() {
        return taxIdNb;
    }

    public void setTaxIdNb(Max35Text taxIdNb) {
        this.taxIdNb = taxIdNb;
    }

    // PrtryId 0..1
    private GenericIdentification3 prtryId;

    /**
     * Identification of an organisation, using a proprietary scheme.
     */
    public GenericIdentification3 getPrtryId() {
        return prtryId;
    }

    public void setPrtryId(GenericIdentification3 prtryId) {
        this.prtryId = prtryId;
    }


    /**
     * Creates an uninitialized instance.
     *
     * For deserialization only!
     */
    public OrganisationIdentification2() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // BIC, at index 0, is the only child using the one-argument allowChild. Every later
            // child passes -1 first, where OriginalGroupInformation1 passes 1, the index it also
            // gives checkLastMandatory. This type has no mandatory child.
            if ("BIC".equals(localName) && parser.allowChild(0)) {
                return bIC = new BICIdentifier();
                }
            // Indexes 1 to 8 follow the field order: IBEI, BEI, EANGLN, USCHU, DUNS, BkPtyId,
            // TaxIdNb, PrtryId.
            if ("IBEI".equals(localName) && parser.allowChild(-1, 1)) {
                return iBEI = new IBEIIdentifier();
                }
            if ("BEI".equals(localName) && parser.allowChild(-1, 2)) {
                return bEI = new BEIIdentifier();
                }
            if ("EANGLN".equals(localName) && parser.allowChild(-1, 3)) {
                return eANGLN = new EANGLNIdentifier();
                }
            if ("USCHU".equals(localName) && parser.allowChild(-1, 4)) {
                return uSCHU = new CHIPSUniversalIdentifier();
                }
            if ("DUNS".equals(localName) && parser.allowChild(-1, 5)) {
                return dUNS = new DunsIdentifier();
                }
            if ("BkPtyId".equals(localName) && parser.allowChild(-1, 6)) {
                return bkPtyId = new Max35Text();
                }
            if ("TaxIdNb".equals(localName) && parser.allowChild(-1, 7)) {
                return taxIdNb = new Max35Text();
                }
            if ("PrtryId".equals(localName) && parser.allowChild(-1, 8)) {
                return prtryId = new GenericIdentification3();
                }
        }
        // Unknown names and elements from other namespaces return null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Printed in the same order as the createChild indexes; keep the two in step.
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "IBEI", iBEI);
        writer.writeNamespacedElement(null, "BEI", bEI);
        writer.writeNamespacedElement(null, "EANGLN", eANGLN);
        writer.writeNamespacedElement(null, "USCHU", uSCHU);
        writer.writeNamespacedElement(null, "DUNS", dUNS);
        writer.writeNamespacedElement(null, "BkPtyId", bkPtyId);
        writer.writeNamespacedElement(null, "TaxIdNb", taxIdNb);
        writer.writeNamespacedElement(null, "PrtryId", prtryId);
    }
}
