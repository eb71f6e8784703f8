/*
 * Holds the group-level status of an earlier message: its message id and name id, an optional
 * transaction count, control sum and group status, and any number of status reason entries. While
 * parsing, createChild matches each child tag by local name in the parent's namespace, creates the
 * matching element, stores it in a field or appends it to stsRsnInfs, and hands it to the parser.
 * endElement then checks the mandatory part once the element closes. printValue writes everything
 * back in the same order as the position indices given to the parser.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * OriginalGroupInformation
 */
public class OriginalGroupInformationSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Has no setter, so it is set only by the two-argument constructor or while parsing. Together
   * with orgnlMsgNmId it makes up positions 0 and 1, which ends at the index endElement passes to
   * checkLastMandatory.
   */
  private Max35Text orgnlMsgId;

  private Max35Text orgnlMsgNmId;

  private Max15NumericText orgnlNbOfTxs;

  private DecimalNumber orgnlCtrlSum;

  private TransactionGroupStatusCodeSEPA grpSts;

  public Max35Text getOrgnlMsgId() {
    return orgnlMsgId;
  }

  public Max35Text getOrgnlMsgNmId() {
    return orgnlMsgNmId;
  }

  public Max15NumericText getOrgnlNbOfTxs() {
    return orgnlNbOfTxs;
  }

  public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
    this.orgnlNbOfTxs = orgnlNbOfTxs;
  }

  public DecimalNumber getOrgnlCtrlSum() {
    return orgnlCtrlSum;
  }

  public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
    this.orgnlCtrlSum = orgnlCtrlSum;
  }

  public TransactionGroupStatusCodeSEPA getGrpSts() {
    return grpSts;
  }

  public void setGrpSts(TransactionGroupStatusCodeSEPA grpSts) {
    this.grpSts = grpSts;
  }

  /**
   * Starts empty, and createChild appends one entry per StsRsnInf tag. The getter returns this
   * same list, so callers add entries to it directly.
   */
  private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);

  public List<StatusReasonInformationSEPA> getStsRsnInfs() {
    return stsRsnInfs;
  }

  public OriginalGroupInformationSEPA(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
    this.orgnlMsgId = orgnlMsgId;
    this.orgnlMsgNmId = orgnlMsgNmId;
  }

  public OriginalGroupInformationSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("OrgnlMsgId".equals(localName)) {
        if (!parser.allowChild(0)) {
          return null;
        }
        // The assignment stores the new element and returns it in one step, so the object the
        // parser receives is the one printValue later writes.
        return orgnlMsgId = new Max35Text();
      }
      if ("OrgnlMsgNmId".equals(localName)) {
        if (!parser.allowChild(1)) {
          return null;
        }
        return orgnlMsgNmId = new Max35Text();
      }
      if ("OrgnlNbOfTxs".equals(localName)) {
        if (!parser.allowChild(2)) {
          return null;
        }
        return orgnlNbOfTxs = new Max15NumericText();
      }
      if ("OrgnlCtrlSum".equals(localName)) {
        // The leading 1 is the index endElement passes to checkLastMandatory. The 3 is this tag's
        // position counting from zero in printValue's order.
        if (!parser.allowChild(1, 3)) {
          return null;
        }
        return orgnlCtrlSum = new DecimalNumber();
      }
      if ("GrpSts".equals(localName)) {
        if (!parser.allowChild(1, 4)) {
          return null;
        }
        return grpSts = new TransactionGroupStatusCodeSEPA();
      }
      if ("StsRsnInf".equals(localName)) {
        // This repeatable tag goes through allowOrIsChild, and each occurrence gets a fresh object
        // appended to stsRsnInfs, so three StsRsnInf tags yield a list of three.
        if (!parser.allowOrIsChild(1, 5)) {
          return null;
        }
        final StatusReasonInformationSEPA sepa = new StatusReasonInformationSEPA();
        stsRsnInfs.add(sepa);
        return sepa;
      }
    }
    // Tags from another namespace, or with a name not listed above, get null instead of a child.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
    writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
    writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
    writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
    writer.writeNamespacedElement(null, "GrpSts", grpSts);
    writer.writeElements(null, "StsRsnInf", stsRsnInfs);
  }

}
