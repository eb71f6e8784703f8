/*
 * Reads a zip archive of payment entries, turns each one into a payment through the subclass,
 * pairs it with a new PaymentTemplate that carries a name and an optional purpose read from
 * sibling entries, and hands the collected map to the subclass for storage. importFromZipFile
 * walks the entries, filters them with PAYMENT_FILE_PATTERN, resolves the type suffix with
 * getPaymentType and passes each entry to importPaymentTemplate, which calls loadPaymentFromStream
 * and getUniqueTemplateName. storePayments runs only after every matching entry has loaded, so one
 * failing entry leaves nothing stored.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper class to import payment from a zip compressed file.
 * @param <PaymentType> the concrete payment type
 */
public abstract class PaymentTemplateImport<PaymentType> {

  private static final Pattern PAYMENT_FILE_PATTERN;

  static {
    // Accepts a single-dot name such as "Payment12.SEPA_TRANSFER" and captures the part after the
    // dot as the type. Names with more dots, such as "Payment12.SEPA_TRANSFER.NAME", fail the
    // character classes, and the lookbehind also rejects a type part of exactly NAME or PURPOSE.
    PAYMENT_FILE_PATTERN = Pattern.compile("[A-Za-z0-9]+\\.([A-Za-z0-9_]+)(?<!\\.NAME|\\.PURPOSE)$");
  }


  private final BLLogger logger;

  /*
   * Constructor.
   */
  public PaymentTemplateImport(BLLogger logger) {
    this.logger = logger;
  }


  /**
   * Imports payments from the specified file.
   * @param paymentfile the payment-file to import
   * @return the number of imported payments
   * @throws IOException if loading or parsing of the file fails
   */
  public int importFromZipFile(File paymentfile) throws IOException {
    Map<PaymentTemplate, PaymentType> newPaymentTemplates = new HashMap<>();
    ZipFile zipFile = new ZipFile(paymentfile);
    try {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();

      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        Matcher m = PAYMENT_FILE_PATTERN.matcher(entry.getName());
        if (m.matches()) {
          PmtType type = getPaymentType(m.group(1));
          if (type == null || !importPaymentTemplate(type, zipFile, entry, newPaymentTemplates)) {
            // An unknown type or a payment the subclass could not parse aborts the whole import
            // with -1 before storePayments runs, and the finally block still closes the archive.
            return -1;
          }
        }
      }
    } finally {
      zipFile.close();
    }

    return this.storePayments(newPaymentTemplates);
  }

  /**
   * Creates the payment from the stream. If the parsing of the payment fails,
   * the method returns null.
   */
  protected abstract PaymentType loadPaymentFromStream(InputStream stream, PmtType type) throws IOException;

  /**
   * Stores the specified payment in the database.
   * @param payments the payments to store
   * @return the number of payments
   */
  protected abstract int storePayments(Map<PaymentTemplate, PaymentType> payments);

  private boolean importPaymentTemplate(PmtType type, ZipFile zipFile, ZipEntry entry, Map<PaymentTemplate, PaymentType> newPaymentTemplateMap) throws IOException {
    // Load payment data
    InputStream in = zipFile.getInputStream(entry);
    PaymentType payment = null;
    try {
      payment = loadPaymentFromStream(in, type);
    } finally {
      Util.closeStream(in);
    }
    if (payment == null) return false; //error while loading the order

    PaymentTemplate template = new PaymentTemplate();
    // Companion entries are found by appending the suffix to the payment entry's name, the same
    // layout PaymentTemplateFileExport writes.
    ZipEntry ne = zipFile.getEntry(entry.getName() + ".NAME");

    if (ne != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Streams.copy(zipFile.getInputStream(ne), out, true);
      if (out.size() > 0) {
        template.setName(getUniqueTemplateName(out.toString("UTF-8")));
      }
    }

    // Reached when the .NAME entry is missing or empty, or when getUniqueTemplateName gave up. The
    // template then gets a numbered variant of "Template", and the problem is logged.
    if (template.getName() == null) {
      template.setName(getUniqueTemplateName("Template"));
      logger.logError("Failed to read name for payment " + entry.getName() + " from file " + zipFile.getName() + "!");
    }

    ne = zipFile.getEntry(entry.getName() + ".PURPOSE");
    if (ne != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Streams.copy(zipFile.getInputStream(ne), out, true);
      if (out.size() > 0) {
        template.setGenericPurpose(out.toString("UTF-8"));
      }
    }

    newPaymentTemplateMap.put(template, payment);
    return true;
  }

  private String getUniqueTemplateName(String baseName) {
    if (PaymentTemplate.findTemplateByName(baseName) == null) return baseName;

    // Appends increasing suffixes until the lookup finds no template: with "Template" and
    // "Template.1" taken, "Template.2" is returned. The method returns null only after the counter
    // reaches Integer.MAX_VALUE.
    int i = 1;
    while (i < Integer.MAX_VALUE) {
      String s = baseName.concat("." + i++);
      if (PaymentTemplate.findTemplateByName(s) == null) return s;
    }
    return null;
  }

  private PmtType getPaymentType(String name) {
    PmtType type = null;
    try {
      // An exported name carries the enum constant name when the payment type was known. Any other
      // suffix falls back to the alias table below, and an unmatched suffix leaves null, which
      // makes importFromZipFile return -1.
      type = PmtType.valueOf(name);
    } catch (IllegalArgumentException e) {
      switch (name) {
        case "CCT": type = PmtType.SEPA_TRANSFER; break;
        case "CCU": type = PmtType.SEPA_URGENT_TRANSFER; break;
        case "CIP": type = PmtType.SEPA_INSTANT_TRANSFER; break;
        case "XCT": type = PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER; break;
        case "AXZ": type = PmtType.SEPA_FOREIGN_TRANSFER; break;
        case "XXC": type = PmtType.SEPA_VIRTUAL_ACCOUNT_TRANSFER; break;
        case "CDD": type = PmtType.SEPA_CORE_DIRECT_DEBIT; break;
        case "CD1": type = PmtType.SEPA_COR1_DIRECT_DEBIT; break;
        case "CDB": type = PmtType.SEPA_B2B_DIRECT_DEBIT; break;
        case "AZV": type = PmtType.DTAZV_TRANSFER; break;
        case "RFT": type = PmtType.MT101_TRANSFER; break;
        case "XE2": type = PmtType.SWISS_ESR_TRANSFER; break;
        case "XDT": type = PmtType.BBK_HBV_FOREIGN_TRANSFER_EUR; break;
        case "XWT": type = PmtType.BBK_HBV_FOREIGN_TRANSFER_NON_EUR; break;
        case "XTG": type = PmtType.BBK_HBV_TARGET2_TRANSFER; break;
        case "XG2": type = PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER; break;
        case "XG1": type = PmtType.BBK_HBV_DOMESTIC_DTA_TRANSFER; break;
        case "XGK": type = PmtType.BBK_EMZ_DTA_TRANSFER; break;
        case "XLK": type = PmtType.BBK_EMZ_DTA_DIRECT_DEBIT; break;
        case "XGS": type = PmtType.BBK_EMZ_STEP2_TRANSFER; break;
        case "XCG": type = PmtType.BBK_EMZ_PACKED_DTA_TRANSFER; break;
        case "XCL": type = PmtType.BBK_EMZ_PACKED_DTA_DIRECT_DEBIT; break;
        case "XCS": type = PmtType.BBK_EMZ_PACKED_STEP2_TRANSFER; break;
      }
    }

    return type;
  }
}
