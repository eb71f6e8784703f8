/*
 * Carries one structured regulatory report: type, date, country, code, amount and free-text lines.
 * createChild maps each child name to a field with a rising slot index from 0 to 5, and printValue
 * writes them back in that same order. Unlike several sibling classes, it overrides no endElement,
 * so no checkLastMandatory call is made here.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRegulatoryReporting3 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	private Max35Text tp;
	public Max35Text getTp() {
		return tp;
	}
	
	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	private ISODate dt;
	public ISODate getDt() {
		return dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	private CountryCode ctry;
	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	private Max10Text cd;
	public Max10Text getCd() {
		return cd;
	}

	public void setCd(Max10Text cd) {
		this.cd = cd;
	}

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/**
	 * Inf entries collect here in arrival order. The list has no setter, and getInfs returns it
	 * directly.
	 */
	private List<Max35Text> infs   = new ArrayList<Max35Text>(0);
	public List<Max35Text> getInfs() {
		return infs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return tp = new Max35Text();
			// Every field after Tp passes -1 together with its own slot, while Tp passes only 0.
			// For example, Ctry uses (-1, 2), between Dt at 1 and Cd at 3.
			if ("Dt".equals(localName) && parser.allowChild(-1, 1)) return dt = new ISODate();
			if ("Ctry".equals(localName) && parser.allowChild(-1, 2)) return ctry= new CountryCode();
			if ("Cd".equals(localName) && parser.allowChild(-1, 3)) return cd= new Max10Text();
			if ("Amt".equals(localName) && parser.allowChild(-1, 4)) return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("Inf".equals(localName) && parser.allowOrIsChild(-1, 5)){
				Max35Text x = new Max35Text();
				infs.add(x);
				return x;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeElements(null, "Inf", infs);
	}
	
}
