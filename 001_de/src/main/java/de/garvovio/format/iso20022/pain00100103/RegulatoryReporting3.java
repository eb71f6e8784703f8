/*
 * Groups a debit/credit indicator, the reporting authority and any number of structured detail
 * entries. The parser calls createChild for each child tag, with DbtCdtRptgInd at position 0,
 * Authrty at 1 and every Dtls at 2. printValue emits them in that order. The indicator's own type
 * rejects values outside its set when its element ends, which stops parsing with a SAXException.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Nachrichtenbausteine mit Angaben zur aufsichtsrechtlichen Meldung.
 *
 */

public class RegulatoryReporting3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Gibt an, ob sich die Meldung auf die Soll- oder Habenseite oder beide bezieht.
	 */
	private RegulatoryReportingType1Code dbtCdtRptgInd;

	@SuppressWarnings("unused")
	public RegulatoryReportingType1Code getDbtCdtRptgInd() {
		return dbtCdtRptgInd;
	}

	@SuppressWarnings("unused")
	public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) {
		this.dbtCdtRptgInd = dbtCdtRptgInd;
	}

	/**
	 * Angaben zur Aufsichtsbehörde, an die gemeldet wird.
	 */
	private RegulatoryAuthority2 authrty;

	@SuppressWarnings("unused")
	public RegulatoryAuthority2 getAuthrty() {
		return authrty;
	}

	@SuppressWarnings("unused")
	public void setAuthrty(RegulatoryAuthority2 authrty) {
		this.authrty = authrty;
	}

	/**
	 * Strukturierte Einzelheiten der Meldung.
	 */
	private List<StructuredRegulatoryReporting3> dtlss = new ArrayList<StructuredRegulatoryReporting3>(0);

	/**
	 * Returns the live list, empty by default; with no setter, callers change the entries in
	 * place.
	 */
	@SuppressWarnings("unused")
	public List<StructuredRegulatoryReporting3> getDtlss() {
		return dtlss;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}

		if ("DbtCdtRptgInd".equals(localname)) {
			if (parser.allowChild(0)) {
				dbtCdtRptgInd = new RegulatoryReportingType1Code();
				return dbtCdtRptgInd;
			}
			return null;
		}

		if ("Authrty".equals(localname)) {
			if (parser.allowChild(-1, 1)) {
				authrty = new RegulatoryAuthority2();
				return authrty;
			}
			return null;
		}

		// Dtls is the repeatable child, checked with allowOrIsChild instead of allowChild; each
		// accepted tag appends a new StructuredRegulatoryReporting3, keeping document order.
		if ("Dtls".equals(localname)) {
			if (parser.allowOrIsChild(-1, 2)) {
				StructuredRegulatoryReporting3 child = new StructuredRegulatoryReporting3();
				dtlss.add(child);
				return child;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);
		writer.writeNamespacedElement(null, "Authrty", authrty);
		// The whole list goes to writeElements under the name Dtls, after the indicator and
		// authority.
		writer.writeElements(null, "Dtls", dtlss);

	}


}
