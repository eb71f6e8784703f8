/*
 * Describes one regulatory reporting detail: type, date, country, code, amount and a list of
 * free-text Inf lines. createChild creates one object per recognised child, assigning single
 * values to fields and appending each Inf to the list. printValue writes them in the order Tp, Dt,
 * Ctry, Cd, Amt, Inf. Callers can also fill it through the setters and the list returned by
 * getInfs().
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRegulatoryReporting3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;

    private ISODate dt;

    private CountryCode ctry;

    private Max10Text cd;

    private ActiveOrHistoricCurrencyAndAmount amt;

    public Max35Text getTp() {
        return tp;
    }

    public void setTp(Max35Text tp) {
        this.tp = tp;
    }

    public ISODate getDt() {
        return dt;
    }

    public void setDt(ISODate dt) {
        this.dt = dt;
    }

    public CountryCode getCtry() {
        return ctry;
    }

    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }

    public Max10Text getCd() {
        return cd;
    }

    public void setCd(Max10Text cd) {
        this.cd = cd;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt = amt;
    }

    /**
     * Collects every Inf line in reading order. It has no setter, so callers add lines through
     * getInfs().
     */
    private List<Max35Text> infs = new ArrayList<Max35Text>(0);

    public List<Max35Text> getInfs() {
        return infs;
    }

    /**
     * Tp takes index 0, then Dt, Ctry, Cd, Amt and Inf take -1 with 1 to 5, matching printValue.
     * Inf uses allowOrIsChild so it can repeat: three Inf elements produce three Max35Text
     * entries. Any other name, or one outside the parent namespace, returns null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("Tp".equals(lName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if ("Dt".equals(lName) && parser.allowChild(-1, 1)) {
                dt = new ISODate();
                return dt;
            }
            if ("Ctry".equals(lName) && parser.allowChild(-1, 2)) {
                ctry = new CountryCode();
                return ctry;
            }
            if ("Cd".equals(lName) && parser.allowChild(-1, 3)) {
                cd = new Max10Text();
                return cd;
            }
            if ("Amt".equals(lName) && parser.allowChild(-1, 4)) {
                amt = new ActiveOrHistoricCurrencyAndAmount();
                return amt;
            }
            if ("Inf".equals(lName) && parser.allowOrIsChild(-1, 5)) {
                Max35Text m = new Max35Text();
                infs.add(m);
                return m;
            }
        }
        return null;
    }

    /**
     * Writes the single fields first and the Inf list last, one Inf element per entry.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // Tp
        writer.writeNamespacedElement(null, "Tp", tp);

        // Dt
        writer.writeNamespacedElement(null, "Dt", dt);

        // Ctry
        writer.writeNamespacedElement(null, "Ctry", ctry);

        // Cd
        writer.writeNamespacedElement(null, "Cd", cd);

        // Amt
        writer.writeNamespacedElement(null, "Amt", amt);

        // Inf
        writer.writeElements(null, "Inf", infs);
    }

}
