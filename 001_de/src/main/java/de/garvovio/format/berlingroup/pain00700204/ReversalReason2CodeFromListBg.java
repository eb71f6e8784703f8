/*
 * A text value limited to the codes AM05 and MS02, checked after the element ends.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ReversalReason2CodeFromListBg extends TextValue {

	private static final long serialVersionUID = 1L;
	public ReversalReason2CodeFromListBg(String value) {super(value);}
	public ReversalReason2CodeFromListBg() {super();}
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("AM05");
		ALLOWED_VALUES.add("MS02");
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// super.endElement runs first so the check sees the value it leaves. Any other string,
		// such as am05 in lower case, throws a SAXException that names the rejected value.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
	}

}
