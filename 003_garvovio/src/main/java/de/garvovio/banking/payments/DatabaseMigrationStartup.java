/*
 * Starts migrating the payments preferences into the database at most once. If the
 * PAYMENTS_MIGRATION_DONE marker is unset, it writes "running" and schedules a user-visible
 * PaymentsMigrationJob; otherwise it sets that job's static DATABASE_MIGRATION_DONE flag to true.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.PaymentsMigrationJob;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.ui.IStartup;

/**
 * Migrates existing preferences located in the eclipse preferences store into the database.
 */
public class DatabaseMigrationStartup implements IStartup {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();

		if (preferenceStore.getString(PreferenceConstants.PAYMENTS_MIGRATION_DONE) == null) {
			// The marker is written before the job is scheduled, so a later startup sees it set
			// and takes the else branch.
			preferenceStore.setValue(PreferenceConstants.PAYMENTS_MIGRATION_DONE, "running"); //$NON-NLS-1$

			PaymentsMigrationJob job = new PaymentsMigrationJob();
			job.setUser(true);
			job.schedule();
		} else {
			PaymentsMigrationJob.DATABASE_MIGRATION_DONE = Boolean.valueOf(true);
		}
	}

}
