/*
 * Binds the shared DTI processing to this plugin's logger, local encryption, preference store and
 * report handlers, so each run reports through an Eclipse reporter in DTI fetch mode, labeled with
 * the order type.
 */
package de.garvovio.banking.mt940.dti;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.api.DTIProcessingApi;
import de.garvovio.banking.mt940.report.CmReporterEclipse;

public class DTIProcessing extends DTIProcessingApi {

   public DTIProcessing() {
      super(Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
   }

   /**
    * Without an explicit order type the run is treated as plain DTI.
    */
   public DTIProcessing(BankSettings bankSettings, CmReporter dtiLogger) {
      super(bankSettings, dtiLogger, "DTI", Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
   }

   /**
    * Lets Bundesbank order types other than DTI reuse the same processing.
    */
   public DTIProcessing(BankSettings bankSettings, CmReporter dtiLogger, String orderType) {
      super(bankSettings, dtiLogger, orderType, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
   }


   /**
    * Each report carries the order type being fetched.
    */
   @Override
   protected CmReporter getReporter(String orderType)
   {
      return new CmReporterEclipse(CmReporter.Mode.FETCH_DTI, orderType);
   }
}
