/*
 * Element made of references, Fr, an account servicer, repeatable AcctId entries, OrgId, and
 * repeatable signatures and supplementary data. createChild builds the field object for each child
 * name, assigning single fields and appending to lists for repeating ones, and returns it.
 * printValue writes all of them back in the same fixed order. The constructor sets three of the
 * fields; Fr is set through setFr and list entries are added to the lists the getters return.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountRequestRejectionV02 extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  private References6 refs;
  
  public References6 getRefs()
  {
    return refs;
  }
  
  private OrganisationIdentification8 fr;
  
  public OrganisationIdentification8 getFr()
  {
    return fr;
  }
  
  public void setFr(OrganisationIdentification8 fr)
  {
    this.fr = fr;
  }

  private BranchAndFinancialInstitutionIdentification5 acctSvcrId;
  
  public BranchAndFinancialInstitutionIdentification5 getAcctSvcrId()
  {
    return acctSvcrId;
  }

  /**
   * The list getters return these fields themselves, so adding to the returned list is how entries
   * are added outside parsing; each list starts empty.
   */
  private List<AccountForAction1> acctIds=new ArrayList<AccountForAction1>(0);
  
  public List<AccountForAction1> getAcctIds()
  {
    return acctIds;
  }

  private OrganisationIdentification8 orgId;

  public OrganisationIdentification8 getOrgId()
  {
    return orgId;
  }
  
  private List<PartyAndSignature2> dgtlSgntrs=new ArrayList<PartyAndSignature2>(0);
  
  public List<PartyAndSignature2> getDgtlSgntrs()
  {
    return dgtlSgntrs;
  }

  private List<SupplementaryData1> splmtryDatas=new ArrayList<SupplementaryData1>(0);
  
  public List<SupplementaryData1> getSplmtryDatas()
  {
    return splmtryDatas;
  }
  
  public AccountRequestRejectionV02(References6 refs,
      BranchAndFinancialInstitutionIdentification5 acctSvcrId,
      OrganisationIdentification8 orgId)
  {
    this.refs=refs;
    this.acctSvcrId=acctSvcrId;
    this.orgId=orgId;
  }
  
  public AccountRequestRejectionV02()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // The single number, or the second of two, is the child's position in output order: Refs 0, Fr
    // 1, AcctSvcrId 2, AcctId 3, OrgId 4, DgtlSgntr 5, SplmtryData 6.
    if (parser.isParentUri(uri)) {
      if ("Refs".equals(localName) && parser.allowChild(0)) {
        return (refs=new References6());
      }
      if ("Fr".equals(localName) && parser.allowChild(1)) {
        fr=new OrganisationIdentification8();
        return fr;
      }
      if ("AcctSvcrId".equals(localName) && parser.allowChild(0,2)) {
        return (acctSvcrId=new BranchAndFinancialInstitutionIdentification5());
      }
      // Repeating children use allowOrIsChild and append a new entry on each match, so three
      // AcctId elements in a row add three AccountForAction1 objects in document order.
      if ("AcctId".equals(localName) && parser.allowOrIsChild(3)) {
        AccountForAction1 rv=new AccountForAction1();
        acctIds.add(rv);
        return rv;
      }
      if ("OrgId".equals(localName) && parser.allowChild(2,4)) {
        return (orgId=new OrganisationIdentification8());
      }
      if ("DgtlSgntr".equals(localName) && parser.allowOrIsChild(5)) {
        PartyAndSignature2 rv=new PartyAndSignature2();
        dgtlSgntrs.add(rv);
        return rv;
      }
      if ("SplmtryData".equals(localName) && parser.allowOrIsChild(4,6)) {
        SupplementaryData1 rv=new SupplementaryData1();
        splmtryDatas.add(rv);
        return rv;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 4 is the ordinal OrgId uses in createChild.
    parser.checkLastMandatory(4);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
      out.writeNamespacedElement(null,"Refs",refs);
      out.writeNamespacedElement(null,"Fr",fr);
      out.writeNamespacedElement(null,"AcctSvcrId",acctSvcrId);
      out.writeElements(null,"AcctId",acctIds);
      out.writeNamespacedElement(null,"OrgId",orgId);
      out.writeElements(null,"DgtlSgntr",dgtlSgntrs);
      out.writeElements(null,"SplmtryData",splmtryDatas);
  }
}
