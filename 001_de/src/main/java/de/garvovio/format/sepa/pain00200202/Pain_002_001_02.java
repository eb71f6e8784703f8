/*
 * Represents the root of a pain.002.001.02 status report: a group header, the original group
 * information with its status, and any number of per-transaction status entries. createChild
 * builds each child as its start tag is seen and adds TxInfAndSts entries to a list in document
 * order. printValue writes them back in that same order.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain_002_001_02 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "pain.002.001.02";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) { }

	private GroupHeaderSEPA grpHdr;

	public GroupHeaderSEPA getGrpHdr() { return grpHdr; }

	private OriginalGroupInformationSEPA orgnlGrpInfAndSts;

	public OriginalGroupInformationSEPA getOrgnlGrpInfAndSts() { return orgnlGrpInfAndSts; }

	/**
	 * Starts empty. getTxInfAndStss hands out this same list, so entries a caller adds to it are
	 * printed too.
	 */
	private List<PaymentTransactionInformationSEPA> txInfAndStss = new ArrayList<PaymentTransactionInformationSEPA>(0);

	public List<PaymentTransactionInformationSEPA> getTxInfAndStss() { return txInfAndStss; }

	public Pain_002_001_02(
		GroupHeaderSEPA grpHdr,
		OriginalGroupInformationSEPA orgnlGrpInfAndSts
	) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	public Pain_002_001_02() { }

	@Override
	protected BaseElement createChild(ElementParser e, String uri, String name, String qName) throws SAXException {
		if (e.isParentUri(uri)) {
			if ("GrpHdr".equals(name)) {
				if (!e.allowChild(0)) return null;
				return grpHdr = new GroupHeaderSEPA();
			}
			if ("OrgnlGrpInfAndSts".equals(name)) {
				if (!e.allowChild(1)) return null;
				return orgnlGrpInfAndSts = new OriginalGroupInformationSEPA();
			}
			if ("TxInfAndSts".equals(name)) {
				// The repeating child is checked with allowOrIsChild rather than allowChild. Every
				// accepted entry is appended, not assigned, so earlier entries are kept.
				if (!e.allowOrIsChild(2)) return null;
				PaymentTransactionInformationSEPA ret = new PaymentTransactionInformationSEPA();
				txInfAndStss.add(ret);
				return ret;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser e) throws SAXException {
		e.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "GrpHdr", grpHdr);
		w.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		w.writeElements(null, "TxInfAndSts", txInfAndStss);
	}
}
