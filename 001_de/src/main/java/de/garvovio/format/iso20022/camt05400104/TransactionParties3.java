/*
 * Holds the parties and accounts of one transaction as a parsed XML element and writes them back
 * out. During parsing, createChild matches each child element by its local name and asks the
 * parser to admit it with a position index. It then stores a fresh object in the matching field
 * and returns it so the parser can fill it. Eight single-valued children sit at indices 0 to 7,
 * and Prtry at index 8 may repeat into a list. printValue emits the same names in the same index
 * order, so reordering either method breaks the match between reading and writing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionParties3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Each single-valued child stays null until parsing or a setter fills it. A second matching
     * element during parsing replaces the earlier object.
     */
    private PartyIdentification43 initgPty;
    private PartyIdentification43 dbtr;
    private CashAccount24 dbtrAcct;
    private PartyIdentification43 ultmtDbtr;
    private PartyIdentification43 cdtr;
    private CashAccount24 cdtrAcct;
    private PartyIdentification43 ultmtCdtr;
    private PartyIdentification43 tradgPty;
    public PartyIdentification43 getInitgPty() {return initgPty;}
    public void setInitgPty(PartyIdentification43 initgPty) {
        this.initgPty = initgPty;
    }
    public PartyIdentification43 getDbtr() {return dbtr;}
    public void setDbtr(PartyIdentification43 dbtr) {
        this.dbtr = dbtr;
    }
    public CashAccount24 getDbtrAcct() {return dbtrAcct;}
    public void setDbtrAcct(CashAccount24 dbtrAcct) {
        this.dbtrAcct = dbtrAcct;
    }
    public PartyIdentification43 getUltmtDbtr() {return ultmtDbtr;}
    public void setUltmtDbtr(PartyIdentification43 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }
    public PartyIdentification43 getCdtr() {return cdtr;}
    public void setCdtr(PartyIdentification43 cdtr) {
        this.cdtr = cdtr;
    }
    public CashAccount24 getCdtrAcct() {return cdtrAcct;}
    public void setCdtrAcct(CashAccount24 cdtrAcct) {
        this.cdtrAcct = cdtrAcct;
    }
    public PartyIdentification43 getUltmtCdtr() {return ultmtCdtr;}
    public void setUltmtCdtr(PartyIdentification43 ultmtCdtr) {
        this.ultmtCdtr = ultmtCdtr;
    }
    public PartyIdentification43 getTradgPty() {return tradgPty;}
    public void setTradgPty(PartyIdentification43 tradgPty) {
        this.tradgPty = tradgPty;
    }
    /**
     * Starts empty, and the getter returns this list itself, so callers add or remove Prtry
     * entries on the same list. Each parsed Prtry is appended in document order.
     */
    private List<ProprietaryParty3> prtrys = new ArrayList<ProprietaryParty3>(0);
    public List<ProprietaryParty3> getPrtrys() {
        return prtrys;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
            throws SAXException {
        // When the parser's isParentUri check fails for the child's namespace, the method returns
        // null before any name is compared.
        if (!parser.isParentUri(namespaceURI)) { return null; }
        // InitgPty is the only child admitted by a single-index allowChild call. Every later child
        // passes -1 and its position.
        if ("InitgPty".equals(localName) && parser.allowChild(0)) {
			initgPty = new PartyIdentification43();
			return initgPty;
		}
        if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
			dbtr = new PartyIdentification43();
			return dbtr;
		}
        if ("DbtrAcct".equals(localName) && parser.allowChild(-1, 2)) {
			dbtrAcct = new CashAccount24();
			return dbtrAcct;
		}
        if ("UltmtDbtr".equals(localName) && parser.allowChild(-1, 3)) {
			ultmtDbtr = new PartyIdentification43();
			return ultmtDbtr;
		}
        if ("Cdtr".equals(localName) && parser.allowChild(-1, 4)) {
			cdtr = new PartyIdentification43();
			return cdtr;
		}
        if ("CdtrAcct".equals(localName) && parser.allowChild(-1, 5)) {
			cdtrAcct = new CashAccount24();
			return cdtrAcct;
		}
        if ("UltmtCdtr".equals(localName) && parser.allowChild(-1, 6)) {
			ultmtCdtr = new PartyIdentification43();
			return ultmtCdtr;
		}
        if ("TradgPty".equals(localName) && parser.allowChild(-1, 7)) {
			tradgPty = new PartyIdentification43();
			return tradgPty;
		}
        // Prtry alone uses allowOrIsChild and appends instead of assigning, so several Prtry
        // elements each get their own ProprietaryParty3.
        if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 8)) {
            ProprietaryParty3 prtry = new ProprietaryParty3();
            prtrys.add(prtry);
            return prtry;
        }
        // Unknown names, and names the parser refuses at this point, fall through to null.
        return null;
    }


    /**
     * Writes each child under its element name with a null namespace argument, in the index order
     * used by createChild. The Prtry list goes through writeElements last.
     */
    @Override
    protected void printValue(XmlWriter xml) {
        xml.writeNamespacedElement(null, "InitgPty", initgPty);
        xml.writeNamespacedElement(null, "Dbtr", dbtr);
        xml.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
        xml.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        xml.writeNamespacedElement(null, "Cdtr", cdtr);
        xml.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
        xml.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        xml.writeNamespacedElement(null, "TradgPty", tradgPty);
        xml.writeElements(null, "Prtry", prtrys);
    }


}
