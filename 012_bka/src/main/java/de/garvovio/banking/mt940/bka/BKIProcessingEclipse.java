/*
 * Adapts the shared statement processing to the workbench: the constructor passes the local
 * encryption instance, the configured BKI export directory and the logger to the base class, and
 * the overridden hooks forward new statements and export paths to a BkiReporter. refreshView
 * reports at once unless the reporter defers reporting.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.bka.BkiAction.BkiReporter;
import de.garvovio.banking.mt940.bka.api.BKIProcessing;
import de.garvovio.banking.preferences.CmPreferenceConstants;

public class BKIProcessingEclipse extends BKIProcessing {

	private final BkiReporter reporter;

	public BKIProcessingEclipse() {
		this(new BkiReporter(false));
	}
	
	public BKIProcessingEclipse(BkiReporter reporter) {
		super(Util.getLocalEncryptInstance(), 
				Helper.getPreferenceStore().getString(CmPreferenceConstants.BKI_EXPORT_DIRECTORY), 
				Helper.getBLLogger());
		this.reporter = reporter;
	}

	@Override
	protected void recordNewStatement(CmPdfStatement statement) {
		reporter.newStatement(statement);
	}
	
	@Override
	protected void recordExport(String path) {
		reporter.saveExportPath(path);
	}
	
	@Override
	protected void refreshView() {
		if (!reporter.doesReportLater()) {
			reporter.report();
		}
	}
}
