/*
 * Describes one reversed transaction: optional identifiers, the original amount, the charge
 * bearer, a reason, the original transaction reference and supplementary data. Three fields have
 * setters, and the other five come only through the five-argument constructor or parsing.
 * createChild maps each of the eight child tags to a field and passes a position to allowChild.
 * endElement passes 7, the position of SplmtryData, and printValue writes the eight children in
 * index order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PaymentTransaction42BG
 */
public class PaymentTransaction42BG extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35TextSWIFT rvslId;
	private Max35TextSWIFT orgnlInstrId;
	private Max35TextSWIFT orgnlEndToEndId;
	private EuroAmount11Dgts orgnlInstdAmt;
	private ChargeBearerType1CodeSLEV chrgBr;
	private PaymentReversalReason7BG rvslRsnInf;
	private OriginalTransactionReference16BG orgnlTxRef;
	private SupplementaryData1BG splmtryData;

	public Max35TextSWIFT getRvslId() {
		return this.rvslId;
	}
	public void setRvslId(final Max35TextSWIFT rvslId) {
		this.rvslId = rvslId;
	}
	public Max35TextSWIFT getOrgnlInstrId() {
		return this.orgnlInstrId;
	}
	public void setOrgnlInstrId(final Max35TextSWIFT orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}
	public Max35TextSWIFT getOrgnlEndToEndId() {
		return this.orgnlEndToEndId;
	}
	public EuroAmount11Dgts getOrgnlInstdAmt() {
		return this.orgnlInstdAmt;
	}
	public ChargeBearerType1CodeSLEV getChrgBr() {
		return this.chrgBr;
	}
	public PaymentReversalReason7BG getRvslRsnInf() {
		return this.rvslRsnInf;
	}
	public void setRvslRsnInf(final PaymentReversalReason7BG rvslRsnInf) {
		this.rvslRsnInf = rvslRsnInf;
	}
	public OriginalTransactionReference16BG getOrgnlTxRef() {
		return this.orgnlTxRef;
	}
	public SupplementaryData1BG getSplmtryData() {
		return this.splmtryData;
	}

	/**
	 * Takes the five fields that have no setters; RvslId, OrgnlInstrId and RvslRsnInf stay null
	 * until their setters are called or parsing fills them.
	 */
	public PaymentTransaction42BG(final Max35TextSWIFT orgnlEndToEndId, final EuroAmount11Dgts orgnlInstdAmt, final ChargeBearerType1CodeSLEV chrgBr, final OriginalTransactionReference16BG orgnlTxRef, final SupplementaryData1BG splmtryData) {
		this.orgnlEndToEndId = orgnlEndToEndId;
		this.orgnlInstdAmt = orgnlInstdAmt;
		this.chrgBr = chrgBr;
		this.orgnlTxRef = orgnlTxRef;
		this.splmtryData = splmtryData;
	}

	public PaymentTransaction42BG() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indices follow the print order, from RvslId at 0 through SplmtryData at 7.
			if ("RvslId".equals(localName) && parser.allowChild(0)) return this.rvslId = new Max35TextSWIFT();
			// OrgnlInstrId and OrgnlEndToEndId use the two-argument form, with -1 and 1 and with
			// -1 and 2, where most other tags pass a single index.
			if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 1)) return this.orgnlInstrId = new Max35TextSWIFT();
			if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 2)) return this.orgnlEndToEndId = new Max35TextSWIFT();
			if ("OrgnlInstdAmt".equals(localName) && parser.allowChild(3)) return this.orgnlInstdAmt = new EuroAmount11Dgts();
			if ("ChrgBr".equals(localName) && parser.allowChild(4)) return this.chrgBr = new ChargeBearerType1CodeSLEV();
			if ("RvslRsnInf".equals(localName) && parser.allowChild(5)) return this.rvslRsnInf = new PaymentReversalReason7BG();
			// OrgnlTxRef passes the pair 4 and 6, so the call names ChrgBr's position 4 as well as
			// its own position 6.
			if ("OrgnlTxRef".equals(localName) && parser.allowChild(4, 6)) return this.orgnlTxRef = new OriginalTransactionReference16BG();
			if ("SplmtryData".equals(localName) && parser.allowChild(7)) return this.splmtryData = new SupplementaryData1BG();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passing 7 points the closing check at SplmtryData, the last child.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// The writing order matches the allowChild indices 0 to 7, so printed output lists the
		// children in the order createChild numbers them.
		writer.writeNamespacedElement(null, "RvslId", this.rvslId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", this.orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", this.orgnlEndToEndId);
		writer.writeNamespacedElement(null, "OrgnlInstdAmt", this.orgnlInstdAmt);
		writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
		writer.writeNamespacedElement(null, "RvslRsnInf", this.rvslRsnInf);
		writer.writeNamespacedElement(null, "OrgnlTxRef", this.orgnlTxRef);
		writer.writeNamespacedElement(null, "SplmtryData", this.splmtryData);
	}
}
