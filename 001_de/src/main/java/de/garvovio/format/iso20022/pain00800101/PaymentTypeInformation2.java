package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Holds one of two alternatives, SvcLvl or ClrChanl, as a single name and element pair. It has
   * no wrapper element of its own.
   */
  public static class PaymentTypeInformation2_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected PaymentTypeInformation2_C1(String name, BaseElement element) {
      super(name, element);
    }

    public ServiceLevel3Choice getSvcLvl() {
      return get(ServiceLevel3Choice.class, "SvcLvl");
    }

    /**
     * The factory passes the element name that getSvcLvl looks up. Both names must stay identical.
     */
    public static PaymentTypeInformation2_C1 fromSvcLvl(ServiceLevel3Choice service) {
      return new PaymentTypeInformation2_C1("SvcLvl", service);
    }

    public ClearingChannel2Code getClrChanl() {
      return get(ClearingChannel2Code.class, "ClrChanl");
    }

    public static PaymentTypeInformation2_C1 fromClrChanl(ClearingChannel2Code value) {
      return new PaymentTypeInformation2_C1("ClrChanl", value);
    }

    public PaymentTypeInformation2_C1() {
      super();
    }

    /**
     * Lets the outer class recognise either alternative before a container exists. It checks the
     * namespace itself because the outer call is made outside its namespace block.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("SvcLvl".equals(localName))
          return true;
        if ("ClrChanl".equals(localName))
          return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      // Returning true marks the choice as inline, so its element sits directly inside
      // PaymentTypeInformation2.
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String lName)
        throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives share slot 0 because exactly one of them fills the choice.
        if ("SvcLvl".equals(localName) && parser.allowChild(0))
          return setElement(localName, new ServiceLevel3Choice());
        if ("ClrChanl".equals(localName) && parser.allowChild(-1, 0))
          return setElement(localName, new ClearingChannel2Code());
      }
      return null;
    }

  }

  private Priority2Code instrPrty;
  private PaymentTypeInformation2_C1 choice1;
  private LocalInstrument1Choice lclInstrm;
  private SequenceType1Code seqTp;
  private PaymentCategoryPurpose1Code ctgyPurp;

  public PaymentTypeInformation2() {
  }

  /**
   * Gets the instrPrty (Instruction Priority) property.
   * 
   * @return The instrPrty (Instruction Priority) property
   */
  public Priority2Code getInstrPrty() {
    return instrPrty;
  }

  /**
   * Sets the instrPrty (Instruction Priority) property.
   * 
   * @param instrPrty The new instrPrty (Instruction Priority) property.
   */
  public void setInstrPrty(Priority2Code instrPrty) {
    this.instrPrty = instrPrty;
  }

  /**
   * Gets the choice1 (Choice1) property.
   * 
   * @return The choice1 (Choice1) property
   */
  public PaymentTypeInformation2_C1 getChoice1() {
    return choice1;
  }

  /**
   * Sets the choice1 (Choice1) property.
   * 
   * @param choice1 The new choice1 (Choice1) property.
   */
  public void setChoice1(PaymentTypeInformation2_C1 choice1) {
    this.choice1 = choice1;
  }

  /**
   * Gets the lclInstrm (Local Instrument) property.
   * 
   * @return The lclInstrm (Local Instrument) property
   */
  public LocalInstrument1Choice getLclInstrm() {
    return lclInstrm;
  }

  /**
   * Sets the lclInstrm (Local Instrument) property.
   * 
   * @param lclInstrm The new lclInstrm (Local Instrument) property.
   */
  public void setLclInstrm(LocalInstrument1Choice lclInstrm) {
    this.lclInstrm = lclInstrm;
  }

  /**
   * Gets the seqTp (Sequence Type) property.
   * 
   * @return The seqTp (Sequence Type) property
   */
  public SequenceType1Code getSeqTp() {
    return seqTp;
  }

  /**
   * Sets the seqTp (Sequence Type) property.
   * 
   * @param seqTp The new seqTp (Sequence Type) property.
   */
  public void setSeqTp(SequenceType1Code seqTp) {
    this.seqTp = seqTp;
  }

  /**
   * Gets the ctgyPurp (Category Purpose) property.
   * 
   * @return The ctgyPurp (Category Purpose) property
   */
  public PaymentCategoryPurpose1Code getCtgyPurp() {
    return ctgyPurp;
  }

  /**
   * Sets the ctgyPurp (Category Purpose) property.
   * 
   * @param ctgyPurp The new ctgyPurp (Category Purpose) property.
   */
  public void setCtgyPurp(PaymentCategoryPurpose1Code ctgyPurp) {
    this.ctgyPurp = ctgyPurp;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String lName)
      throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("InstrPrty".equals(localName) && parser.allowChild(0))
        return instrPrty = new Priority2Code();
      if ("LclInstrm".equals(localName) && parser.allowChild(-1, 2))
        return lclInstrm = new LocalInstrument1Choice();
      if ("SeqTp".equals(localName) && parser.allowChild(-1, 3))
        return seqTp = new SequenceType1Code();
      if ("CtgyPurp".equals(localName) && parser.allowChild(-1, 4))
        return ctgyPurp = new PaymentCategoryPurpose1Code();
    }
    // The choice occupies slot 1, between InstrPrty (0) and LclInstrm (2). A new container is
    // created when SvcLvl or ClrChanl is seen, and parsing of that element continues inside it.
    if (PaymentTypeInformation2_C1.matches(parser, uri, localName) && parser.allowChild(-1, 1))
      return choice1 = new PaymentTypeInformation2_C1();
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "InstrPrty", this.instrPrty);
    // The choice is optional, so it may be null. printValue is called directly rather than
    // writeNamespacedElement so that only the chosen element is written, without a wrapper.
    if (this.choice1 != null)
      this.choice1.printValue(writer);
    writer.writeNamespacedElement(null, "LclInstrm", this.lclInstrm);
    writer.writeNamespacedElement(null, "SeqTp", this.seqTp);
    writer.writeNamespacedElement(null, "CtgyPurp", this.ctgyPurp);
  }
}
