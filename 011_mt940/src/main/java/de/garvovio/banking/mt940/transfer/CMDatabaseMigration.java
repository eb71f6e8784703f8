package de.garvovio.banking.mt940.transfer;

import de.garvovio.banking.mt940.DatabaseMigrationJob;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IStartup;

/**
 * Checks if the database needs to be updated since last program start.
 * <p>
 * If a run is required, then a job is initialized.
 * 
 */
public class CMDatabaseMigration implements IStartup {

	@Override
	public void earlyStartup() {
		// Fetch dates and fetch modes are migrated on every startup.
		DatabaseMigrationJob.migrateLastFetchdatesAndFetchModes();

		EclipseDatabasePreferenceStore prefStore = Helper.getPreferenceStore();
		String dbMigration = prefStore.getString(CmPreferenceConstants.DB_MIGRATION_DONE);

		
		// Null means the migration never started. Any other value, including "running", leads to
		// the properties migration instead.
		if (dbMigration == null) {
			// run migration job
			prefStore.setValue(CmPreferenceConstants.DB_MIGRATION_DONE, "running"); //$NON-NLS-1$
			
			CMDatabaseMigrationJob job = new CMDatabaseMigrationJob();
			job.setUser(true);
			job.schedule();
		}
		else {
			//Migrate accountStatement.properties
			try {
				DatabaseMigrationJob.migrateAccountStatementProperties();
			} catch (CoreException e) {
				// Failures are only logged. Startup goes on.
				Helper.getLog().log(e.getStatus());
			} catch (IOException e) {
				Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "Error migrating accountStatement.properties", e));
			}
		}
	}

}
