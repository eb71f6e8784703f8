package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         Point of interaction component description.
 */
public class PointOfInteractionComponent1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Type of the component.
     */
    private POIComponentType1Code pOICmpntTp;

    /**
     * Type of the component.
     * 
     * @return Type of the component.
     */
    public POIComponentType1Code getPOICmpntTp() {
        return pOICmpntTp;
    }
    /**
     * Manufacturer ID.
     */
    private Max35Text manfctrId;

    /**
     * Manufacturer ID.
     * 
     * @return Manufacturer ID.
     */
    public Max35Text getManfctrId() {
        return manfctrId;
    }

    /**
     * Manufacturer ID.
     * 
     * @param manfctrId Manufacturer ID.
     */
    public void setManfctrId(Max35Text manfctrId) {
        this.manfctrId = manfctrId;
    }
    /**
     * Model description.
     */
    private Max35Text mdl;

    /**
     * Model description.
     * 
     * @return Model description.
     */
    public Max35Text getMdl() {
        return mdl;
    }

    /**
     * Model description.
     * 
     * @param mdl Model description.
     */
    public void setMdl(Max35Text mdl) {
        this.mdl = mdl;
    }
    /**
     * Version number of the component.
     */
    private Max16Text vrsnNb;

    /**
     * Version number of the component.
     * 
     * @return Version number of the component.
     */
    public Max16Text getVrsnNb() {
        return vrsnNb;
    }

    /**
     * Version number of the component.
     * 
     * @param vrsnNb Version number of the component.
     */
    public void setVrsnNb(Max16Text vrsnNb) {
        this.vrsnNb = vrsnNb;
    }
    /**
     * Serial number of the component.
     */
    private Max35Text srlNb;

    /**
     * Serial number of the component.
     * 
     * @return Serial number of the component.
     */
    public Max35Text getSrlNb() {
        return srlNb;
    }

    /**
     * Serial number of the component.
     * 
     * @param srlNb Serial number of the component.
     */
    public void setSrlNb(Max35Text srlNb) {
        this.srlNb = srlNb;
    }
    /**
     * Approval number for the component.
     */
    private List<Max70Text> apprvlNbs = new ArrayList<Max70Text>(0);

    /**
     * Approval number for the component.
     * 
     * @return Approval number for the component.
     */
    public List<Max70Text> getApprvlNbs() {
        // Returns the live list, not a copy, so approval numbers are added through it. It is
        // empty, never null, when none were read.
        return apprvlNbs;
    }

    /**
     * 
     * @param pOICmpntTp Type of the component.
     */
    public PointOfInteractionComponent1(POIComponentType1Code pOICmpntTp) {
        // POICmpntTp has no setter. Outside parsing, this constructor is the only way to set it.
        this.pOICmpntTp = pOICmpntTp;
    }

    public PointOfInteractionComponent1() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        if (ep.isParentUri(ns)) {
            // Positions run from 0 for POICmpntTp to 5 for ApprvlNb, in the same order as
            // printValue writes them.
            if ("POICmpntTp".equals(loc) && ep.allowChild(0)) {
                return (pOICmpntTp = new POIComponentType1Code());
            }
            if ("ManfctrId".equals(loc) && ep.allowChild(1)) {
                return (manfctrId = new Max35Text());
            }
            if ("Mdl".equals(loc) && ep.allowChild(0, 2)) {
                return (mdl = new Max35Text());
            }
            if ("VrsnNb".equals(loc) && ep.allowChild(0, 3)) {
                return (vrsnNb = new Max16Text());
            }
            if ("SrlNb".equals(loc) && ep.allowChild(0, 4)) {
                return (srlNb = new Max35Text());
            }
            // ApprvlNb may repeat, and each accepted occurrence appends a new Max70Text in
            // document order.
            if ("ApprvlNb".equals(loc) && ep.allowOrIsChild(0, 5)) {
                Max70Text e = new Max70Text();
                apprvlNbs.add(e);
                return e;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        // Position 0 is POICmpntTp, the only mandatory child.
        ep.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // Keep this order matched to the positions in createChild when adding or moving a field.
        xw.writeNamespacedElement(null, "POICmpntTp", pOICmpntTp);
        xw.writeNamespacedElement(null, "ManfctrId", manfctrId);
        xw.writeNamespacedElement(null, "Mdl", mdl);
        xw.writeNamespacedElement(null, "VrsnNb", vrsnNb);
        xw.writeNamespacedElement(null, "SrlNb", srlNb);
        xw.writeElements(null, "ApprvlNb", apprvlNbs);
    }
}
