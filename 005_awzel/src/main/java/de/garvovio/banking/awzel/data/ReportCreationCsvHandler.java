/*
 * Writes AWZEL report entries as semicolon-separated lines in ISO-8859-15: one line per DIKA
 * entry, and one line per securities or transit detail of an entry. There is no header or footer.
 * startReport ignores its arguments and endReport only flushes the writer, so output may not reach
 * the stream until endReport is called.
 */
package de.garvovio.banking.awzel.data;

import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelEntry.EntryType;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.AwzelTransitEntry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ReportCreationCsvHandler implements ReportCreationHandler {
  private final EncodingBufferedWriter writer;

  public ReportCreationCsvHandler(final OutputStream os) {
    this.writer = new EncodingBufferedWriter(os, Charset.forName("ISO-8859-15"));
  }

  @Override
  public void startReport(final AwzelParticipantContactPerson contactPerson, AwzelParticipantContactPerson entryReporter, AwzelParticipantContactPerson transferingInstance, final String reference) throws IOException {
    // Nothing to do here as there is no header
  }

  @Override
  public void addReportEntry(final AwzelEntry entry, final int leftEntries, final int currIteration) throws IOException {
    if (entry.getType() == EntryType.DIKA) {
      addReportDikaEntry(entry.getDikaEntry());
    } else if (entry.getType() == EntryType.DIRINV) {
      for (final AwzelDirInvEntry e : entry.getDirInvEntries()) {
        addReportDirinvEntry(e);
      }
    } else if (entry.getType() == EntryType.TRANSIT) {
      for (final AwzelTransitEntry e : entry.getTransitEntries()) {
        addTransitEntry(e);
      }
    }
  }

  @Override
  public void endReport() throws IOException {
    writer.flush();
  }

  /**
   * Writes five columns: category, service code, purpose, country code and amount. Unlike the
   * other two line types, the country code here comes from the parent entry.
   */
  private void addReportDikaEntry(final AwzelDikaEntry dikaEntry) throws IOException {
    if (dikaEntry == null) {
      return;
    }

    // A category is written as one digit character by adding the code of '0', so category 3
    // becomes '3'. Without a category the field is left empty, but the separator after it is still
    // written.
    if (dikaEntry.getAbstractEntry().getCategory() != null) {
      writer.appendCharacter((char) (dikaEntry.getAbstractEntry().getCategory().intValue() + 0x30));
    }
    writer.appendCharacter(';');
    writer.appendData(dikaEntry.getAbstractEntry().getServiceCode());
    writer.appendCharacter(';');
    writer.appendData(dikaEntry.getPurpose());
    writer.appendCharacter(';');
    writer.appendData(dikaEntry.getAbstractEntry().getCountryCode());
    writer.appendCharacter(';');
    // The amount is cut to its integer part, so 1234.99 writes 1234, and a cancellation puts a
    // minus sign in front, giving -1234. Without an amount the field is empty, but the separators
    // stay, so the later columns keep their positions.
    if (dikaEntry.getAmountInEur() != null) {
      if (dikaEntry.getAbstractEntry().isCancellation()) {
        writer.appendCharacter('-');
      }
      writer.appendData(String.valueOf(dikaEntry.getAmountInEurDouble().intValue()));
    }
    writer.appendCharacter('\n');
  }

  /**
   * Writes seven columns: category, service code, label, country code, amount, ISIN and stock
   * number. The number columns follow the same rules as in the DIKA line.
   */
  private void addReportDirinvEntry(final AwzelDirInvEntry dirinvEntry) throws IOException {
    if (dirinvEntry == null) {
      return;
    }

    if (dirinvEntry.getAbstractEntry().getCategory() != null) {
      writer.appendCharacter((char) (dirinvEntry.getAbstractEntry().getCategory().intValue() + 0x30));
    }
    writer.appendCharacter(';');
    writer.appendData(dirinvEntry.getAbstractEntry().getServiceCode());
    writer.appendCharacter(';');
    writer.appendData(dirinvEntry.getLabel());
    writer.appendCharacter(';');
    writer.appendData(dirinvEntry.getCountryCode());
    writer.appendCharacter(';');
    if (dirinvEntry.getAmountInEur() != null) {
      if (dirinvEntry.getAbstractEntry().isCancellation()) {
        writer.appendCharacter('-');
      }
      writer.appendData(String.valueOf(dirinvEntry.getAmountInEurDouble().intValue()));
    }
    writer.appendCharacter(';');
    writer.appendData(dirinvEntry.getIsin());
    writer.appendCharacter(';');
    writer.appendData(dirinvEntry.getStockNumber().toString());
    writer.appendCharacter('\n');
  }

  /**
   * Writes six columns: category, service code, ware name, country code, amount and ware code. The
   * ware name takes the place of the purpose column in the DIKA line.
   */
  private void addTransitEntry(final AwzelTransitEntry transitEntry) throws IOException {
    if (transitEntry == null) {
      return;
    }

    if (transitEntry.getAbstractEntry().getCategory() != null) {
      writer.appendCharacter((char) (transitEntry.getAbstractEntry().getCategory().intValue() + 0x30));
    }
    writer.appendCharacter(';');
    writer.appendData(transitEntry.getAbstractEntry().getServiceCode());
    writer.appendCharacter(';');
    writer.appendData(transitEntry.getWareName());
    writer.appendCharacter(';');
    writer.appendData(transitEntry.getCountryCode());
    writer.appendCharacter(';');
    if (transitEntry.getAmountInEur() != null) {
      if (transitEntry.getAbstractEntry().isCancellation()) {
        writer.appendCharacter('-');
      }
      writer.appendData(String.valueOf(transitEntry.getAmountInEurDouble().intValue()));
    }
    writer.appendCharacter(';');
    writer.appendData(transitEntry.getWareCode());
    writer.appendCharacter('\n');
  }
}
