package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;FinancialInstitutionIdentification8&quot;</i>
 * </ul>
 */
public class FinancialInstitutionIdentification8 extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * All children are optional: there is no endElement check, every field has a setter, and the
   * implicit no-argument constructor is the only one.
   */
  private BICFIIdentifier bICFI;
  private ClearingSystemMemberIdentification2 clrSysMmbId;
  private Max140Text nm;
  private PostalAddress6 pstlAdr;
  private GenericFinancialIdentification1 othr;


  /**
   * 
   * @return {@link #bICFI}
   */
  public BICFIIdentifier getBICFI() {
    return bICFI;
  }


  /**
   * 
   * @param bICFI
   *          {@link #bICFI}
   */
  public void setBICFI(BICFIIdentifier bICFI) {
    this.bICFI = bICFI;
  }


  /**
   * 
   * @return {@link #clrSysMmbId}
   */
  public ClearingSystemMemberIdentification2 getClrSysMmbId() {
    return clrSysMmbId;
  }


  /**
   * 
   * @param clrSysMmbId
   *          {@link #clrSysMmbId}
   */
  public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
    this.clrSysMmbId = clrSysMmbId;
  }


  /**
   * 
   * @return {@link #nm}
   */
  public Max140Text getNm() {
    return nm;
  }


  /**
   * 
   * @param nm
   *          {@link #nm}
   */
  public void setNm(Max140Text nm) {
    this.nm = nm;
  }


  /**
   * 
   * @return {@link #pstlAdr}
   */
  public PostalAddress6 getPstlAdr() {
    return pstlAdr;
  }


  /**
   * 
   * @param pstlAdr
   *          {@link #pstlAdr}
   */
  public void setPstlAdr(PostalAddress6 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }


  /**
   * 
   * @return {@link #othr}
   */
  public GenericFinancialIdentification1 getOthr() {
    return othr;
  }


  /**
   * 
   * @param othr
   *          {@link #othr}
   */
  public void setOthr(GenericFinancialIdentification1 othr) {
    this.othr = othr;
  }


  /**
   * 
   * @param parser
   *          the parser which triggered this call back
   * @param uri
   *          the URI of the parsed element
   * @param localName
   *          the parsed element name
   * @param qName
   *          the qualified name of the element (not used)
   * @return the element just created or <code>null</code>
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#createChild(ElementParser, String, String, String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Any other namespace or name yields null.
    if (parser.isParentUri(uri)) {
      // Indices follow document order, from BICFI 0 to Othr 4, as printValue writes them. BICFI
      // passes its index alone, while the rest pass -1 first. Each field is set before the child
      // is returned, so the getter sees the parsed content.
      if (("BICFI".equals(localName)) && (parser.allowChild(0)))
        return bICFI = new BICFIIdentifier();
      if (("ClrSysMmbId".equals(localName)) && (parser.allowChild(-1, 1)))
        return clrSysMmbId = new ClearingSystemMemberIdentification2();
      if (("Nm".equals(localName)) && (parser.allowChild(-1, 2)))
        return nm = new Max140Text();
      if (("PstlAdr".equals(localName)) && (parser.allowChild(-1, 3)))
        return pstlAdr = new PostalAddress6();
      if (("Othr".equals(localName)) && (parser.allowChild(-1, 4)))
        return othr = new GenericFinancialIdentification1();
    }
    return null;
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // The order of these calls fixes the output order and must match the indices in createChild.
    writer.writeNamespacedElement(null, "BICFI", bICFI);
    writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    writer.writeNamespacedElement(null, "Othr", othr);
  }


}
