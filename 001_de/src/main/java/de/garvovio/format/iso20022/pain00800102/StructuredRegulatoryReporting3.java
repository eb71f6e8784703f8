/*
 * Holds one structured regulatory report: five single children (Tp, Dt, Ctry, Cd, Amt) followed by
 * a repeatable Inf list. createChild maps each tag to a fresh object of its type, stores it and
 * returns it for the parser to fill, passing the tag's position, 0 to 5, to the parser check.
 * printValue writes the fields in that same order, with the Inf entries last.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRegulatoryReporting3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;

	public Max35Text getTp() {
		return this.tp;
	}

	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	private ISODate dt;

	public ISODate getDt() {
		return this.dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	private CountryCode ctry;

	public CountryCode getCtry() {
		return this.ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	private Max10Text cd;

	public Max10Text getCd() {
		return this.cd;
	}

	public void setCd(Max10Text cd) {
		this.cd = cd;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return this.amt;
	}

	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/**
	 * Starts empty and is exposed directly by getInfs, so callers add entries to the returned
	 * list. Parsing appends one entry per accepted Inf tag.
	 */
	private List<Max35Text> infs = new ArrayList<Max35Text>(0);

	public List<Max35Text> getInfs() {
		return this.infs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				this.tp = new Max35Text();
				return this.tp;
			} else if ("Dt".equals(localName) && parser.allowChild(-1, 1)) {
				this.dt = new ISODate();
				return this.dt;
			} else if ("Ctry".equals(localName) && parser.allowChild(-1, 2)) {
				this.ctry = new CountryCode();
				return this.ctry;
			} else if ("Cd".equals(localName) && parser.allowChild(-1, 3)) {
				this.cd = new Max10Text();
				return this.cd;
			} else if ("Amt".equals(localName) && parser.allowChild(-1, 4)) {
				this.amt = new ActiveOrHistoricCurrencyAndAmount();
				return this.amt;
			} else if ("Inf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
				Max35Text inf = new Max35Text();
				this.infs.add(inf);
				return inf;
			}
		}
		// Reached for tags from another namespace, unknown names, or a tag the parser check turns
		// away.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these writes must stay matched with the positions passed to the parser in
		// createChild.
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Dt", this.dt);
		writer.writeNamespacedElement(null, "Ctry", this.ctry);
		writer.writeNamespacedElement(null, "Cd", this.cd);
		writer.writeNamespacedElement(null, "Amt", this.amt);
		writer.writeElements(null, "Inf", this.infs);
	}
}
