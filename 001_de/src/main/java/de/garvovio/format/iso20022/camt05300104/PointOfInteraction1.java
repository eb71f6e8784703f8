package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         Point of interaction description.
 */
public class PointOfInteraction1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Identification of the POI.
     */
    private GenericIdentification32 id;

    /**
     * Identification of the POI.
     * 
     * @return Identification of the POI.
     */
    public GenericIdentification32 getId() {
        return id;
    }
    /**
     * Identification of the POI Software/Driver.
     */
    private Max70Text sysNm;

    /**
     * Identification of the POI Software/Driver.
     * 
     * @return Identification of the POI Software/Driver.
     */
    public Max70Text getSysNm() {
        return sysNm;
    }

    /**
     * Identification of the POI Software/Driver.
     * 
     * @param sysNm Identification of the POI Software/Driver.
     */
    public void setSysNm(Max70Text sysNm) {
        this.sysNm = sysNm;
    }
    /**
     * Group of POIs, to which the POI belongs to. Can be a merchant identification.
     */
    private Max35Text grpId;

    /**
     * Group of POIs, to which the POI belongs to. Can be a merchant identification.
     * 
     * @return Group of POIs, to which the POI belongs to. Can be a merchant identification.
     */
    public Max35Text getGrpId() {
        return grpId;
    }

    /**
     * Group of POIs, to which the POI belongs to. Can be a merchant identification.
     * 
     * @param grpId Group of POIs, to which the POI belongs to. Can be a merchant identification.
     */
    public void setGrpId(Max35Text grpId) {
        this.grpId = grpId;
    }
    /**
     * Capabilities of the POI.
     */
    private PointOfInteractionCapabilities1 cpblties;

    /**
     * Capabilities of the POI.
     * 
     * @return Capabilities of the POI.
     */
    public PointOfInteractionCapabilities1 getCpblties() {
        return cpblties;
    }

    /**
     * Capabilities of the POI.
     * 
     * @param cpblties Capabilities of the POI.
     */
    public void setCpblties(PointOfInteractionCapabilities1 cpblties) {
        this.cpblties = cpblties;
    }

    /**
     * Point of interaction component description.
     */
    private List<PointOfInteractionComponent1> cmpnts = new ArrayList<PointOfInteractionComponent1>(0);

    /**
     * Point of interaction component description.
     * 
     * @return Point of interaction component description.
     */
    public List<PointOfInteractionComponent1> getCmpnts() {
        // Returns the list itself, not a copy, so components are added through it because there is
        // no setter. It is never null and stays empty when no Cmpnt was read.
        return cmpnts;
    }

    /**
     * 
     * @param id Identification of the POI.
     */
    public PointOfInteraction1(GenericIdentification32 id) {
        // Id has no setter, so apart from parsing this constructor is the only place it can be
        // set.
        this.id = id;
    }

    /**
     * Used while parsing. Id stays null until its child element has been read.
     */
    public PointOfInteraction1() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        // Children from any other namespace fall through to null and are not taken by this
        // element.
        if (ep.isParentUri(ns)) {
            // The last number passed to the parser is the child's position in the sequence. It
            // must stay in step with the write order in printValue, and inserting a field means
            // renumbering every later child.
            if ("Id".equals(loc) && ep.allowChild(0)) {
                return (id = new GenericIdentification32());
            }
            if ("SysNm".equals(loc) && ep.allowChild(1)) {
                return (sysNm = new Max70Text());
            }
            if ("GrpId".equals(loc) && ep.allowChild(0, 2)) {
                return (grpId = new Max35Text());
            }
            if ("Cpblties".equals(loc) && ep.allowChild(0, 3)) {
                return (cpblties = new PointOfInteractionCapabilities1());
            }
            // Cmpnt may repeat. Each accepted occurrence appends a new entry, whereas the
            // single-valued fields above are replaced by assignment.
            if ("Cmpnt".equals(loc) && ep.allowOrIsChild(0, 4)) {
                PointOfInteractionComponent1 e = new PointOfInteractionComponent1();
                cmpnts.add(e);
                return e;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        // Position 0 is Id, the only mandatory child and the only field without a setter.
        ep.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // Keep this order the same as the positions checked in createChild, so written output
        // follows the sequence the parser expects.
        xw.writeNamespacedElement(null, "Id", id);
        xw.writeNamespacedElement(null, "SysNm", sysNm);
        xw.writeNamespacedElement(null, "GrpId", grpId);
        xw.writeNamespacedElement(null, "Cpblties", cpblties);
        xw.writeElements(null, "Cmpnt", cmpnts);
    }
}
