package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/** Set of elements used to provide the reference(s) of the underlying transaction. */
public class TransactionReferences6 extends BaseElement
  
{
  private static final long serialVersionUID = 1L;

  /** Point to point reference, as assigned by the instructing party, and sent to the next party in the chain to unambiguously identify the message. */
  private Max35Text msgId;

  public Max35Text getMsgId() { return msgId; }

  /**
   * Setters store the given object as is, so later changes to that object show up in this element.
   */
  public void setMsgId(Max35Text value) { msgId = value; }

  /** Unique reference, as assigned by the account servicing institution, to unambiguously identify the message received. */
  private Max35Text acctSvcrRef;

  public Max35Text getAcctSvcrRef() { return acctSvcrRef; }

  public void setAcctSvcrRef(Max35Text value) { acctSvcrRef = value; }

  /** Unique identification, as assigned by a sending party, to unambiguously identify a payment information group within the message. */
  private Max35Text pmtInfId;

  public Max35Text getPmtInfId() { return pmtInfId; }

  public void setPmtInfId(Max35Text value) { pmtInfId = value; }

  /** Unique identification, as assigned by an instructing party for an instructed party, to unambiguously identify the instruction. */
  private Max35Text instrId;

  public Max35Text getInstrId() { return instrId; }

  public void setInstrId(Max35Text value) { instrId = value; }

  /** Unique identification, as assigned by the initiating party, to unambiguously identify the transaction. This identification is passed on, unchanged, throughout the entire end-to-end chain. */
  private Max35Text endToEndId;

  public Max35Text getEndToEndId() { return endToEndId; }

  public void setEndToEndId(Max35Text value) { endToEndId = value; }

  /** Universally unique identifier to provide an end-to-end reference of a payment transaction. */
  private UUIDv4Identifier uETR;

  public UUIDv4Identifier getUETR() { return uETR; }

  public void setUETR(UUIDv4Identifier value) { uETR = value; }

  /** Unique identification, as assigned by the first instructing agent, to unambiguously identify the transaction that is passed on, unchanged, throughout the entire interbank chain. */
  private Max35Text txId;

  public Max35Text getTxId() { return txId; }

  public void setTxId(Max35Text value) { txId = value; }

  /** Unique identification of the mandate, as assigned by the creditor, to unambiguously identify the mandate. */
  private Max35Text mndtId;

  public Max35Text getMndtId() { return mndtId; }

  public void setMndtId(Max35Text value) { mndtId = value; }

  /** Number of the cheque. */
  private Max35Text chqNb;

  public Max35Text getChqNb() { return chqNb; }

  public void setChqNb(Max35Text value) { chqNb = value; }

  /** Reference assigned by the clearing system. */
  private Max35Text clrSysRef;

  public Max35Text getClrSysRef() { return clrSysRef; }

  public void setClrSysRef(Max35Text value) { clrSysRef = value; }

  /** Unique identification, as assigned by the account owner, to unambiguously identify the transaction. */
  private Max35Text acctOwnrTxId;

  public Max35Text getAcctOwnrTxId() { return acctOwnrTxId; }

  public void setAcctOwnrTxId(Max35Text value) { acctOwnrTxId = value; }

  /** Unique identification, as assigned by the account servicing institution, to unambiguously identify the transaction. */
  private Max35Text acctSvcrTxId;

  public Max35Text getAcctSvcrTxId() { return acctSvcrTxId; }

  public void setAcctSvcrTxId(Max35Text value) { acctSvcrTxId = value; }

  /** Unique identification, as assigned by the market infrastructure, to unambiguously identify the transaction. */
  private Max35Text mktInfrstrctrTxId;

  public Max35Text getMktInfrstrctrTxId() { return mktInfrstrctrTxId; }

  public void setMktInfrstrctrTxId(Max35Text value) { mktInfrstrctrTxId = value; }

  /** Processing identification of the transaction. */
  private Max35Text prcgId;

  public Max35Text getPrcgId() { return prcgId; }

  public void setPrcgId(Max35Text value) { prcgId = value; }

  /** Unique reference, as assigned by a specific identification scheme, to unambiguously identify the referred transaction. */
  private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>(0);

  /**
   * Returns the list itself, not a copy; it is never null, starts empty, and parsed Prtry entries
   * are appended to it, so callers add references through it.
   */
  public List<ProprietaryReference1> getPrtrys() { return prtrys; }

  public TransactionReferences6() 
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException 
  {
    if (parser.isParentUri(parentUri))
    {
      // MsgId is checked at position 0; every later element passes -1 and its position, 1 to 14,
      // in the sequence. These positions follow the same order as printValue, so a new element
      // needs a matching place in both.
      if ("MsgId".equals(localName) && parser.allowChild(0)) return msgId = new Max35Text();
      if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1,1)) return acctSvcrRef = new Max35Text();
      if ("PmtInfId".equals(localName) && parser.allowChild(-1,2)) return pmtInfId = new Max35Text();
      if ("InstrId".equals(localName) && parser.allowChild(-1,3)) return instrId = new Max35Text();
      if ("EndToEndId".equals(localName) && parser.allowChild(-1,4)) return endToEndId = new Max35Text();
      if ("UETR".equals(localName) && parser.allowChild(-1,5)) return uETR = new UUIDv4Identifier();
      if ("TxId".equals(localName) && parser.allowChild(-1,6)) return txId = new Max35Text();
      if ("MndtId".equals(localName) && parser.allowChild(-1,7)) return mndtId = new Max35Text();
      if ("ChqNb".equals(localName) && parser.allowChild(-1,8)) return chqNb = new Max35Text();
      if ("ClrSysRef".equals(localName) && parser.allowChild(-1,9)) return clrSysRef = new Max35Text();
      if ("AcctOwnrTxId".equals(localName) && parser.allowChild(-1,10)) return acctOwnrTxId = new Max35Text();
      if ("AcctSvcrTxId".equals(localName) && parser.allowChild(-1,11)) return acctSvcrTxId = new Max35Text();
      if ("MktInfrstrctrTxId".equals(localName) && parser.allowChild(-1,12)) return mktInfrstrctrTxId = new Max35Text();
      if ("PrcgId".equals(localName) && parser.allowChild(-1,13)) return prcgId = new Max35Text();
      // Prtry can repeat: each occurrence appends a new ProprietaryReference1 to prtrys and uses
      // allowOrIsChild, where the single elements use allowChild.
      if ("Prtry".equals(localName) && parser.allowOrIsChild(-1,14)) { ProprietaryReference1 newValue = new ProprietaryReference1(); prtrys.add(newValue); return newValue; }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    
        // Write order is the sequence order used when parsing; reordering these calls changes the
        // element order in the written XML. Every field except prtrys may still be null here.
        writer.writeNamespacedElement(null, "MsgId", msgId);
          
        writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
          
        writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
          
        writer.writeNamespacedElement(null, "InstrId", instrId);
          
        writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
          
        writer.writeNamespacedElement(null, "UETR", uETR);
          
        writer.writeNamespacedElement(null, "TxId", txId);
          
        writer.writeNamespacedElement(null, "MndtId", mndtId);
          
        writer.writeNamespacedElement(null, "ChqNb", chqNb);
          
        writer.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
          
        writer.writeNamespacedElement(null, "AcctOwnrTxId", acctOwnrTxId);
          
        writer.writeNamespacedElement(null, "AcctSvcrTxId", acctSvcrTxId);
          
        writer.writeNamespacedElement(null, "MktInfrstrctrTxId", mktInfrstrctrTxId);
          
        writer.writeNamespacedElement(null, "PrcgId", prcgId);
          
        // prtrys is written last, after PrcgId, matching its position 14 in createChild.
        writer.writeElements(null, "Prtry", prtrys);
          
  }
}
