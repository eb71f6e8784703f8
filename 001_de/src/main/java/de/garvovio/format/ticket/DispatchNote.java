/*
 * Maps file-type keys to DisplayMessageGenerator classes, turns an input stream into a
 * DisplayMessage and can render that message as an A4 PDF dispatch note. A lookup tries the static
 * GENERATORS table first, then the regex PatternConfigs added by announceGenerator, and types with
 * no generator fall back to BinaryGenerator. createDispatchNote opens the document and writes
 * title, author line, message text and signature fields in that order before closing it.
 * tryGenerators instead probes generator classes one by one and returns the first message that
 * parses.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLParagraph;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class DispatchNote {

  /**
   * Keys are exact, case-sensitive type strings, and several keys share one class; DTAZV, AZV, ESU
   * and EUE all yield DTAZVGenerator. Keys mapped to null behave like unknown keys in
   * findGenerator, because get returns null either way and the pattern list is then consulted.
   */
  private static final HashMap<String, Class<? extends DisplayMessageGenerator>> GENERATORS = new HashMap<String, Class<? extends DisplayMessageGenerator>>();
  /**
   * Scanned in insertion order, and the first pattern that matches wins.
   */
  private static final List<PatternConfig> PATTERN_CONFIGS = new ArrayList<PatternConfig>();

  static {
    GENERATORS.put("DTAUS", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("DTAZV", DTAZVGenerator.class);
    GENERATORS.put("DTAUS_EBCDIC", BundesbankDtaU4DisplayMessageGenerator.class);
    GENERATORS.put("DTAUS_EBCDIC_PACKED", McvGenerator.class);
    GENERATORS.put("STEP2_EBCDIC", Step2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("STEP2_EBCDIC_PACKED", PackedStep2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("HBV_SWIFT", HBVSwiftDisplayMessageGenerator.class);
    GENERATORS.put("AZV", DTAZVGenerator.class);
    GENERATORS.put("C1C", CDxContainerDisplayMessageGenerator.class);
    GENERATORS.put("C2C", CDxContainerDisplayMessageGenerator.class);
    GENERATORS.put("CCC", CCCDisplayMessageGenerator.class);
    GENERATORS.put("CCM", null);
    GENERATORS.put("CCS", CCCDisplayMessageGenerator.class);
    GENERATORS.put("CCT", SEPACreditDisplayMessageGenerator.class);
    GENERATORS.put("CTV", SEPACreditDisplayMessageGenerator.class);
    GENERATORS.put("CCU", SEPACreditDisplayMessageGenerator.class);
    GENERATORS.put("AXZ", SEPACreditDisplayMessageGenerator.class);
    GENERATORS.put("ATX", SEPACreditDisplayMessageGenerator.class);
    GENERATORS.put("CCX", CCCDisplayMessageGenerator.class);
    GENERATORS.put("CD1", CDxDisplayMessageGenerator.class);
    GENERATORS.put("CDB", CDxDisplayMessageGenerator.class);
    GENERATORS.put("CDC", CDxContainerDisplayMessageGenerator.class);
    GENERATORS.put("CDD", CDxDisplayMessageGenerator.class);
    GENERATORS.put("CIP", CIPDisplayMessageGenerator.class);
    GENERATORS.put("CIV", CIPDisplayMessageGenerator.class);
    GENERATORS.put("DTE", DTAUSDisplayMessageGenerator.IZG.class);
    GENERATORS.put("DTT", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("DTV", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("ECS", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("EDC", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("ESU", DTAZVGenerator.class);
    GENERATORS.put("EUE", DTAZVGenerator.class);
    GENERATORS.put("GKT", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("IZG", DTAUSDisplayMessageGenerator.IZG.class);
    GENERATORS.put("IZL", DTAUSDisplayMessageGenerator.IZL.class);
    GENERATORS.put("IZV", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("MCV", McvGenerator.class);
    GENERATORS.put("MC2", McvGenerator.class);
    GENERATORS.put("MC4", McvGenerator.class);
    GENERATORS.put("POZ", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("RDT", DTAUSDisplayMessageGenerator.IZV.class);
    GENERATORS.put("XG1", BundesbankDtaU4DisplayMessageGenerator.GT.class);
    GENERATORS.put("XGK", BundesbankDtaU4DisplayMessageGenerator.GK.class);
    GENERATORS.put("XLK", BundesbankDtaU4DisplayMessageGenerator.LK.class);
    GENERATORS.put("QG1", BundesbankDtaU4DisplayMessageGenerator.GT.class);
    GENERATORS.put("QE9", BundesbankDtaU4DisplayMessageGenerator.GB.class);
    GENERATORS.put("QEA", BundesbankDtaU4DisplayMessageGenerator.LB.class);
    GENERATORS.put("XCG", MCVDisplayMessageGenerator.Bundesbank.class);
    GENERATORS.put("XCL", MCVDisplayMessageGenerator.Bundesbank.class);
    GENERATORS.put("QE1", MCVDisplayMessageGenerator.Bundesbank.class);
    GENERATORS.put("QE3", MCVDisplayMessageGenerator.Bundesbank.class);
    GENERATORS.put("XGS", Step2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("XCS", PackedStep2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("QE7", PackedStep2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("QE8", Step2PaymentDisplayMessageGenerator.class);
    GENERATORS.put("XG2", HBVSwiftDisplayMessageGenerator.GT.class);
    GENERATORS.put("XDT", HBVSwiftDisplayMessageGenerator.DT.class);
    GENERATORS.put("XWT", HBVSwiftDisplayMessageGenerator.WT.class);
    GENERATORS.put("XTG", HBVSwiftDisplayMessageGenerator.TG.class);
    GENERATORS.put("pain.001.001.02.sct", null);
    GENERATORS.put("pain.008.001.01.sdd", null);
    GENERATORS.put("pain.008.001.01.sbb", null);
    GENERATORS.put("pain.xxx.cfonb160.dct", null);
    GENERATORS.put("pain.xxx.cfonb160.ict", null);
    GENERATORS.put("pain.xxx.cfonb160.ddd", null);
    GENERATORS.put("pain.xxx.cfonb160.dda", null);
    GENERATORS.put("pain.xxx.cfonb160.dco", null);
    GENERATORS.put("C07", C07DisplayMessageGenerator.class);
    GENERATORS.put("CC7", CC7DisplayMessageGenerator.class);
  }

  /**
   * Versucht einen DisplayMessage zu erzeugen, indem alle DisplayMessageGenerator
   * nacheinander versuchen, die Datei zu verarbeiten
   *
   * @param file Datei zu der ein Kontrollticket erstellt werden soll
   * @return Kontrollticket
   */
  public static DisplayMessage tryAllGenerators(File file) {
    // The set drops duplicate classes, so each class is tried once; the null value from the table
    // also ends up in the set, and calling getConstructor on it throws, which the catch in
    // tryGenerators absorbs.
    return tryGenerators(new HashSet<Class<? extends DisplayMessageGenerator>>(GENERATORS.values()), file);
  }

  /**
   * Versucht einen DisplayMessage zu erzeugen, indem alle angegebenen DisplayMessageGenerator
   * nacheinander versuchen, die Datei zu verarbeiten
   *
   * @param generators Sammlung der DisplayMessageGenerator
   * @param file       Datei zu der ein Kontrollticket erstellt werden soll
   * @return Kontrollticket
   */
  public static DisplayMessage tryGenerators(
      Set<Class<? extends DisplayMessageGenerator>> generators, File file) {
    // Iteration follows the set's own order; for the HashSet built by tryAllGenerators that order
    // is unspecified, so when several generators can parse a file, which message comes back is not
    // fixed.
    for (Class<? extends DisplayMessageGenerator> aClass : generators) {
      try {
        // Requires a public no-argument constructor; a class without one throws here and is
        // skipped like a parse failure.
        DisplayMessageGenerator generator = aClass.getConstructor().newInstance();
        // A new stream is opened for each attempt, so every generator reads the file from its
        // start.
        return generator.getMessage(new FileInputStream(file));
      } catch (Exception e) {
        // ignore
      }
    }
    // Reached when the set is empty or every generator threw.
    return null;
  }

  /**
   * Erzeugt einen {@link DisplayMessageGenerator} fuer einen bestimmten Dateityp
   *
   * @param type Dateityp
   * @return DisplayMessageGenerator oder <code>null</code>
   */
  public static DisplayMessageGenerator findGenerator(String type) {
    // Example: "CCT" finds SEPACreditDisplayMessageGenerator directly, while "pain.008.001.01.sdd"
    // finds null and resolves only if an announced pattern matches the whole string, since
    // matches() needs a full match.
    Class<? extends DisplayMessageGenerator> clazz = GENERATORS.get(type);
    if (clazz == null) {
      // check Patterns
      for (PatternConfig config : PATTERN_CONFIGS) {
        if (config.pattern.matcher(type).matches()) {
          clazz = config.generator;
          break;
        }
      }
    }
    try {
      if (clazz == null) {
        return null;
      } else if (SEPACreditDisplayMessageGenerator.class.equals(clazz)) {
        return new SEPACreditDisplayMessageGenerator(true);
      } else {
        // Uses the no-argument constructor; reflection failures surface as an unchecked
        // RuntimeException rather than as a null result.
        return clazz.newInstance();
      }
    } catch (InstantiationException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Erzeugt einen DisplayMessage für die uebergebenen Daten.
   *
   * @param in   {@link InputStream}, der gelesen wird
   * @param type Typ des InputStream
   * @return DisplayMessage
   */
  public static DisplayMessage createDisplayMessage(InputStream in, String type)
      throws Exception {
    DisplayMessageGenerator gen = findGenerator(type);
    if (gen == null) {
      // A missing mapping never makes this method fail for lack of a generator; BinaryGenerator
      // handles any type.
      gen = new BinaryGenerator();
    }
    return gen.getMessage(in);
  }

  /**
   * Erzeugt einen Erfassungsbeleg fuer die uebergebenen Daten und schreibt
   * diesen PDF-Beleg in den {@link OutputStream} <code>out</code>.
   *
   * @param in        {@link InputStream}, der gelesen wird
   * @param out       {@link OutputStream}, der in den Erfassungsbeleg im PDF-Format geschrieben wird
   * @param type      Typ des InputStream
   * @param owner     Inhaber der Datei
   * @param filename  Dateiname
   * @param localeArg Locale zum Formatieren der Beträge etc
   */
  public static void createDispatchNote(InputStream in, OutputStream out,
      String type, String owner, String filename, Locale localeArg)
      throws PDFException, Exception {
    DisplayMessageGenerator gen = findGenerator(type);
    if (gen == null) {
      gen = new BinaryGenerator();
    }
    // The message is parsed completely before the PDF is started, so a parse exception is thrown
    // before anything is written to out.
    createDispatchNote(gen.getMessage(in), out, type, owner, filename,
        localeArg);
  }

  /**
   * Erzeugt einen Erfassungsbeleg für die uebergebenen Daten und schreibt
   * diesen PDF-Beleg in den {@link OutputStream} <code>out</code>.
   *
   * @param msg       DisplayMessage
   * @param out       {@link OutputStream}, der in den Erfassungsbeleg im PDF-Format geschrieben wird
   * @param type      Typ des InputStream
   * @param owner     Inhaber der Datei
   * @param filename  Dateiname
   * @param localeArg Locale zum Formatieren der Beträge etc
   */
  public static void createDispatchNote(DisplayMessage msg, OutputStream out,
      String type, String owner,
      String filename, Locale localeArg)
      throws PDFException {
    // A null locale falls back to the JVM default for all message lookups and formatting below.
    Locale loc = localeArg == null ? Locale.getDefault() : localeArg;
    // Opens the document on out; every step after this writes into it until close.
    BLDocument doc = createDocument(out, loc);

    addTitle(doc, loc);
    String author = null;
    // Chooses the header text: no filename and no owner uses info3 with the type only, no filename
    // with an owner uses info2 with type and owner, and any filename uses info with type, owner
    // and filename, even when owner is null.
    if (filename == null) {
      if (owner == null) {
        author = MessageFormat.format(Messages.getString("DispatchNote.info3", loc), type);
      } else {
        author = MessageFormat.format(Messages.getString("DispatchNote.info2", loc), type, owner);
      }
    } else {
      author = MessageFormat.format(Messages.getString("DispatchNote.info", loc), type, owner, filename);
    }
    BLParagraph p = PDFCreator.getInstance().createParagraph(author,
        BLFont.FONT_LARGE);
    p.setTextAlignment(Alignment.ALIGN_CENTER);
    doc.add(p);

    addText(doc, msg, loc);
    addSignature(doc, loc);

    doc.close();
  }

  public static void addText(BLDocument doc, DisplayMessage msg, Locale loc)
      throws PDFException {
    StringBuilder sb = new StringBuilder();
    // A null message still yields an empty text paragraph, so the page layout stays the same.
    if (msg != null) {
      msg.appendText(loc, sb);
    }
    // Courier is fixed-width, so the characters of each line stay aligned as they were placed in
    // the text.
    BLParagraph txt = PDFCreator.getInstance().createParagraph(sb.toString(),
        BLFont.COURIER_SMALL);
    txt.setSpacingBefore(5);
    doc.add(txt);
  }

  public static void addSignature(BLDocument doc, Locale loc)
      throws PDFException {
    doc.addSignatureFields(BLFont.FONT_LARGE, Alignment.ALIGN_CENTER,
        Messages.getString("DispatchNote.place.and.date", loc),
        Messages.getString("DispatchNote.signature", loc));
  }

  public static BLDocument createDocument(OutputStream out, Locale loc)
      throws PDFException {
    BLDocument doc = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4);
    // Title, author and creator come from the message bundle in the given locale and are set
    // before the document is opened on out.
    doc.addMetaInformation(Messages.getString("DispatchNote.title", loc),
        Messages.getString("DispatchNote.author", loc),
        Messages.getString("DispatchNote.creator", loc), true, true);
    doc.open(out);
    return doc;
  }

  public static void addTitle(BLDocument doc, Locale loc) throws PDFException {
    doc.addHeadline(Messages.getString("DispatchNote.paper.title", loc),
        Alignment.ALIGN_CENTER);
  }

  public static void main(String[] args) throws Exception {
    DisplayMessage msg;
    // Expects the input path in args[0] and the type key in args[1]; the stream is closed before
    // the message is printed.
    FileInputStream in = new FileInputStream(args[0]);
    try {
      msg = createDisplayMessage(in, args[1]);
    } finally {
      in.close();
    }
    StringBuilder sb = new StringBuilder();
    msg.appendText(Locale.getDefault(), sb);
    System.out.println(sb.toString());

    // exit code 1 signals a CCT ticket with exactly one transaction
    if (msg instanceof CCTTicketWrapper) {
      CCTTicketWrapper wrapper = (CCTTicketWrapper) msg;
      if (wrapper.getNumberOfTxs() == 1) {
        System.exit(1);
      }

    }
  }

  /**
   * Replaces any existing mapping for the same key, built-in ones included, so the latest
   * announcement wins; synchronized on the class like the pattern variant.
   */
  public static synchronized void announceGenerator(String type,
      Class<? extends DisplayMessageGenerator> generator) {
    GENERATORS.put(type, generator);
  }

  /**
   * Announced patterns are consulted only after the exact key lookup yields null, in the order
   * they were announced.
   */
  public static synchronized void announceGenerator(Pattern pattern, Class<? extends DisplayMessageGenerator> generator) {
    PATTERN_CONFIGS.add(new PatternConfig(pattern, generator));
  }

  /**
   * Pairs a regex with the generator class findGenerator uses when the pattern matches the whole
   * type string.
   */
  private static class PatternConfig {
    final Pattern pattern;
    final Class<? extends DisplayMessageGenerator> generator;

    private PatternConfig(Pattern pattern, Class<? extends DisplayMessageGenerator> generator) {
      this.pattern = pattern;
      this.generator = generator;
    }
  }
}
