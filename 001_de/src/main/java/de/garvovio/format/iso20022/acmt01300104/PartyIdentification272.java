package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
      <PtyId>
         <Nm>STRING: 1..140</Nm>
   
         <PstlAdr>
            <AdrTp>
               <Cd>AddressType2Code: 1..1</Cd>
            <CareOf>STRING: 1..140</CareOf>
            <Dept>STRING: 1..70</Dept>
            <SubDept>STRING: 1..70</SubDept>
            <StrtNm>STRING: 1..140</StrtNm>
            <BldgNb>STRING: 1..16</BldgNb>
            <BldgNm>STRING: 1..140</BldgNm>
            <Flr>STRING: 1..70</Flr>
            <UnitNb>STRING: 1..16</UnitNb>
            <PstBx>STRING: 1..16</PstBx>
            <Room>STRING: 1..70</Room>
            <PstCd>STRING: 1..16</PstCd>
            <TwnNm>STRING: 1..140</TwnNm>
            <TwnLctnNm>STRING: 1..140</TwnLctnNm>
            <DstrctNm>STRING: 1..140</DstrctNm>
            <CtrySubDvsn>STRING: 1..35</CtrySubDvsn>
            <Ctry>CountryCode: 1..1</Ctry>
            <AdrLine>STRING: 1..70</AdrLine>
   
         <Id>
            <OrgId>
               <BIC>BICIdentifier: 1..1</BIC>
   
               <Othr>
                  <Id>STRING: 1..35</Id>
   
            <PrvtId>
               <DtAndPlcOfBirth>
                  <BirthDt>ISODate: 1..1</BirthDt>
                  <PrvcOfBirth>STRING: 1..35</PrvcOfBirth>
                  <CityOfBirth>STRING: 1..35</CityOfBirth>
                  <CtryOfBirth>CountryCode: 1..1</CtryOfBirth>
   
               <Othr>
                  <Id>STRING: 1..35</Id>
                  <SchmeNm>
                     <Cd>ExternalPersonIdentification1Code: 1..1</Cd>
            
                  <Issr>STRING: 1..35</Issr>
                  <SchmeNm>
                     <Prtry>STRING: 1..35</Prtry>
   
         <CtryOfRes>CountryCode: 1..1</CtryOfRes>
         <CtctDtls>
            <Nm>STRING: 1..140</Nm>   
   
            <Othr>
               <ChanlTp>STRING: 1..4</ChanlTp>
               <Id>STRING: 1..128</Id>
 */
public class PartyIdentification272 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max140Text nm;
  public Max140Text getNm() {
    return nm;
  }
  public void setNm(Max140Text nm) {
    this.nm = nm;
  }
  private PostalAddress27 pstlAdr;
  public PostalAddress27 getPstlAdr() {
    return pstlAdr;
  }
  public void setPstlAdr(PostalAddress27 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }
  /**
   * Party52Choice wraps either OrgId or PrvtId, and only one of them is printed.
   */
  private Party52Choice id;
  public Party52Choice getId() {
    return id;
  }
  public void setId(Party52Choice id) {
    this.id = id;
  }
  private CountryCode ctryOfRes;
  public CountryCode getCtryOfRes() {
    return ctryOfRes;
  }
  public void setCtryOfRes(CountryCode ctryOfRes) {
    this.ctryOfRes = ctryOfRes;
  }
  private Contact13 ctctDtls;
  public Contact13 getCtctDtls() {
    return ctctDtls;
  }
  public void setCtctDtls(Contact13 ctctDtls) {
    this.ctctDtls = ctctDtls;
  }

  public PartyIdentification272() {
    super();
  }
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Nm uses the one-argument form at position 0. The later children pass -1 together with
      // their own position, 1 to 4.
      if ("Nm".equals(tag) && parser.allowChild(0)) {
        nm = new Max140Text();
        return nm;
      }
      if ("PstlAdr".equals(tag) && parser.allowChild(-1, 1)) {
        pstlAdr = new PostalAddress27();
        return pstlAdr;
      }
      if ("Id".equals(tag) && parser.allowChild(-1, 2)) {
        id = new Party52Choice();
        return id;
      }
      if ("CtryOfRes".equals(tag) && parser.allowChild(-1, 3)) {
        ctryOfRes = new CountryCode();
        return ctryOfRes;
      }
      if ("CtctDtls".equals(tag) && parser.allowChild(-1, 4)) {
        ctctDtls = new Contact13();
        return ctctDtls;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter printer) {
    // The output order must follow positions 0 to 4 from createChild: Nm, PstlAdr, Id, CtryOfRes,
    // CtctDtls.
    printer.writeNamespacedElement(null, "Nm", nm);
    printer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    printer.writeNamespacedElement(null, "Id", id);
    printer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
    printer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
  }
}
