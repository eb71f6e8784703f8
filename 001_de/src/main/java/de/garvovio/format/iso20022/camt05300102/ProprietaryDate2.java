/*
 * Pairs a Tp text with a Dt date-or-date-time choice, both supplied only through the constructor.
 * Parsing fills Tp at position 0 and Dt at position 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private DateAndDateTimeChoice dt;

	public Max35Text getTp() { return tp; }

	public DateAndDateTimeChoice getDt() { return dt; }

	public ProprietaryDate2(final Max35Text tp, final DateAndDateTimeChoice dt) {
		super();
		this.tp = tp;
		this.dt = dt;
	}

	public ProprietaryDate2() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new Max35Text();
			if ("Dt".equals(localName) && parser.allowChild(1)) return this.dt = new DateAndDateTimeChoice();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 1, the index of Dt, so both children count as required when the element closes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Dt", dt);
	}

}
