/*
 * Transaction record with eleven child slots, indexed 0 to 10 in parsing. createChild maps each
 * tag name to its field and slot index, endElement passes 10, the last index, to
 * checkLastMandatory, and printValue writes the fields in the same order. The constructor fills
 * eight of the slots; UltmtCdtr, UltmtDbtr and RmtInf are set only through their setters or by
 * parsing.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformation13BG extends BaseElement
{
private static final long serialVersionUID = 1L;
private PaymentIdentification1BG pmtId;
public PaymentIdentification1BG getPmtId() {return pmtId;}
private EuroAmount11Dgts instdAmt;
public EuroAmount11Dgts getInstdAmt() {return instdAmt;}
private DirectDebitTransaction7BG drctDbtTx;
public DirectDebitTransaction7BG getDrctDbtTx() {return drctDbtTx;}
private PartyIdentification43UCdtr ultmtCdtr;
/**
 * UltmtCdtr, UltmtDbtr and RmtInf are the only fields here with setters, and they are also the
 * three missing from the full constructor.
 */
public PartyIdentification43UCdtr getUltmtCdtr() {return ultmtCdtr;} public void setUltmtCdtr(PartyIdentification43UCdtr ultmtCdtr) {this.ultmtCdtr = ultmtCdtr;}
private BranchAndFinancialInstitutionIdentification5BICFIOrOther dbtrAgt;
public BranchAndFinancialInstitutionIdentification5BICFIOrOther getDbtrAgt() {return dbtrAgt;}
private PartyIdentification43Dbtr dbtr;
public PartyIdentification43Dbtr getDbtr() {return dbtr;}
private CashAccountIBANOnly dbtrAcct;
public CashAccountIBANOnly getDbtrAcct() {return dbtrAcct;}
private PartyIdentification43UDbtr ultmtDbtr;
public PartyIdentification43UDbtr getUltmtDbtr() {return ultmtDbtr; } public void setUltmtDbtr(PartyIdentification43UDbtr ultmtDbtr) {this.ultmtDbtr = ultmtDbtr;}
private Purpose2ChoiceBG purp;
public Purpose2ChoiceBG getPurp() {return purp;}
private RemittanceInformation7BG rmtInf;
public RemittanceInformation7BG getRmtInf() {return rmtInf; } public void setRmtInf(RemittanceInformation7BG rmtInf) {this.rmtInf = rmtInf; }
private SupplementaryData1BG splmtryData;
public SupplementaryData1BG getSplmtryData() {return splmtryData;}

/**
 * The three fields left out of this constructor stay null until the matching setter is called.
 */
public DirectDebitTransactionInformation13BG(PaymentIdentification1BG pmtId, EuroAmount11Dgts instdAmt, DirectDebitTransaction7BG drctDbtTx, BranchAndFinancialInstitutionIdentification5BICFIOrOther dbtrAgt, PartyIdentification43Dbtr dbtr, CashAccountIBANOnly dbtrAcct, Purpose2ChoiceBG purp, SupplementaryData1BG splmtryData) {
  this.pmtId=pmtId;
  this.instdAmt=instdAmt;
  this.drctDbtTx=drctDbtTx;
  this.dbtrAgt=dbtrAgt;
  this.dbtr=dbtr;
  this.dbtrAcct=dbtrAcct;
  this.purp=purp;
  this.splmtryData=splmtryData;
}
public DirectDebitTransactionInformation13BG() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  // Slot indices run PmtId 0, InstdAmt 1, DrctDbtTx 2, UltmtCdtr 3, DbtrAgt 4, Dbtr 5, DbtrAcct 6,
  // UltmtDbtr 7, Purp 8, RmtInf 9 and SplmtryData 10. This matches the order in printValue.
  if (parser.isParentUri(uri)) {
    if ("PmtId".equals(localName) && parser.allowChild(0)) {
      pmtId=new PaymentIdentification1BG();
      return pmtId;
    }
    if ("InstdAmt".equals(localName) && parser.allowChild(1)) {
      instdAmt=new EuroAmount11Dgts();
      return instdAmt;
    }
    if ("DrctDbtTx".equals(localName) && parser.allowChild(2)) {
      drctDbtTx=new DirectDebitTransaction7BG();
      return drctDbtTx;
    }
    if ("UltmtCdtr".equals(localName) && parser.allowChild(3)) {
      ultmtCdtr = new PartyIdentification43UCdtr();
      return ultmtCdtr;
    }
    // The two-argument form pairs slot 4 with slot 2, which steps over slot 3, the UltmtCdtr slot.
    if ("DbtrAgt".equals(localName) && parser.allowChild(2, 4)) {
      dbtrAgt=new BranchAndFinancialInstitutionIdentification5BICFIOrOther();
      return dbtrAgt;
    }
    if ("Dbtr".equals(localName) && parser.allowChild(5)) {
      dbtr=new PartyIdentification43Dbtr();
      return dbtr;
    }
    if ("DbtrAcct".equals(localName) && parser.allowChild(6)) {
      dbtrAcct=new CashAccountIBANOnly();
      return dbtrAcct;
    }
    if ("UltmtDbtr".equals(localName) && parser.allowChild(7)) {
      ultmtDbtr = new PartyIdentification43UDbtr();
      return ultmtDbtr;
    }
    // Same pattern as DbtrAgt: slot 8 is paired with slot 6, stepping over slot 7, the UltmtDbtr
    // slot.
    if ("Purp".equals(localName) && parser.allowChild(6, 8)) {
      purp=new Purpose2ChoiceBG();
      return purp;
    }
    if ("RmtInf".equals(localName) && parser.allowChild(9)) {
      rmtInf = new RemittanceInformation7BG();
      return rmtInf;
    }
    // Slot 10 is paired with slot 8, stepping over slot 9, the RmtInf slot.
    if ("SplmtryData".equals(localName) && parser.allowChild(8, 10)) {
      splmtryData=new SupplementaryData1BG();
      return splmtryData;
    }
  }
  return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
  // 10 is the highest slot index used in createChild.
  parser.checkLastMandatory(10);
}
@Override
protected void printValue(XmlWriter writer) {
  // The order of these calls sets the order of the child elements in the output. Reordering them
  // would break agreement with the slot numbers used in parsing.
  writer.writeNamespacedElement(null, "PmtId", pmtId);
  writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
  writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
  writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
  writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
  writer.writeNamespacedElement(null, "Dbtr", dbtr);
  writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
  writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
  writer.writeNamespacedElement(null, "Purp", purp);
  writer.writeNamespacedElement(null, "RmtInf", rmtInf);
  writer.writeNamespacedElement(null, "SplmtryData", splmtryData);
}
}
