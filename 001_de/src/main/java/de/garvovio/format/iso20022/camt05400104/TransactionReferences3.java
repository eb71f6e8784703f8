/*
 * Holds the set of reference identifiers for one transaction as a parsed XML element and writes
 * them back. Thirteen text children of type Max35Text occupy position indices 0 to 12. Repeated
 * Prtry children at index 13 collect into a list of ProprietaryReference1. createChild matches a
 * child by local name, asks the parser to admit it at its index, stores a new object and returns
 * it for filling. printValue writes the children in that same index order, so both methods must
 * change together when a child is added or moved.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionReferences3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Each reference field stays null until a setter or parsing assigns it. Parsing a second
     * element of the same name replaces the earlier object.
     */
    private Max35Text msgId;
    private Max35Text acctSvcrRef;
    private Max35Text pmtInfId;
    private Max35Text instrId;
    private Max35Text endToEndId;
    private Max35Text txId;
    private Max35Text mndtId;
    private Max35Text chqNb;
    private Max35Text clrSysRef;
    private Max35Text acctOwnrTxId;
    private Max35Text acctSvcrTxId;
    private Max35Text mktInfrstrctrTxId;
    private Max35Text prcgId;
    public Max35Text getMsgId() {return msgId;}
    public void setMsgId(Max35Text msgId) {
        this.msgId = msgId;
    }
    public Max35Text getAcctSvcrRef() {return acctSvcrRef;}
    public void setAcctSvcrRef(Max35Text acctSvcrRef) {
        this.acctSvcrRef = acctSvcrRef;
    }
    public Max35Text getPmtInfId() {return pmtInfId;}
    public void setPmtInfId(Max35Text pmtInfId) {
        this.pmtInfId = pmtInfId;
    }
    public Max35Text getInstrId() {return instrId;}
    public void setInstrId(Max35Text instrId) {
        this.instrId = instrId;
    }
    public Max35Text getEndToEndId() {return endToEndId;}
    public void setEndToEndId(Max35Text endToEndId) {
        this.endToEndId = endToEndId;
    }
    public Max35Text getTxId() {return txId;}
    public void setTxId(Max35Text txId) {
        this.txId = txId;
    }
    public Max35Text getMndtId() {return mndtId;}
    public void setMndtId(Max35Text mndtId) {
        this.mndtId = mndtId;
    }
    public Max35Text getChqNb() {return chqNb;}
    public void setChqNb(Max35Text chqNb) {
        this.chqNb = chqNb;
    }
    public Max35Text getClrSysRef() {return clrSysRef;}
    public void setClrSysRef(Max35Text clrSysRef) {
        this.clrSysRef = clrSysRef;
    }
    public Max35Text getAcctOwnrTxId() {return acctOwnrTxId;}
    public void setAcctOwnrTxId(Max35Text acctOwnrTxId) {
        this.acctOwnrTxId = acctOwnrTxId;
    }
    public Max35Text getAcctSvcrTxId() {return acctSvcrTxId;}
    public void setAcctSvcrTxId(Max35Text acctSvcrTxId) {
        this.acctSvcrTxId = acctSvcrTxId;
    }
    public Max35Text getMktInfrstrctrTxId() {return mktInfrstrctrTxId;}
    public void setMktInfrstrctrTxId(Max35Text mktInfrstrctrTxId) {
        this.mktInfrstrctrTxId = mktInfrstrctrTxId;
    }
    public Max35Text getPrcgId() {return prcgId;}
    public void setPrcgId(Max35Text prcgId) {
        this.prcgId = prcgId;
    }
    /**
     * Starts empty, and the getter returns this list itself. Entries added there are printed in
     * list order, after PrcgId.
     */
    private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>(0);
    public List<ProprietaryReference1> getPrtrys() {
        return prtrys;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
            throws SAXException {
        // A child whose namespace fails the parser's isParentUri check gets null before any name
        // is compared.
        if (!parser.isParentUri(namespaceURI)) { return null; }
        // MsgId, at index 0, is the only child admitted by a single-index allowChild call. Every
        // later child passes -1 and its position.
        if ("MsgId".equals(localName) && parser.allowChild(0)) {
			msgId = new Max35Text();
			return msgId;
		}
        if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1)) {
			acctSvcrRef = new Max35Text();
			return acctSvcrRef;
		}
        if ("PmtInfId".equals(localName) && parser.allowChild(-1, 2)) {
			pmtInfId = new Max35Text();
			return pmtInfId;
		}
        if ("InstrId".equals(localName) && parser.allowChild(-1, 3)) {
			instrId = new Max35Text();
			return instrId;
		}
        if ("EndToEndId".equals(localName) && parser.allowChild(-1, 4)) {
			endToEndId = new Max35Text();
			return endToEndId;
		}
        // Indices follow declaration order: TxId is the sixth child, so its index is 5. Inserting
        // a new child here means renumbering all the children that follow it.
        if ("TxId".equals(localName) && parser.allowChild(-1, 5)) {
			txId = new Max35Text();
			return txId;
		}
        if ("MndtId".equals(localName) && parser.allowChild(-1, 6)) {
			mndtId = new Max35Text();
			return mndtId;
		}
        if ("ChqNb".equals(localName) && parser.allowChild(-1, 7)) {
			chqNb = new Max35Text();
			return chqNb;
		}
        if ("ClrSysRef".equals(localName) && parser.allowChild(-1, 8)) {
			clrSysRef = new Max35Text();
			return clrSysRef;
		}
        if ("AcctOwnrTxId".equals(localName) && parser.allowChild(-1, 9)) {
			acctOwnrTxId = new Max35Text();
			return acctOwnrTxId;
		}
        if ("AcctSvcrTxId".equals(localName) && parser.allowChild(-1, 10)) {
			acctSvcrTxId = new Max35Text();
			return acctSvcrTxId;
		}
        if ("MktInfrstrctrTxId".equals(localName) && parser.allowChild(-1, 11)) {
			mktInfrstrctrTxId = new Max35Text();
			return mktInfrstrctrTxId;
		}
        if ("PrcgId".equals(localName) && parser.allowChild(-1, 12)) {
			prcgId = new Max35Text();
			return prcgId;
		}
        // Prtry is the one repeatable child. allowOrIsChild admits it, and each occurrence appends
        // a new ProprietaryReference1.
        if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 13)) {
            ProprietaryReference1 prtry = new ProprietaryReference1();
            prtrys.add(prtry);
            return prtry;
        }
        // Unknown names, and names the parser refuses at this point, fall through to null.
        return null;
    }


    /**
     * Writes every field under its element name with a null namespace argument, mirroring the
     * index order of createChild. Prtry entries follow last through writeElements.
     */
    @Override
    protected void printValue(XmlWriter xml) {
        xml.writeNamespacedElement(null, "MsgId", msgId);
        xml.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
        xml.writeNamespacedElement(null, "PmtInfId", pmtInfId);
        xml.writeNamespacedElement(null, "InstrId", instrId);
        xml.writeNamespacedElement(null, "EndToEndId", endToEndId);
        xml.writeNamespacedElement(null, "TxId", txId);
        xml.writeNamespacedElement(null, "MndtId", mndtId);
        xml.writeNamespacedElement(null, "ChqNb", chqNb);
        xml.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
        xml.writeNamespacedElement(null, "AcctOwnrTxId", acctOwnrTxId);
        xml.writeNamespacedElement(null, "AcctSvcrTxId", acctSvcrTxId);
        xml.writeNamespacedElement(null, "MktInfrstrctrTxId", mktInfrstrctrTxId);
        xml.writeNamespacedElement(null, "PrcgId", prcgId);
        xml.writeElements(null, "Prtry", prtrys);
    }


}
