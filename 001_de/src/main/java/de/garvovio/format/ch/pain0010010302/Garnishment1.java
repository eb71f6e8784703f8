package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Tp is the required first child. It can only be given through the constructor or by parsing,
 * because it has no setter.
 */
public class Garnishment1
  extends BaseElement
{  

  private static final long serialVersionUID = 1L;
  private GarnishmentType1 tp;

  public GarnishmentType1 getTp() {
    return this.tp;
  }

  private PartyIdentification43 grnshee;

  public PartyIdentification43 getGrnshee() {
    return this.grnshee;
  }

  public void setGrnshee(PartyIdentification43 grnshee)
  {
    this.grnshee = grnshee;
  }
  private PartyIdentification43 grnshmtAdmstr;

  public PartyIdentification43 getGrnshmtAdmstr() {
    return this.grnshmtAdmstr;
  }

  public void setGrnshmtAdmstr(PartyIdentification43 grnshmtAdmstr)
  {
    this.grnshmtAdmstr = grnshmtAdmstr;
  }
  private Max140Text refNb;

  public Max140Text getRefNb() {
    return this.refNb;
  }

  public void setRefNb(Max140Text refNb)
  {
    this.refNb = refNb;
  }
  private ISODate dt;

  public ISODate getDt() {
    return this.dt;
  }

  public void setDt(ISODate dt)
  {
    this.dt = dt;
  }
  private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

  public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
    return this.rmtdAmt;
  }

  public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt)
  {
    this.rmtdAmt = rmtdAmt;
  }
  private TrueFalseIndicator fmlyMdclInsrncInd;

  public TrueFalseIndicator getFmlyMdclInsrncInd() {
    return this.fmlyMdclInsrncInd;
  }

  public void setFmlyMdclInsrncInd(TrueFalseIndicator fmlyMdclInsrncInd)
  {
    this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
  }
  private TrueFalseIndicator mplyeeTermntnInd;

  public TrueFalseIndicator getMplyeeTermntnInd() {
    return this.mplyeeTermntnInd;
  }

  public void setMplyeeTermntnInd(TrueFalseIndicator mplyeeTermntnInd)
  {
    this.mplyeeTermntnInd = mplyeeTermntnInd;
  }

  /**
   * Use this constructor when building a message. The no-argument form leaves tp null and is meant
   * for the parser to fill.
   */
  public Garnishment1(GarnishmentType1 tp)
  {
    this.tp = tp;
  }

  public Garnishment1()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
    if (parser.isParentUri(parentUri)) 
    {
      // Tp alone uses slot 0, and Grnshee uses slot 1. The remaining optional children pass 0 plus
      // their position 2 to 7.
      if ("Tp".equals(name) && parser.allowChild(0))
      {
        return this.tp = new GarnishmentType1();
      }
      
      if ("Grnshee".equals(name) && parser.allowChild(1))
      {
        return this.grnshee = new PartyIdentification43();
      }
      
      if ("GrnshmtAdmstr".equals(name) && parser.allowChild(0, 2))
      {
        return this.grnshmtAdmstr = new PartyIdentification43();
      }
      
      if ("RefNb".equals(name) && parser.allowChild(0, 3))
      {
        return this.refNb = new Max140Text();
      }
      
      if ("Dt".equals(name) && parser.allowChild(0, 4))
      {
        return this.dt = new ISODate();
      }
      
      if ("RmtdAmt".equals(name) && parser.allowChild(0, 5))
      {
        return this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
      }
      
      if ("FmlyMdclInsrncInd".equals(name) && parser.allowChild(0, 6))
      {
        return this.fmlyMdclInsrncInd = new TrueFalseIndicator();
      }
      
      if ("MplyeeTermntnInd".equals(name) && parser.allowChild(0, 7))
      {
        return this.mplyeeTermntnInd = new TrueFalseIndicator();
      }
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Checked when the element closes, so a Garnishment without its Tp child is rejected here
    // rather than while the children are read.
    parser.checkLastMandatory(0);
  }

  /**
   * Output order must match the order of the createChild branches above.
   */
  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Tp" , this.tp);
    out.writeNamespacedElement(null, "Grnshee" , this.grnshee);
    out.writeNamespacedElement(null, "GrnshmtAdmstr" , this.grnshmtAdmstr);
    out.writeNamespacedElement(null, "RefNb" , this.refNb);
    out.writeNamespacedElement(null, "Dt" , this.dt);
    out.writeNamespacedElement(null, "RmtdAmt" , this.rmtdAmt);
    out.writeNamespacedElement(null, "FmlyMdclInsrncInd" , this.fmlyMdclInsrncInd);
    out.writeNamespacedElement(null, "MplyeeTermntnInd" , this.mplyeeTermntnInd);
  }
}
