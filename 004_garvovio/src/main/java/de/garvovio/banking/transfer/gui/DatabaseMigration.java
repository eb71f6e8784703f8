/*
 * Runs at workbench startup and schedules the database migration job once, using a preference
 * value as the marker that the migration has begun.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

public class DatabaseMigration implements IStartup {

	public void earlyStartup() {
		// Start the database migration job unless it has already been started
		EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		String migration = preferenceStore.getString(PreferenceConstants.DATABASE_MIGRATION);
		if (migration == null) {
			// The marker is written before scheduling, so a later startup finds it non-null and
			// does not start a second job.
			preferenceStore.setValue(PreferenceConstants.DATABASE_MIGRATION, "running");
			Job migrateDatabase = new DatabaseMigrationJob();
			// Marks the job as user-initiated, so the workbench may show its progress to the user.
			migrateDatabase.setUser(true);
			migrateDatabase.schedule();
		}
	}

}
