/*
 * Binds camt.054 processing to this plugin's logger, local encryption, preference store and report
 * handlers, reporting through an Eclipse reporter in DTI fetch mode.
 */
package de.garvovio.banking.mt940.dti;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.Camt054ProcessingApi;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;

public class Camt054Processing extends Camt054ProcessingApi {

	public Camt054Processing(BankSettings bankSettings, CmReporter dtiLogger) {
		super(bankSettings, dtiLogger, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
	}

	/**
	 * No order type is passed in here; reports are always labeled camt.054.
	 */
	@Override
	protected CmReporter getReporter() {
		return new CmReporterEclipse(CmReporter.Mode.FETCH_DTI, "camt.054");
	}

}
