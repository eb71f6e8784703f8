/*
 * Binds the shared Bundesbank DTA processing to this plugin's logger, local encryption, preference
 * store and report handlers, so each run reports through an Eclipse reporter in DTI fetch mode.
 */
package de.garvovio.banking.mt940.dti;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.BundesbankDtaProcessingApi;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;

public class BundesbankDtaProcessing extends BundesbankDtaProcessingApi {

	public BundesbankDtaProcessing() {
		super(Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
	}

	/**
	 * Used for a given bank and order type; the supplied reporter is passed on alongside the same
	 * plugin services.
	 */
	public BundesbankDtaProcessing(BankSettings bankSettings, CmReporter dtiLogger, String orderType) {
		super(bankSettings, dtiLogger, orderType, Helper.getBLLogger(), Util.getLocalEncryptInstance(), Helper.getPreferenceStore(), CmReporterEclipse.getReportHandlers());
	}

	/**
	 * Each report is labeled with the order type being fetched.
	 */
	@Override
	protected CmReporter getReporter(String orderType) {
		return new CmReporterEclipse(CmReporter.Mode.FETCH_DTI, orderType);
	}

}
