package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * TaxParty2.<br />
 * <p>
 * <center>
 * <table>
 * <tr>
 * <td align="center" height="20" bgcolor="#dddddd">Message Item</td>
 * <td align="center" height="20" bgcolor="#dddddd">Mult.</td>
 * <td align="center" height="20" bgcolor="#dddddd">XML Tag</td>
 * </tr>
 * <tr>
 * <td height="20">Tax identification</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;TaxId&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Registration identification</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;RegnId&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Tax payer type</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;TaxTp&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Authorisation</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Authstn&gt</td>
 * </tr>
 * </table>
 * </center>
 */
public class TaxParty2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Tax identification <TaxId>
	 */
	private Max35Text taxId;

	public Max35Text getTaxId() {
		return taxId;
	}

	public void setTaxId(Max35Text taxId) {
		this.taxId = taxId;
	}

	/**
	 * Registration identification <RegnId>
	 */
	private Max35Text regnId;

	public Max35Text getRegnId() {
		return regnId;
	}

	public void setRegnId(Max35Text regnId) {
		this.regnId = regnId;
	}

	/**
	 * Tax payer type <TaxTp>
	 */
	private Max35Text taxTp;

	public Max35Text getTaxTp() {
		return taxTp;
	}

	public void setTaxTp(Max35Text taxTp) {
		this.taxTp = taxTp;
	}

	/**
	 * Authorisation <Authstn>
	 */
	private TaxAuthorisation1 authstn;

	public TaxAuthorisation1 getAuthstn() {
		return authstn;
	}

	public void setAuthstn(TaxAuthorisation1 authstn) {
		this.authstn = authstn;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri,	String localName, String name) throws SAXException {
		// Only children in the parent's namespace are matched. Any other name or namespace falls
		// through to null.
		if (ep.isParentUri(uri)) {
			// The indexes passed to allowChild run 0 to 3 in the order the tags are written in
			// printValue. Keep both in step when adding or moving a child.
			if ("TaxId".equals(localName) && ep.allowChild(0)) {
				// The new child is stored in its field before it is returned, so the parser fills
				// the field in place.
				return taxId = new Max35Text();
			}
			if ("RegnId".equals(localName) && ep.allowChild(-1, 1)) {
				return regnId = new Max35Text();
			}
			if ("TaxTp".equals(localName) && ep.allowChild(-1, 2)) {
				return taxTp = new Max35Text();
			}
			if ("Authstn".equals(localName) && ep.allowChild(-1, 3)) {
				return authstn = new TaxAuthorisation1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// All four children are [0..1], so any of these fields may still be null here.
		xw.writeElement(null, "TaxId", taxId);
		xw.writeElement(null, "RegnId", regnId);
		xw.writeElement(null, "TaxTp", taxTp);
		xw.writeElement(null, "Authstn", authstn);
	}
}
