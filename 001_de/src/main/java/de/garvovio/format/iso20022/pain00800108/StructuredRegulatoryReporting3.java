/*
 * Maps the XML children Tp, Dt, Ctry, Cd, Amt and repeated Inf elements to fields. createChild
 * matches each child tag in the parent namespace, creates a fresh value object, stores it and
 * returns it so the parser can fill it. printValue writes the fields back in the same order.
 * Unlike several sibling classes, it has no endElement override.
 */
package de.garvovio.format.iso20022.pain00800108;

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
	 * Starts empty and the getter returns the list itself, so callers add Inf entries through it.
	 * printValue writes one Inf per entry, in list order.
	 */
	private List<Max35Text> infs = new ArrayList<Max35Text>(0);
	
	public List<Max35Text> getInfs() {
		return infs;
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		// Only children in the parent's namespace are recognised. Any other child, or a tag the
		// parser does not allow at this point, yields null.
		if (parser.isParentUri(namespaceURI)) {
			if ("Tp".equals(tagName)) {
				// Tp passes 0. Each later tag passes -1 plus its position in the sequence: Dt 1,
				// Ctry 2, Cd 3, Amt 4, Inf 5. This is the same order printValue uses.
				if (parser.allowChild(0)) {
					tp = new Max35Text();
					return tp;
				}
			}
			if ("Dt".equals(tagName)) {
				if (parser.allowChild(-1, 1)) {
					// Assigns the field rather than adding to it, so if the parser admits a second
					// Dt, the first one is replaced.
					dt = new ISODate();
					return dt;
				}
			}
			if ("Ctry".equals(tagName)) {
				if (parser.allowChild(-1, 2)) {
					ctry = new CountryCode();
					return ctry;
				}
			}
			if ("Cd".equals(tagName)) {
				if (parser.allowChild(-1, 3)) {
					cd = new Max10Text();
					return cd;
				}
			}
			if ("Amt".equals(tagName)) {
				if (parser.allowChild(-1, 4)) {
					amt = new ActiveOrHistoricCurrencyAndAmount();
					return amt;
				}
			}
			if ("Inf".equals(tagName)) {
				// Inf is the list-backed element. It uses allowOrIsChild instead of allowChild and
				// appends a new entry on each match instead of overwriting a field.
				if (parser.allowOrIsChild(-1, 5)) {
					Max35Text child = new Max35Text();
					infs.add(child);
					return child;
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		// Writes the fields in the same order as the positions in createChild, so a
		// parse-then-print round trip keeps the sequence order.
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Dt", dt);
		out.writeNamespacedElement(null, "Ctry", ctry);
		out.writeNamespacedElement(null, "Cd", cd);
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeElements(null, "Inf", infs);
	}
	
}
