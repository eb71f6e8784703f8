/*
 * Represents an interest record that holds a type, any number of Rate entries, an optional period
 * and a reason. createChild builds each child as its tag arrives and checks it against its
 * position, 0 to 3. printValue writes the children back in that same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

@lombok.Getter
@lombok.Setter
public class AccountInterest2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private InterestType1Choice tp;
	/**
	 * Has no Lombok setter, so the list object never changes. Callers add and remove entries
	 * through getRates().
	 */
	@lombok.Setter(lombok.AccessLevel.NONE)
	private List<Rate3> rates = new ArrayList<>(0);
	private DateTimePeriodDetails frToDt;
	private Max35Text rsn;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(name)) {
				if (parser.allowChild(0)) {
					return tp = new InterestType1Choice();
				}
			}
			if ("Rate".equals(name)) {
				// Rate can repeat, so it goes through allowOrIsChild, and each accepted tag adds a
				// new Rate3 to the list instead of replacing one.
				if (parser.allowOrIsChild(-1, 1)) {
					Rate3 el = new Rate3();
					rates.add(el);
					return el;
				}
			}
			if ("FrToDt".equals(name)) {
				// Every child after Tp passes -1 as its first argument. This file has no
				// endElement check for required children.
				if (parser.allowChild(-1, 2)) {
					return frToDt = new DateTimePeriodDetails();
				}
			}
			if ("Rsn".equals(name)) {
				if (parser.allowChild(-1, 3)) {
					return rsn = new Max35Text();
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter p) {
		// Follows the order Tp, Rate, FrToDt, Rsn, the same positions createChild checks.
		p.writeElement(null, "Tp", tp);
		p.writeElements(null, "Rate", rates);
		p.writeElement(null, "FrToDt", frToDt);
		p.writeElement(null, "Rsn", rsn);
	}

}
