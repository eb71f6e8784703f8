/*
 * At workbench start, either schedules the database migration job or, once the migration flag is
 * set, migrates the account statement properties directly. The flag in the shared preference store
 * decides the branch. Failures of the direct migration are written to the plugin log and are not
 * thrown.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.mt940.DatabaseMigrationJob;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IStartup;

public class DatabaseMigration implements IStartup
{
   @Override
   public void earlyStartup()
   {
      EclipseDatabasePreferenceStore prefStore = Helper.getPreferenceStore();
      // A null flag means no migration has been started yet. Writing "running" before scheduling
      // makes any later call see a non-null value and take the other branch.
      if (prefStore.getString(CmPreferenceConstants.DB_MIGRATION_DONE) == null)
      {
         prefStore.setValue(CmPreferenceConstants.DB_MIGRATION_DONE, "running");
         DatabaseMigrationJob job = new DatabaseMigrationJob();
         job.setUser(true);
         job.schedule();
      }
      else
      {
         try
         {
            DatabaseMigrationJob.migrateAccountStatementProperties();
         }
         catch (CoreException e)
         {
            Helper.getLog().log(e.getStatus());
         }
         catch (IOException e)
         {
            Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID,
                  "Error migrating accountStatement.properties", e));
         }
      }
   }
}
