package de.garvovio.banking.awzel.data;

import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;

import java.io.IOException;

/**
 * Writes a foreign trade report in one export format. The runner calls startReport once, then
 * addReportEntry for each entry, then endReport.
 */
public interface ReportCreationHandler {

  /**
   * Starts the report with the participants and the optional comment.
   */
  void startReport(AwzelParticipantContactPerson sender, AwzelParticipantContactPerson originator, AwzelParticipantContactPerson addressee, String comment) throws IOException;

  /**
   * Adds one entry of the reporting month to the report.
   */
  void addReportEntry(AwzelEntry entry, int month, int year) throws IOException;

  /**
   * Finishes the report and flushes the output. The stream stays open.
   */
  void endReport() throws IOException;
}
