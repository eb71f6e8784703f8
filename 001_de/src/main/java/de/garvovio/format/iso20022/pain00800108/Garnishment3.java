/*
 * Models a garnishment entry with up to eight child elements: a type Tp and seven further parts
 * covering parties, a reference, a date, an amount and two true/false indicators. Tp has only a
 * getter and is set by the one-argument constructor or by parsing, while the other seven fields
 * each have a setter as well. During parsing, createChild builds each child as its local name
 * arrives, stores it in the matching field and returns it, and endElement passes a mandatory check
 * to the parser. printValue writes all eight children in the same order that createChild ranks
 * them.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Garnishment3 extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned only by the one-argument constructor or by createChild when a Tp child is parsed.
     */
    private GarnishmentType1 tp;
    /**
     * Grnshee and GrnshmtAdmstr share the type PartyIdentification135 and are distinguished only
     * by their local names.
     */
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
     * Because Tp has no setter, code that builds an instance by hand must supply it here.
     */
    public Garnishment3(GarnishmentType1 tp) {
        this.tp = tp;
    }
    
    public Garnishment3() {
    }

    /**
     * Tp uses allowChild(0) and Grnshee allowChild(1), while the six remaining children pass 0
     * together with positions 2 through 7. Those positions follow the order of printValue, from
     * GrnshmtAdmstr at 2 to MplyeeTermntnInd at 7. A name outside the eight, or any child from
     * another namespace, returns null.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if(parser.isParentUri(ns)) {
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return tp = new GarnishmentType1();
            } else             if ("Grnshee".equals(localName) && parser.allowChild(1)) {
                return grnshee = new PartyIdentification135();
            } else             if ("GrnshmtAdmstr".equals(localName) && parser.allowChild(0, 2)) {
                return grnshmtAdmstr = new PartyIdentification135();
            } else             if ("RefNb".equals(localName) && parser.allowChild(0, 3)) {
                return refNb = new Max140Text();
            } else             if ("Dt".equals(localName) && parser.allowChild(0, 4)) {
                return dt = new ISODate();
            } else             if ("RmtdAmt".equals(localName) && parser.allowChild(0, 5)) {
                return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
            } else             if ("FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0, 6)) {
                return fmlyMdclInsrncInd = new TrueFalseIndicator();
            } else             if ("MplyeeTermntnInd".equals(localName) && parser.allowChild(0, 7)) {
                return mplyeeTermntnInd = new TrueFalseIndicator();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position createChild gives to Tp.
        parser.checkLastMandatory(0);
    }

    /**
     * Writes the children in the fixed order Tp, Grnshee, GrnshmtAdmstr, RefNb, Dt, RmtdAmt,
     * FmlyMdclInsrncInd, MplyeeTermntnInd, each with a null namespace argument and the field's
     * current value.
     */
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Grnshee", grnshee);
        writer.writeNamespacedElement(null, "GrnshmtAdmstr", grnshmtAdmstr);
        writer.writeNamespacedElement(null, "RefNb", refNb);
        writer.writeNamespacedElement(null, "Dt", dt);
        writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
        writer.writeNamespacedElement(null, "FmlyMdclInsrncInd", fmlyMdclInsrncInd);
        writer.writeNamespacedElement(null, "MplyeeTermntnInd", mplyeeTermntnInd);
    }
    

}
