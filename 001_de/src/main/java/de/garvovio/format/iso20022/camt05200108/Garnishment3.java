/*
 * Holds a record of eight child elements: Tp, the two parties Grnshee and GrnshmtAdmstr, RefNb,
 * Dt, RmtdAmt and two TrueFalseIndicator flags. During parsing, createChild maps each child tag to
 * a fresh typed field, and printValue writes the eight fields back in the same order. Only Tp
 * lacks a setter, so it is supplied through the one-argument constructor or by parsing, while the
 * rest can be set afterwards.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Garnishment3 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Field order here matches both the allowChild indexes in createChild and the write order in
     * printValue.
     */
    private GarnishmentType1 tp;
    private PartyIdentification135 grnshee;
    private PartyIdentification135 grnshmtAdmstr;
    private Max140Text refNb;
    private ISODate dt;
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    private TrueFalseIndicator fmlyMdclInsrncInd;
    private TrueFalseIndicator mplyeeTermntnInd;

    public GarnishmentType1 getTp() {
        return tp;
    }

    public PartyIdentification135 getGrnshee() {
        return grnshee;
    }

    public void setGrnshee(PartyIdentification135 grnshee) {
        this.grnshee = grnshee;
    }

    public PartyIdentification135 getGrnshmtAdmstr() {
        return grnshmtAdmstr;
    }

    public void setGrnshmtAdmstr(PartyIdentification135 grnshmtAdmstr) {
        this.grnshmtAdmstr = grnshmtAdmstr;
    }

    public Max140Text getRefNb() {
        return refNb;
    }

    public void setRefNb(Max140Text refNb) {
        this.refNb = refNb;
    }

    public ISODate getDt() {
        return dt;
    }

    public void setDt(ISODate dt) {
        this.dt = dt;
    }

    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
        return rmtdAmt;
    }

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
        this.rmtdAmt = rmtdAmt;
    }

    public TrueFalseIndicator getFmlyMdclInsrncInd() {
        return fmlyMdclInsrncInd;
    }

    public void setFmlyMdclInsrncInd(TrueFalseIndicator fmlyMdclInsrncInd) {
        this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
    }

    public TrueFalseIndicator getMplyeeTermntnInd() {
        return mplyeeTermntnInd;
    }

    public void setMplyeeTermntnInd(TrueFalseIndicator mplyeeTermntnInd) {
        this.mplyeeTermntnInd = mplyeeTermntnInd;
    }

    /**
     * Only Tp is required by this constructor; the other seven fields stay null unless their
     * setters are called.
     */
    public Garnishment3(GarnishmentType1 tp) {
        this.tp = tp;
    }

    public Garnishment3() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            // Tp and Grnshee use the one-argument allowChild with indexes 0 and 1. Every later
            // field passes 0 followed by its position, 2 through 7, so the second argument tracks
            // each field's place in the sequence.
            if ("Tp".equals(name) && iparser.allowChild(0)) {
                tp = new GarnishmentType1();
                return tp;
            }
            if ("Grnshee".equals(name) && iparser.allowChild(1)) {
                grnshee = new PartyIdentification135();
                return grnshee;
            }
            if ("GrnshmtAdmstr".equals(name) && iparser.allowChild(0, 2)) {
                grnshmtAdmstr = new PartyIdentification135();
                return grnshmtAdmstr;
            }
            if ("RefNb".equals(name) && iparser.allowChild(0, 3)) {
                refNb = new Max140Text();
                return refNb;
            }
            if ("Dt".equals(name) && iparser.allowChild(0, 4)) {
                dt = new ISODate();
                return dt;
            }
            // Each match replaces its field with a new empty object and returns it as the child
            // being read; a repeated tag leaves only the last object in the field.
            if ("RmtdAmt".equals(name) && iparser.allowChild(0, 5)) {
                rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
                return rmtdAmt;
            }
            if ("FmlyMdclInsrncInd".equals(name) && iparser.allowChild(0, 6)) {
                fmlyMdclInsrncInd = new TrueFalseIndicator();
                return fmlyMdclInsrncInd;
            }
            if ("MplyeeTermntnInd".equals(name) && iparser.allowChild(0, 7)) {
                mplyeeTermntnInd = new TrueFalseIndicator();
                return mplyeeTermntnInd;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // Index 0 is Tp's, the only field the constructor requires.
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        // Writes in the fixed field order with no checks here, so a null field is passed as is to
        // writeNamespacedElement.
        owriter.writeNamespacedElement(null, "Tp", tp);
        owriter.writeNamespacedElement(null, "Grnshee", grnshee);
        owriter.writeNamespacedElement(null, "GrnshmtAdmstr", grnshmtAdmstr);
        owriter.writeNamespacedElement(null, "RefNb", refNb);
        owriter.writeNamespacedElement(null, "Dt", dt);
        owriter.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
        owriter.writeNamespacedElement(null, "FmlyMdclInsrncInd", fmlyMdclInsrncInd);
        owriter.writeNamespacedElement(null, "MplyeeTermntnInd", mplyeeTermntnInd);
    }
}
