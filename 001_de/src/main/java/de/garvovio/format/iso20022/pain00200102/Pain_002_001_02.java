/*
 * Models the root element of a pain.002.001.02 message: a group header, the original group
 * information with its status, and any number of transaction status entries. The parser fills
 * these through createChild at slots 0, 1 and 2, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain_002_001_02 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override public String name() {
		return "pain.002.001.02";
	}

	@Override protected void addNamespaceDecls(XmlWriter writer) {
	}

	private GroupHeader5 grpHdr;

	public GroupHeader5 getGrpHdr() {
		return grpHdr;
	}

	private OriginalGroupInformation1 orgnlGrpInfAndSts;

	public OriginalGroupInformation1 getOrgnlGrpInfAndSts() {
		return orgnlGrpInfAndSts;
	}

	/* minOccurs=0 maxOccurs=unlimited */
	private List<PaymentTransactionInformation1> txInfAndStss = new ArrayList<PaymentTransactionInformation1>(0);

	/**
	 * Returns the field itself rather than a copy, so changes made by the caller alter what
	 * printValue writes.
	 */
	public List<PaymentTransactionInformation1> getTxInfAndStss() {
		return txInfAndStss;
	}

	public Pain_002_001_02(GroupHeader5 grpHdr, OriginalGroupInformation1 orgnlGrpInfAndSts) {
		super();
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	public Pain_002_001_02() {
		super();
	}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0))
				return grpHdr = new GroupHeader5();
			if ("OrgnlGrpInfAndSts".equals(localName) && parser.allowChild(1))
				return orgnlGrpInfAndSts = new OriginalGroupInformation1();
			// Each TxInfAndSts tag appends a new entry, so the list keeps document order. This is
			// the only slot collected into a list, and the only one checked with allowOrIsChild.
			if ("TxInfAndSts".equals(localName) && parser.allowOrIsChild(2)) {
				PaymentTransactionInformation1 element = new PaymentTransactionInformation1();
				txInfAndStss.add(element);
				return element;
			}
		}
		return null;
	}

	/**
	 * Passes slot 1 to the end check, so the transaction list at slot 2 may stay empty.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		writer.writeElements(null, "TxInfAndSts", txInfAndStss);
	}
}
