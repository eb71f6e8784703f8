/*
 * Runs BKA processing with the export directory taken from the BKA preference, and sends each new
 * statement and each export path to a reporter. refreshView reports at once unless the reporter
 * defers reporting.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.bka.api.BKAProcessing;
import de.garvovio.banking.preferences.CmPreferenceConstants;

public class BKAProcessingEclipse extends BKAProcessing {

  private final BkaAction.BkaReporter reporter;

  public BKAProcessingEclipse() {
    this(new BkaAction.BkaReporter(false));
  }

  public BKAProcessingEclipse(BkaAction.BkaReporter reporter) {
    // The directory is read once here, so later preference changes do not affect an existing
    // instance.
    super(Util.getLocalEncryptInstance(), Helper.getPreferenceStore().getString(
        CmPreferenceConstants.BKA_EXPORT_DIRECTORY), Helper.getBLLogger());
    this.reporter = reporter;
  }

  @Override
  protected void recordNewStatement(final CmPdfStatement statement) {
    reporter.newStatement(statement);
  }

  @Override
  protected void recordExport(final String file) {
    reporter.saveExportPath(file);
  }

  @Override
  protected void refreshView() {
    // A deferring reporter keeps collecting, and reporting is left to its owner.
    if (!reporter.doesReportLater()) {
      reporter.report();
    }
  }
}
