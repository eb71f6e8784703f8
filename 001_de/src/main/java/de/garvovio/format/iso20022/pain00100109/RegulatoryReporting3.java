/*
 * Carries a reporting indicator code, an authority and a list of detail entries. createChild maps
 * DbtCdtRptgInd, Authrty and Dtls to positions 0, 1 and 2, and printValue writes them in that
 * order. The indicator is a RegulatoryReportingType1Code, which rejects any value outside its
 * fixed set when its element ends.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RegulatoryReporting3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private RegulatoryReportingType1Code dbtCdtRptgInd;
	public RegulatoryReportingType1Code getDbtCdtRptgInd() { return dbtCdtRptgInd; }
	public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) { this.dbtCdtRptgInd = dbtCdtRptgInd; }
	private RegulatoryAuthority2 authrty;
	public RegulatoryAuthority2 getAuthrty() { return authrty; }
	public void setAuthrty(RegulatoryAuthority2 authrty) { this.authrty = authrty; }
	/**
	 * getDtlss returns this list itself, so it is both where parsed Dtls entries land and where
	 * callers add entries for output.
	 */
	private List<StructuredRegulatoryReporting3> dtlss = new ArrayList<StructuredRegulatoryReporting3>(0);
	public List<StructuredRegulatoryReporting3> getDtlss() { return dtlss; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		if ("DbtCdtRptgInd".equals(name) && parser.allowChild(0)) return dbtCdtRptgInd = new RegulatoryReportingType1Code();
		if ("Authrty".equals(name) && parser.allowChild(-1, 1)) return authrty = new RegulatoryAuthority2();
		// Every Dtls element appends a new entry instead of replacing one, so repeats accumulate
		// in input order.
		if ("Dtls".equals(name) && parser.allowOrIsChild(-1, 2)) { StructuredRegulatoryReporting3 n = new StructuredRegulatoryReporting3(); dtlss.add(n); return n; }
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);
		writer.writeNamespacedElement(null, "Authrty", authrty);
		writer.writeElements(null, "Dtls", dtlss);
	}
}
