package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentCancellationRequestV05 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Information related to the assignment of the case.
	 */
	private CaseAssignment3 assgnmt;

	/**
	 * Named _case because case is a Java keyword. The XML element is Case.
	 */
	private Case3 _case;

	/**
	 * Information related to the assignment of the case.
	 */
	public CaseAssignment3 getAssgnmt() {
		return assgnmt;
	}

	public Case3 get_case() {
		return _case;
	}

	public void set_case(Case3 _case) {
		this._case = _case;
	}
	
	/**
	 * Provides parameters for controling the handling of the case. 
	 */
	private ControlData1 ctrlData;

	/**
	 * Provides parameters for controling the handling of the case. 
	 */
	public ControlData1 getCtrlData() {
		return ctrlData;
	}

	/**
	 * Provides parameters for controling the handling of the case. 
	 */
	public void setCtrlData(ControlData1 ctrlData) {
		this.ctrlData = ctrlData;
	}

	/**
	 * Returned by getUndrlygs without a copy, so callers add entries to this list directly and
	 * parsing appends to it too. Parsing into a reused instance keeps earlier entries.
	 */
	private List<UnderlyingTransaction12> undrlygs = new ArrayList<>(1);

	public List<UnderlyingTransaction12> getUndrlygs() {
		return undrlygs;
	}

	private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	/**
	 * Constructor that just sets the element for {@link #assgnmt}.
	 * @param assgnmt "Information related to the assignment of the case." 
	 */
	public CustomerPaymentCancellationRequestV05(CaseAssignment3 assgnmt) {
		this.assgnmt = assgnmt;
	}

	public CustomerPaymentCancellationRequestV05() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Assgnmt".equals(localName) && parser.allowChild(0)) {
				return assgnmt = new CaseAssignment3();
			}
			if("Case".equals(localName) && parser.allowChild(1)) {
				return _case = new Case3();
			}
			// CtrlData, Undrlyg and SplmtryData use indices 2, 3 and 4 in printValue's order. The
			// two list elements go through allowOrIsChild, and each occurrence is appended to its
			// list.
			if("CtrlData".equals(localName) && parser.allowChild(0, 2)) {
				return ctrlData = new ControlData1();
			}
			if("Undrlyg".equals(localName) && parser.allowOrIsChild(0, 3)) {
				UnderlyingTransaction12 undrlyg = new UnderlyingTransaction12();
				undrlygs.add(undrlyg);
				return undrlyg;
			}
			if("SplmtryData".equals(localName) && parser.allowOrIsChild(4)) {
				SupplementaryData1 splmtryData = new SupplementaryData1();
				splmtryDatas.add(splmtryData);
				return splmtryData;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is Undrlyg. assgnmt, at index 0, has no setter and comes from the constructor or
		// from parsing.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Assgnmt", assgnmt);
		writer.writeNamespacedElement(null, "Case", _case);
		writer.writeNamespacedElement(null, "CtrlData", ctrlData);
		writer.writeElements(null, "Undrlyg", undrlygs);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
