package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Six children in a fixed order: Tp, Dt, Ctry, Cd, Amt, Inf. Slots 0 to 5 in createChild match the
 * order in which printValue writes them.
 */
public class StructuredRegulatoryReporting3 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    private Max35Text tp;
    
    /**
     * This method returns the Tp element
     */
    public Max35Text getTp() {
        return tp;
    }
    
    /**
     * This method sets the Tp element.
     */
    public void setTp(Max35Text tp) {
        this.tp = tp;
    }
    
    
    private ISODate dt;
    
    /**
     * This method returns the Dt element
     */
    public ISODate getDt() {
        return dt;
    }
    
    /**
     * This method sets the Dt element.
     */
    public void setDt(ISODate dt) {
        this.dt = dt;
    }
    
    
    private CountryCode ctry;
    
    /**
     * This method returns the Ctry element
     */
    public CountryCode getCtry() {
        return ctry;
    }
    
    /**
     * This method sets the Ctry element.
     */
    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }
    
    
    private Max10Text cd;
    
    /**
     * This method returns the Cd element
     */
    public Max10Text getCd() {
        return cd;
    }
    
    /**
     * This method sets the Cd element.
     */
    public void setCd(Max10Text cd) {
        this.cd = cd;
    }
    
    
    private ActiveOrHistoricCurrencyAndAmount amt;
    
    /**
     * This method returns the Amt element
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }
    
    /**
     * This method sets the Amt element.
     */
    public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt = amt;
    }
    
    
    /**
     * Inf may repeat. getInfs() returns this live list and there is no setter, so entries are
     * added through the getter.
     */
    private List<Max35Text> infs = new ArrayList<Max35Text>(0);
    
    /**
     * This method returns the Infs elements
     */
    public List<Max35Text> getInfs() {
        return this.infs;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        if (p.isParentUri(uri)) {
            // Tp is the only child checked with allowChild(0) alone. The others pass -1 with their
            // slot number.
            if ("Tp".equals(localName) && p.allowChild(0)) {
                return this.tp = new Max35Text();
            }
            if ("Dt".equals(localName) && p.allowChild(-1, 1)) {
                return this.dt = new ISODate();
            }
            if ("Ctry".equals(localName) && p.allowChild(-1, 2)) {
                return this.ctry = new CountryCode();
            }
            if ("Cd".equals(localName) && p.allowChild(-1, 3)) {
                return this.cd = new Max10Text();
            }
            if ("Amt".equals(localName) && p.allowChild(-1, 4)) {
                return this.amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // Each Inf is appended in document order. A name not listed here, or one from another
            // namespace, returns null.
            if ("Inf".equals(localName) && p.allowOrIsChild(-1, 5)) {
                Max35Text child = new Max35Text();
                this.infs.add(child);
                return child;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "Tp", this.tp);
        p.writeNamespacedElement(null, "Dt", this.dt);
        p.writeNamespacedElement(null, "Ctry", this.ctry);
        p.writeNamespacedElement(null, "Cd", this.cd);
        p.writeNamespacedElement(null, "Amt", this.amt);
        p.writeElements(null, "Inf", this.infs);
    }
    
}
