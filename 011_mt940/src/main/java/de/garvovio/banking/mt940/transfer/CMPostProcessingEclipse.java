/*
 * Adapts CMPostProcessing to run in Eclipse. It passes in the Helper logger, the local encryption
 * instance and the plugin preference store, and it fills the two hooks with Eclipse reporters and
 * report handlers. The no-argument constructor hands a null reporter to the base class.
 */
package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.CMPostProcessing;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;

import java.util.List;

/**
 * Bootstrapp the {@link CMPostProcessing} class to run on eclipse.
 * Abstract classes will be implemented
 *
 */
public class CMPostProcessingEclipse extends CMPostProcessing {

  public CMPostProcessingEclipse() {
    this(null);
  }

  public CMPostProcessingEclipse(CmReporterEclipse reporter) {
    super(reporter, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore());
  }

  @Override
  protected CmReporter getNewReporter(CmReporter.Mode mode) {
    // Builds a new reporter for the requested mode each time the base class asks.
    return new CmReporterEclipse(mode);
  }

  @Override
  protected List<StatementBookingReportHandler> getReportHandlers() {
    // Delegates to the static handler list of CmReporterEclipse.
    return CmReporterEclipse.getReportHandlers();
  }
}
