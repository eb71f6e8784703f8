/*
 * Holds a referred document's type, number, related date and any number of line details, read from
 * XML child by child and written back in a fixed order. createChild maps each child name to its
 * field, passing positions 0 to 3 that follow the order in which printValue writes Tp, Nb, RltdDt
 * and then every LineDtls entry.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private ReferredDocumentType4 tp;
	public ReferredDocumentType4 getTp() { return tp; }
	public void setTp(ReferredDocumentType4 tp) { this.tp = tp; }
	private Max35Text nb;
	public Max35Text getNb() { return nb; }
	public void setNb(Max35Text nb) { this.nb = nb; }
	private ISODate rltdDt;
	public ISODate getRltdDt() { return rltdDt; }
	public void setRltdDt(ISODate rltdDt) { this.rltdDt = rltdDt; }
	/**
	 * Starts empty and getLineDtlss returns this list itself, so callers build output by adding to
	 * it; there is no setter.
	 */
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);
	public List<DocumentLineInformation1> getLineDtlss() { return lineDtlss; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		if ("Tp".equals(name) && parser.allowChild(0)) return tp = new ReferredDocumentType4();
		if ("Nb".equals(name) && parser.allowChild(-1, 1)) return nb = new Max35Text();
		if ("RltdDt".equals(name) && parser.allowChild(-1, 2)) return rltdDt = new ISODate();
		// Each LineDtls occurrence appends a fresh element, so three in the input give a list of
		// three in document order.
		if ("LineDtls".equals(name) && parser.allowOrIsChild(-1, 3)) { DocumentLineInformation1 n = new DocumentLineInformation1(); lineDtlss.add(n); return n; }
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
		writer.writeElements(null, "LineDtls", lineDtlss);
	}
}
