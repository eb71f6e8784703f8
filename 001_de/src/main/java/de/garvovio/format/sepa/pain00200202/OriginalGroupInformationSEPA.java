/*
 * Element holding a two-way choice (OrgnlMsgId or NtwkFileNm) followed by OrgnlMsgNmId, GrpSts and
 * a list of StsRsnInf entries. Parsing routes each child name through createChild into its field,
 * and the choice is created after the nested C1's matches test accepts the name. printValue writes
 * the same children back in that order. Only grpSts has a setter; reasons are added through the
 * list that getStsRsnInfs returns.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalGroupInformationSEPA extends NamespacedElement {
  private static final long serialVersionUID = 1L;

  @Override
  public String name() {
    return "OriginalGroupInformationSEPA";
  }

  @Override
  protected void addNamespaceDecls(XmlWriter w) { /* do nothing */  }

  /**
   * Holds whichever of OrgnlMsgId or NtwkFileNm was chosen, keyed by that name; both alternatives
   * share child index 0.
   */
  public static class OriginalGroupInformationSEPA_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected OriginalGroupInformationSEPA_C1(String name, BaseElement value) {
      super(name, value);
    }

    public RestrictedIdentification1 getOrgnlMsgId() {
      return get(RestrictedIdentification1.class, "OrgnlMsgId");
    }
    public static OriginalGroupInformationSEPA_C1 fromOrgnlMsgId(
        RestrictedIdentification1 value) {
      return new OriginalGroupInformationSEPA_C1("OrgnlMsgId", value);
    }
    public Max35Text getNtwkFileNm() {
      return get(Max35Text.class, "NtwkFileNm");
    }
    public static OriginalGroupInformationSEPA_C1 fromNtwkFileNm(
        Max35Text value) {
      return new OriginalGroupInformationSEPA_C1("NtwkFileNm", value);
    }


    public OriginalGroupInformationSEPA_C1() {
      super();
    }

    /**
     * Lets the outer createChild recognise both alternative names without a C1 instance.
     */
    static boolean matches(ElementParser parser, String uri,
        String local) {

      if(parser.isParentUri(uri)) {
        if ("OrgnlMsgId".equals(local)) {
          return true;
        }
        if ("NtwkFileNm".equals(local)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
      if(parser.isParentUri(uri)) {
        if ("OrgnlMsgId".equals(local) && parser.allowChild(0)) {
          return setElement(local, new RestrictedIdentification1());
        }
        if ("NtwkFileNm".equals(local) && parser.allowChild(0)) {
          return setElement(local, new Max35Text());
        }
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private OriginalGroupInformationSEPA_C1 choice1;
  public OriginalGroupInformationSEPA_C1 getChoice1() { return choice1; }

  private Max35Text orgnlMsgNmId;
  public Max35Text getOrgnlMsgNmId() {
    return orgnlMsgNmId;
  }

  private TransactionGroupStatus1CodeSEPA grpSts;
  public TransactionGroupStatus1CodeSEPA getGrpSts() {
    return grpSts;
  }

  public void setGrpSts(TransactionGroupStatus1CodeSEPA grpSts) {
    this.grpSts = grpSts;
  }

  /**
   * Starts empty with capacity 0. The getter returns this list itself, so callers add reasons to
   * it directly.
   */
  private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
  public List<StatusReasonInformationSEPA> getStsRsnInfs() { return stsRsnInfs; }


  public OriginalGroupInformationSEPA(OriginalGroupInformationSEPA_C1 choice1, Max35Text orgnlMsgNmId) {
    super();
    this.choice1 = choice1;
    this.orgnlMsgNmId = orgnlMsgNmId;
  }

  public OriginalGroupInformationSEPA() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String local, String raw) throws SAXException {

    // Indices 1, 2 and 3 passed to the parser follow the order that printValue writes:
    // OrgnlMsgNmId, GrpSts, then StsRsnInf. The choice holds index 0.
    if(parser.isParentUri(uri)) {
      if ("OrgnlMsgNmId".equals(local) && parser.allowChild(1)) {
        orgnlMsgNmId = new Max35Text();
        return orgnlMsgNmId;
      }
      if ("GrpSts".equals(local) && parser.allowChild(2)) {
        grpSts = new TransactionGroupStatus1CodeSEPA();
        return grpSts;
      }
      // allowOrIsChild(1, 3) is the only call given two indices, and StsRsnInf is the only
      // repeatable child: each accepted element is appended to stsRsnInfs rather than replacing a
      // field.
      if ("StsRsnInf".equals(local) && parser.allowOrIsChild(1, 3)) {
        StatusReasonInformationSEPA e = new StatusReasonInformationSEPA();
        stsRsnInfs.add(e);
        return e;
      }

    }
    // The choice names are checked after the direct names. The two sets do not overlap, so this
    // order does not change which branch accepts a name.
    if(OriginalGroupInformationSEPA_C1.matches(parser, uri, local) && parser.allowChild(0)) {
      choice1 = new OriginalGroupInformationSEPA_C1();
      return choice1;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is OrgnlMsgNmId, the second value the full constructor requires along with the
    // choice.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w) {
    // Writes the choice first, then each field in index order. choice1 must be set, because it is
    // dereferenced without a check.
    choice1.printValue(w);
    w.writeElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
    w.writeElement(null, "GrpSts", grpSts);
    w.writeElements(null, "StsRsnInf", stsRsnInfs);
  }

}
