/*
 * Holds a text value restricted to a fixed list of seventy-five three-letter codes. The value can
 * come from the one-argument constructor or from parsing. Only the parsing path goes through
 * endElement, where the list is checked, so a value passed to the constructor is not tested by
 * this class.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CashClearingSystem3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CashClearingSystem3Code(String value) {
		super(value);
	}

	public CashClearingSystem3Code() {
	}

	/**
	 * Created with room for the seventy-five entries added below; lookups against it are
	 * hash-based, so their cost does not grow with the list.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(75);
	static {
		ALLOWED_VALUES.add("ABE");
		ALLOWED_VALUES.add("AIP");
		ALLOWED_VALUES.add("ART");
		ALLOWED_VALUES.add("AVP");
		ALLOWED_VALUES.add("AZM");
		ALLOWED_VALUES.add("BAP");
		ALLOWED_VALUES.add("BCC");
		ALLOWED_VALUES.add("BDS");
		ALLOWED_VALUES.add("BEL");
		ALLOWED_VALUES.add("BGN");
		ALLOWED_VALUES.add("BHS");
		ALLOWED_VALUES.add("BIS");
		ALLOWED_VALUES.add("BOF");
		ALLOWED_VALUES.add("BOJ");
		ALLOWED_VALUES.add("BRL");
		ALLOWED_VALUES.add("BSP");
		ALLOWED_VALUES.add("CAD");
		ALLOWED_VALUES.add("CAM");
		ALLOWED_VALUES.add("CBJ");
		ALLOWED_VALUES.add("CHI");
		ALLOWED_VALUES.add("CHP");
		ALLOWED_VALUES.add("COP");
		ALLOWED_VALUES.add("DDK");
		ALLOWED_VALUES.add("DKC");
		ALLOWED_VALUES.add("EBA");
		ALLOWED_VALUES.add("ELS");
		ALLOWED_VALUES.add("EPM");
		ALLOWED_VALUES.add("EPN");
		ALLOWED_VALUES.add("ERP");
		ALLOWED_VALUES.add("FDA");
		ALLOWED_VALUES.add("FDW");
		ALLOWED_VALUES.add("FEY");
		ALLOWED_VALUES.add("GIS");
		ALLOWED_VALUES.add("HRK");
		ALLOWED_VALUES.add("HRM");
		ALLOWED_VALUES.add("HUF");
		ALLOWED_VALUES.add("INC");
		ALLOWED_VALUES.add("JOD");
		ALLOWED_VALUES.add("KPS");
		ALLOWED_VALUES.add("LGS");
		ALLOWED_VALUES.add("LKB");
		ALLOWED_VALUES.add("LVL");
		ALLOWED_VALUES.add("MEP");
		ALLOWED_VALUES.add("MOS");
		ALLOWED_VALUES.add("MRS");
		ALLOWED_VALUES.add("MUP");
		ALLOWED_VALUES.add("NAM");
		ALLOWED_VALUES.add("NOC");
		ALLOWED_VALUES.add("PCH");
		ALLOWED_VALUES.add("PDS");
		ALLOWED_VALUES.add("PEG");
		ALLOWED_VALUES.add("PNS");
		ALLOWED_VALUES.add("PTR");
		ALLOWED_VALUES.add("PVE");
		ALLOWED_VALUES.add("ROL");
		ALLOWED_VALUES.add("ROS");
		ALLOWED_VALUES.add("RTP");
		ALLOWED_VALUES.add("SCP");
		ALLOWED_VALUES.add("SEC");
		ALLOWED_VALUES.add("SIT");
		ALLOWED_VALUES.add("SLB");
		ALLOWED_VALUES.add("SPG");
		ALLOWED_VALUES.add("SSK");
		ALLOWED_VALUES.add("STG");
		ALLOWED_VALUES.add("TBF");
		ALLOWED_VALUES.add("TGT");
		ALLOWED_VALUES.add("THB");
		ALLOWED_VALUES.add("TIS");
		ALLOWED_VALUES.add("TOP");
		ALLOWED_VALUES.add("TTD");
		ALLOWED_VALUES.add("UIS");
		ALLOWED_VALUES.add("XCT");
		ALLOWED_VALUES.add("ZEN");
		ALLOWED_VALUES.add("ZET");
		ALLOWED_VALUES.add("ZIS");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The inherited end handling completes before the membership test looks at the value.
		super.endElement(parser);
		// The match is exact and case-sensitive: 'TGT' passes, while 'tgt' or ' TGT' with a
		// leading space fails. A failing value raises a SAXException whose message names it.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
