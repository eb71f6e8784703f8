package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * UnderlyingTransaction14.<br />
 * <p>
 * <center>
 * <table>
 * <tr>
 * <td align="center" height="20" bgcolor="#dddddd">Message Item</td>
 * <td align="center" height="20" bgcolor="#dddddd">Mult.</td>
 * <td align="center" height="20" bgcolor="#dddddd">XML Tag</td>
 * </tr>
 * <tr>
 * <td height="20">Information on the original group header</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;OrgnlGrpInfAndSts&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Information on the original payment information group</td>
 * <td height="20">[0..n]</td>
 * <td height="20">&lt;OrgnlPmtInfAndSts&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Information on the original payment transactions</td>
 * <td height="20">[0..n]</td>
 * <td height="20">&lt;TxInfAndSts&gt</td>
 * </tr>
 * </table>
 * </center>
 */
public class UnderlyingTransaction14 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Information on the original group header <OrgnlGrpInfAndSts>
	 */
	private OriginalGroupHeader5 orgnlGrpInfAndSts;

	public OriginalGroupHeader5 getOrgnlGrpInfAndSts() {
		return orgnlGrpInfAndSts;
	}

	public void setOrgnlGrpInfAndSts(OriginalGroupHeader5 orgnlGrpInfAndSts) {
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	/**
	 * Information on the original payment information group <OrgnlPmtInfAndSts>
	 */
	private List<OriginalPaymentInstruction17> orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInstruction17>(0);

	public List<OriginalPaymentInstruction17> getOrgnlPmtInfAndStss() {
		// Returns the list itself. With no setter, adding through this list is the only way to
		// fill it outside parsing.
		return orgnlPmtInfAndStss;
	}

	/**
	 * Information on the original payment transactions <TxInfAndSts>
	 */
	private List<PaymentTransaction67> txInfAndStss = new ArrayList<PaymentTransaction67>(0);

	public List<PaymentTransaction67> getTxInfAndStss() {
		return txInfAndStss;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri,	String localName, String name) throws SAXException {
		if (ep.isParentUri(uri)) {
			// Index 0 is the single group header. Indexes 1 and 2 are the two repeating lists,
			// matching the write order in printValue.
			if ("OrgnlGrpInfAndSts".equals(localName) && ep.allowChild(0)) {
				return orgnlGrpInfAndSts = new OriginalGroupHeader5();
			}
			// allowOrIsChild is used only for the two [0..n] children. The single header uses
			// allowChild.
			if ("OrgnlPmtInfAndSts".equals(localName) && ep.allowOrIsChild(-1, 1)) {
				OriginalPaymentInstruction17 orgnlPmtInfAndSts = new OriginalPaymentInstruction17();
				// Each parsed entry is appended before it is returned, so list order is document
				// order.
				orgnlPmtInfAndStss.add(orgnlPmtInfAndSts);
				return orgnlPmtInfAndSts;
			}
			if ("TxInfAndSts".equals(localName) && ep.allowOrIsChild(-1, 2)) {
				PaymentTransaction67 txInfAndSts = new PaymentTransaction67();
				txInfAndStss.add(txInfAndSts);
				return txInfAndSts;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		// Both lists start empty with capacity 0, and writeElements receives them even when empty.
		xw.writeElements(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
		xw.writeElements(null, "TxInfAndSts", txInfAndStss);
	}
}
