/*
 * Holds eight single fields, InitgPty through TradgPty, plus a list of ProprietaryParty2 Prtry
 * entries. Six of the single fields are PartyIdentification32, and DbtrAcct and CdtrAcct are
 * CashAccount16. createChild assigns each parsed child to its field by element name at positions 0
 * to 8, and printValue writes them back in that order. The single fields have setters, while the
 * list is reached only through getPrtrys. No endElement override is present.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionParty2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Six fields share PartyIdentification32, so only the element name checked in createChild
	 * keeps them apart.
	 */
	private PartyIdentification32 initgPty;
	public PartyIdentification32 getInitgPty() {
		return initgPty;
	}
	public void setInitgPty(PartyIdentification32 initgPty) {
		this.initgPty = initgPty;
	}

	private PartyIdentification32 dbtr;
	public PartyIdentification32 getDbtr() {
		return dbtr;
	}
	public void setDbtr(PartyIdentification32 dbtr) {
		this.dbtr = dbtr;
	}

	private CashAccount16 dbtrAcct;
	public CashAccount16 getDbtrAcct() {
		return dbtrAcct;
	}
	public void setDbtrAcct(CashAccount16 dbtrAcct) {
		this.dbtrAcct = dbtrAcct;
	}

	private PartyIdentification32 ultmtDbtr;
	public PartyIdentification32 getUltmtDbtr() {
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification32 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	private PartyIdentification32 cdtr;
	public PartyIdentification32 getCdtr() {
		return cdtr;
	}
	public void setCdtr(PartyIdentification32 cdtr) {
		this.cdtr = cdtr;
	}

	private CashAccount16 cdtrAcct;
	public CashAccount16 getCdtrAcct() {
		return cdtrAcct;
	}
	public void setCdtrAcct(CashAccount16 cdtrAcct) {
		this.cdtrAcct = cdtrAcct;
	}

	private PartyIdentification32 ultmtCdtr;
	public PartyIdentification32 getUltmtCdtr() {
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentification32 ultmtCdtr) {
		this.ultmtCdtr = ultmtCdtr;
	}

	private PartyIdentification32 tradgPty;
	public PartyIdentification32 getTradgPty() {
		return tradgPty;
	}
	public void setTradgPty(PartyIdentification32 tradgPty) {
		this.tradgPty = tradgPty;
	}

	/**
	 * Empty at construction and has no setter; getPrtrys hands out this same list, which parsing
	 * also appends to.
	 */
	private java.util.List<ProprietaryParty2> prtrys = new java.util.ArrayList<ProprietaryParty2>(0);
	public java.util.List<ProprietaryParty2> getPrtrys() {
		return prtrys;
	}

	public TransactionParty2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// InitgPty alone uses allowChild(0); Dbtr through TradgPty pass -1 with positions 1 to
			// 7.
			if("InitgPty".equals(localName) && parser.allowChild(0)) {
				return initgPty = new PartyIdentification32();
			} else if("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
				return dbtr = new PartyIdentification32();
			} else if("DbtrAcct".equals(localName) && parser.allowChild(-1, 2)) {
				return dbtrAcct = new CashAccount16();
			} else if("UltmtDbtr".equals(localName) && parser.allowChild(-1, 3)) {
				return ultmtDbtr = new PartyIdentification32();
			} else if("Cdtr".equals(localName) && parser.allowChild(-1, 4)) {
				return cdtr = new PartyIdentification32();
			} else if("CdtrAcct".equals(localName) && parser.allowChild(-1, 5)) {
				return cdtrAcct = new CashAccount16();
			} else if("UltmtCdtr".equals(localName) && parser.allowChild(-1, 6)) {
				return ultmtCdtr = new PartyIdentification32();
			} else if("TradgPty".equals(localName) && parser.allowChild(-1, 7)) {
				return tradgPty = new PartyIdentification32();
			} else if("Prtry".equals(localName) && parser.allowOrIsChild(-1, 8)) {
				ProprietaryParty2 result = new ProprietaryParty2();
				prtrys.add(result);
				return result;
			}
		}
		// Returned for unknown names, other namespaces, or when the parser's allowChild or
		// allowOrIsChild call returns false.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Write order matches positions 0 to 8 in createChild, with the Prtry list last, so output
		// parses back into the same fields.
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "TradgPty", tradgPty);
		writer.writeElements(null, "Prtry", prtrys);
	}
}
