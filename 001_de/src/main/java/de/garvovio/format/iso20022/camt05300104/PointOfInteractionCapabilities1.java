package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         Point of interaction capabilities.
 */
public class PointOfInteractionCapabilities1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Card reading capabilities of the POI.
     */
    private List<CardDataReading1Code> cardRdngCpbltiess = new ArrayList<CardDataReading1Code>(0);

    /**
     * Card reading capabilities of the POI.
     * 
     * @return Card reading capabilities of the POI.
     */
    public List<CardDataReading1Code> getCardRdngCpbltiess() {
        // Returns the live list, not a copy. Entries are added through it since there is no
        // setter, and it is empty, never null, when nothing was read.
        return cardRdngCpbltiess;
    }
    /**
     * Cardholder verification capability.
     */
    private List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1Code>(0);

    /**
     * Cardholder verification capability.
     * 
     * @return Cardholder verification capability.
     */
    public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess() {
        return crdhldrVrfctnCpbltiess;
    }
    /**
     * On-line capability.
     */
    private OnLineCapability1Code onLineCpblties;

    /**
     * On-line capability.
     * 
     * @return On-line capability.
     */
    public OnLineCapability1Code getOnLineCpblties() {
        return onLineCpblties;
    }

    /**
     * On-line capability.
     * 
     * @param onLineCpblties On-line capability.
     */
    public void setOnLineCpblties(OnLineCapability1Code onLineCpblties) {
        this.onLineCpblties = onLineCpblties;
    }
    /**
     * Display capabilities of the POI.
     */
    private List<DisplayCapabilities1> dispCpbltiess = new ArrayList<DisplayCapabilities1>(0);

    /**
     * Display capabilities of the POI.
     * 
     * @return Display capabilities of the POI.
     */
    public List<DisplayCapabilities1> getDispCpbltiess() {
        return dispCpbltiess;
    }
    /**
     * Width (number of characters) of the printer line.
     */
    private Max3NumericText prtLineWidth;

    /**
     * Width (number of characters) of the printer line.
     * 
     * @return Width (number of characters) of the printer line.
     */
    public Max3NumericText getPrtLineWidth() {
        return prtLineWidth;
    }

    /**
     * Width (number of characters) of the printer line.
     * 
     * @param prtLineWidth Width (number of characters) of the printer line.
     */
    public void setPrtLineWidth(Max3NumericText prtLineWidth) {
        this.prtLineWidth = prtLineWidth;
    }

    /**
     * Every child is optional here. Unlike the other classes, no endElement check for a mandatory
     * child is made.
     */
    public PointOfInteractionCapabilities1() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        if (ep.isParentUri(ns)) {
            // The three list fields keep every repeated occurrence in document order.
            // OnLineCpblties and PrtLineWidth hold a single object, and a later assignment
            // replaces an earlier one.
            if ("CardRdngCpblties".equals(loc) && ep.allowOrIsChild(0)) {
                CardDataReading1Code e = new CardDataReading1Code();
                cardRdngCpbltiess.add(e);
                return e;
            }
            // Positions 1 to 4 follow CardRdngCpblties at position 0 and match the write order in
            // printValue. Change both together.
            if ("CrdhldrVrfctnCpblties".equals(loc) && ep.allowOrIsChild(-1, 1)) {
                CardholderVerificationCapability1Code e = new CardholderVerificationCapability1Code();
                crdhldrVrfctnCpbltiess.add(e);
                return e;
            }
            if ("OnLineCpblties".equals(loc) && ep.allowChild(-1, 2)) {
                return (onLineCpblties = new OnLineCapability1Code());
            }
            if ("DispCpblties".equals(loc) && ep.allowOrIsChild(-1, 3)) {
                DisplayCapabilities1 e = new DisplayCapabilities1();
                dispCpbltiess.add(e);
                return e;
            }
            if ("PrtLineWidth".equals(loc) && ep.allowChild(-1, 4)) {
                return (prtLineWidth = new Max3NumericText());
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // Lists are written as they stand, so an empty list passes straight to the writer. The
        // order matches the positions used in createChild.
        xw.writeElements(null, "CardRdngCpblties", cardRdngCpbltiess);
        xw.writeElements(null, "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
        xw.writeNamespacedElement(null, "OnLineCpblties", onLineCpblties);
        xw.writeElements(null, "DispCpblties", dispCpbltiess);
        xw.writeNamespacedElement(null, "PrtLineWidth", prtLineWidth);
    }
}
