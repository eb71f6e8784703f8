/*
 * Holds the optional parties and accounts of one transaction, six party choices, two cash accounts
 * and a repeatable list of proprietary parties, and converts them between XML and objects. The
 * parser calls createChild once per child element; an accepted name gets a new Party40Choice,
 * CashAccount38 or ProprietaryParty5 that is stored in its field or appended to prtrys and
 * returned to the caller. printValue writes the same slots back in schema sequence order, so the
 * two methods must list the elements identically.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         <pre>
 * &lt;complexType name="TransactionParties6"&gt;
 * &lt;sequence&gt;
 * &lt;element name="InitgPty" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Dbtr" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="DbtrAcct" 
 * 			type="camt05200108:CashAccount38" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="UltmtDbtr" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Cdtr" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="CdtrAcct" 
 * 			type="camt05200108:CashAccount38" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="UltmtCdtr" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="TradgPty" 
 * 			type="camt05200108:Party40Choice" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Prtry" 
 * 			type="camt05200108:ProprietaryParty5" 
 * 			minOccurs="0" 
 * 			maxOccurs="unbounded"&gt;&lt;/element&gt;
 * &lt;/sequence&gt;
 * &lt;/complexType&gt;
 *          </pre>
 * 
 */
public class TransactionParties6 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 *         <pre>
	 * &lt;element name="InitgPty" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice initgPty;

	/**
	 * Null until an InitgPty is read or set; every single-valued getter in this class works the
	 * same way.
	 */
	public Party40Choice getInitgPty() {
		return initgPty;
	}

	public void setInitgPty(Party40Choice initgPty) {
		this.initgPty = initgPty;
	}

	/**
	 *         <pre>
	 * &lt;element name="Dbtr" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice dbtr;

	public Party40Choice getDbtr() {
		return dbtr;
	}

	public void setDbtr(Party40Choice dbtr) {
		this.dbtr = dbtr;
	}

	/**
	 *         <pre>
	 * &lt;element name="DbtrAcct" 
	 * 				type="camt05200108:CashAccount38" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private CashAccount38 dbtrAcct;

	public CashAccount38 getDbtrAcct() {
		return dbtrAcct;
	}

	/**
	 * The debtor account slot takes a CashAccount38, not a party choice. Null is stored as is,
	 * like every setter here.
	 */
	public void setDbtrAcct(CashAccount38 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}

	/**
	 *         <pre>
	 * &lt;element name="UltmtDbtr" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice ultmtDbtr;

	public Party40Choice getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr(Party40Choice ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	/**
	 *         <pre>
	 * &lt;element name="Cdtr" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice cdtr;

	public Party40Choice getCdtr() {
		return cdtr;
	}

	public void setCdtr(Party40Choice cdtr) {
		this.cdtr = cdtr;
	}

	/**
	 *         <pre>
	 * &lt;element name="CdtrAcct" 
	 * 				type="camt05200108:CashAccount38" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private CashAccount38 cdtrAcct;

	public CashAccount38 getCdtrAcct() {
		return cdtrAcct;
	}

	public void setCdtrAcct(CashAccount38 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	/**
	 *         <pre>
	 * &lt;element name="UltmtCdtr" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice ultmtCdtr;

	public Party40Choice getUltmtCdtr() {
		return ultmtCdtr;
	}

	public void setUltmtCdtr(Party40Choice ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	/**
	 *         <pre>
	 * &lt;element name="TradgPty" 
	 * 				type="camt05200108:Party40Choice" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Party40Choice tradgPty;

	public Party40Choice getTradgPty() {
		return tradgPty;
	}

	public void setTradgPty(Party40Choice tradgPty) {
		this.tradgPty = tradgPty;
	}

	/**
	 *         <pre>
	 * &lt;element name="Prtry" 
	 * 				type="camt05200108:ProprietaryParty5" 
	 * 				minOccurs="0" 
	 * 				maxOccurs="unbounded"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private List<ProprietaryParty5> prtrys = new ArrayList<ProprietaryParty5>(0);

	/**
	 * Returns the list field itself, which is never null and is empty at start. Callers add
	 * proprietary parties here, and parsing appends to the same list.
	 */
	public List<ProprietaryParty5> getPrtrys() {
		return this.prtrys;
	}

	/**
	 * Indexes follow the class's sequence: 0 InitgPty, 1 Dbtr, 2 DbtrAcct, 3 UltmtDbtr, 4 Cdtr, 5
	 * CdtrAcct, 6 UltmtCdtr, 7 TradgPty, 8 Prtry. Only InitgPty uses allowChild(0); all later ones
	 * pass -1 before their index.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String qName) throws SAXException {
		BaseElement child;
		// A child in another namespace returns null without any name check.
		if (parser.isParentUri(uri)) {
			if ("InitgPty".equals(name) && parser.allowChild(0)) {
				// Storing and returning one instance means the parser fills the same object that
				// the getter later returns.
				child = initgPty = new Party40Choice();
			} else if ("Dbtr".equals(name) && parser.allowChild(-1, 1)) {
				child = dbtr = new Party40Choice();
			} else if ("DbtrAcct".equals(name) && parser.allowChild(-1, 2)) {
				child = dbtrAcct = new CashAccount38();
			} else if ("UltmtDbtr".equals(name) && parser.allowChild(-1, 3)) {
				child = ultmtDbtr = new Party40Choice();
			} else if ("Cdtr".equals(name) && parser.allowChild(-1, 4)) {
				child = cdtr = new Party40Choice();
			} else if ("CdtrAcct".equals(name) && parser.allowChild(-1, 5)) {
				child = cdtrAcct = new CashAccount38();
			} else if ("UltmtCdtr".equals(name) && parser.allowChild(-1, 6)) {
				child = ultmtCdtr = new Party40Choice();
			} else if ("TradgPty".equals(name) && parser.allowChild(-1, 7)) {
				child = tradgPty = new Party40Choice();
			} else if ("Prtry".equals(name) && parser.allowOrIsChild(-1, 8)) {
				// Prtry, tested with allowOrIsChild, is appended rather than assigned, so repeated
				// Prtry elements accumulate in document order.
				child = new ProprietaryParty5();
				this.prtrys.add((ProprietaryParty5) child);
			} else {
				// Also reached when a known name's position is rejected; for example, a Cdtr for
				// which allowChild(-1, 4) is false matches no later branch.
				child = null;
			}
		} else {
			child = null;
		}
		return child;
	}

	/**
	 * The write order equals indexes 0 to 8 in createChild, with the debtor side before the
	 * creditor side. Adding an element means inserting it at the same position in both methods.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "TradgPty", tradgPty);
		// Proprietary parties are written last, after TradgPty, as index 8 requires.
		writer.writeElements(null, "Prtry", prtrys);
	}

}
