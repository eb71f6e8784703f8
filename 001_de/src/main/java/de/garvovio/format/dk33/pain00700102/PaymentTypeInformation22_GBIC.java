package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PaymentTypeInformation22_GBIC, PaymentTypeInformation22    
 */
@SuppressWarnings("all")
public class PaymentTypeInformation22_GBIC extends BaseElement
{
   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * Agreement under which or rules under which the transaction should be processed.
    * XML Tag: &lt;SvcLvl&gt;
    * Panda ref: ServiceLevel8Choice_GBIC;
    */
   private ServiceLevel8Choice_GBIC svcLvl;

   /**
    * Agreement under which or rules under which the transaction should be processed.
    * XML Tag: &lt;SvcLvl&gt;
    * Panda ref: ServiceLevel8Choice_GBIC;
    */
   public ServiceLevel8Choice_GBIC getSvcLvl()
   {
      // SvcLvl, LclInstrm and SeqTp have no setters. They are filled only by the constructor or by
      // parsing.
      return this.svcLvl;
   }

   /**
    * User defined instrument to use.
    * XML Tag: &lt;LclInstrm&gt;
    * Panda ref: LocalInstrument2Choice_GBIC;
    */
   private LocalInstrument2Choice_GBIC lclInstrm;

   /**
    * User defined instrument to use.
    * XML Tag: &lt;LclInstrm&gt;
    * Panda ref: LocalInstrument2Choice_GBIC;
    */
   public LocalInstrument2Choice_GBIC getLclInstrm()
   {
      return this.lclInstrm;
   }

   /**
    * Set of elements used to further specify the type of transaction.
    * XML Tag: &lt;SeqTp&gt;
    * Panda ref: SequenceType1Code;
    */
   private SequenceType1Code seqTp;

   /**
    * Set of elements used to further specify the type of transaction.
    * XML Tag: &lt;SeqTp&gt;
    * Panda ref: SequenceType1Code;
    */
   public SequenceType1Code getSeqTp()
   {
      return this.seqTp;
   }

   /**
    * Specifies the high level purpose of the instruction based on a set of pre defined categories.
    * XML Tag: &lt;CtgyPurp&gt;
    * Panda ref: CategoryPurpose1Choice;
    */
   private CategoryPurpose1Choice ctgyPurp;

   /**
    * Specifies the high level purpose of the instruction based on a set of pre defined categories.
    * XML Tag: &lt;CtgyPurp&gt;
    * Panda ref: CategoryPurpose1Choice;
    */
   public CategoryPurpose1Choice getCtgyPurp()
   {
      return this.ctgyPurp;
   }

   /**
    * Specifies the high level purpose of the instruction based on a set of pre defined categories.
    * XML Tag: &lt;CtgyPurp&gt;
    * Panda ref: CategoryPurpose1Choice;
    */
   public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp)
   {
      this.ctgyPurp = ctgyPurp;
   }

   /**
    * Creates a new instance with the mandatory elements.
    */
   public PaymentTypeInformation22_GBIC(ServiceLevel8Choice_GBIC svcLvl, LocalInstrument2Choice_GBIC lclInstrm, SequenceType1Code seqTp)
   {
      // The three mandatory elements occupy positions 0, 1 and 2 in a row. CtgyPurp at 3 is the
      // only optional one.
      this.svcLvl = svcLvl;
      this.lclInstrm = lclInstrm;
      this.seqTp = seqTp;
   }

   /**
    * default constructor
    */
   public PaymentTypeInformation22_GBIC()
   {
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (parser.isParentUri(uri))
      {
         // The mandatory elements follow each other without gaps, so each one uses the
         // single-argument form with its own position.
         if ("SvcLvl".equals(localName) && parser.allowChild(0))
         {
            return this.svcLvl = new ServiceLevel8Choice_GBIC();
         }
         else if ("LclInstrm".equals(localName) && parser.allowChild(1))
         {
            return this.lclInstrm = new LocalInstrument2Choice_GBIC();
         }
         else if ("SeqTp".equals(localName) && parser.allowChild(2))
         {
            return this.seqTp = new SequenceType1Code();
         }
         else if ("CtgyPurp".equals(localName) && parser.allowChild(3))
         {
            return this.ctgyPurp = new CategoryPurpose1Choice();
         }
      }
      return null;
   }

   /**
    * end element
    */
   @Override
   protected void endElement(ElementParser parser) throws SAXException
   {
      // 2 is the position of SeqTp, the last of the three mandatory elements.
      parser.checkLastMandatory(2);
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      // The write order matches positions 0 to 3 given to allowChild. Keep the two in step when
      // adding an element.
      writer.writeNamespacedElement(null, "SvcLvl", this.svcLvl);
      writer.writeNamespacedElement(null, "LclInstrm", this.lclInstrm);
      writer.writeNamespacedElement(null, "SeqTp", this.seqTp);
      writer.writeNamespacedElement(null, "CtgyPurp", this.ctgyPurp);
   }
}
