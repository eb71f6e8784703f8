/*
 * Builds a Ticket from Bundesbank SWIFT-style input by streaming it through a
 * BundesbankSwiftExtractor set to SLF.SLF_6_UNCOMPRESSED and an optional expected file type,
 * collecting every finished logical file. For the type "WT", the listener also checks whether all
 * foreign-currency items of a logical file share one currency and stores that code on the file.
 * Errors and warnings are rethrown immediately and end getMessage.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.SLF;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HBVSwiftDisplayMessageGenerator implements DisplayMessageGenerator {
  /**
   * The nested subclasses fix the expected type in a no-argument constructor, so DispatchNote can
   * register them as classes and create them reflectively.
   */
  public static class GT extends HBVSwiftDisplayMessageGenerator {
    public GT() {
      super("GT");
    }
  }

  public static class DT extends HBVSwiftDisplayMessageGenerator {
    public DT() {
      super("DT");
    }
  }

  public static class WT extends HBVSwiftDisplayMessageGenerator {
    public WT() {
      super("WT");
    }
  }

  public static class TG extends HBVSwiftDisplayMessageGenerator {
    public TG() {
      super("TG");
    }
  }

  private List<DTAUSLogicalFile> logicalFiles = new ArrayList<DTAUSLogicalFile>();
  /**
   * Null when built through the no-argument constructor, and passed to the extractor as is.
   */
  private String expectedFileType;

  public HBVSwiftDisplayMessageGenerator(String expectedFileType) {
    this.expectedFileType = expectedFileType;
  }

  public HBVSwiftDisplayMessageGenerator() {
    this.expectedFileType = null;
  }

  public Ticket getMessage(InputStream in) throws Exception {
    // Cleared at the start so a reused instance returns only the files of the current input.
    logicalFiles.clear();
    MyBundesbankForeignSwiftListener l = new MyBundesbankForeignSwiftListener();
    Streams.copy(in, new BundesbankSwiftExtractor(l, SLF.SLF_6_UNCOMPRESSED,
        expectedFileType));

    return new Ticket(logicalFiles);
  }

  private class MyBundesbankForeignSwiftListener implements BundesbankSwiftListener {
    /**
     * Currency tracking is enabled only for "WT" and is decided when the listener is created at
     * the start of getMessage.
     */
    private boolean hasForeignCurrency = "WT".equals(expectedFileType);
    /**
     * Null means no foreign item seen yet, a code means every item so far used that code, and
     * "NONE" marks mixed currencies.
     */
    private String uniqueCurrency;

    public void startLogicalFile(DTAUSLogicalFile file) {
      if (hasForeignCurrency) {
        // Reset per logical file so currencies from one file do not affect the next.
        uniqueCurrency = null;
      }
    }

    public void handleItem(DTAUSItem item) {
    }

    public void handleSwiftItem(BundesbankSwiftItem item) {
      if (hasForeignCurrency && item instanceof BundesbankForeignSwiftItem) {
        String currencyCode = ((BundesbankForeignSwiftItem) item).getCurrency()
            .getCurrencyCode();
        // Example: items in EUR, EUR leave "EUR"; EUR then USD gives "NONE", and later codes such
        // as EUR no longer change it because they differ from "NONE".
        if (uniqueCurrency == null) {
          uniqueCurrency = currencyCode;
        } else if (!uniqueCurrency.equals(currencyCode)) {
          uniqueCurrency = "NONE";
        }
      }
    }

    public void endLogicalFile(DTAUSLogicalFile file) {
      if (hasForeignCurrency && file instanceof BundesbankDtaLogicalFile) {
        // Mixed currencies and files without foreign items both store null.
        String currency = "NONE".equals(uniqueCurrency) ? null : uniqueCurrency;
        ((BundesbankDtaLogicalFile) file).setUniqueCurrencyCode(currency);
      }

      // Every logical file is collected, whether or not a currency was tracked.
      logicalFiles.add(file);
    }

    public void consumeError(InvalidFileException e)
        throws InvalidFileException {
      // Throwing stops Streams.copy, so getMessage fails instead of returning a partial ticket.
      throw e;
    }

    public void handleWarning(InvalidFileException e)
        throws InvalidFileException {
      throw e;
    }
  }
}
