package de.garvovio.banking.database.api;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.h2.tools.Recover;
import org.h2.tools.RunScript;

/**
 * Recovers a damaged embedded H2 database: H2 writes what it can still read as an SQL script,
 * the damaged file is kept aside and a new database is built from the script.
 */
public final class DatabaseRecovery
{
	private DatabaseRecovery()
	{
	}

	/**
	 * Asks whether to recover the workspace's database, recovers it and tells the outcome.
	 *
	 * @param silent  recover without asking first
	 */
	public static void openDialog(boolean silent)
	{
		JdbcSettings settings = new JdbcSettings(EclipseDatabaseConnection.getWorkspaceDir());
		File dbFile = new File(settings.getWorkspaceDir(), JdbcSettings.DATABASE_NAME + ".mv.db"); //$NON-NLS-1$
		if (!settings.isEmbedded() || !dbFile.isFile())
		{
			MessageDialog.openError(null, "H2 Recovery", "There is no embedded H2 database in " + settings.getWorkspaceDir()); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if (!silent && !MessageDialog.openQuestion(null, "H2 Recovery", //$NON-NLS-1$
				"Recover the database " + dbFile + "? The damaged file is kept as " + dbFile.getName() + ".bak.")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
			return;
		}
		try
		{
			File backup = recover(settings);
			MessageDialog.openInformation(null, "H2 Recovery", "The database has been recovered. The damaged file is " + backup); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (SQLException | RuntimeException e)
		{
			MessageDialog.openError(null, "H2 Recovery", "The database could not be recovered: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Recovers the embedded database of the settings.
	 *
	 * @param settings  settings of an embedded database
	 * @return  the damaged file, renamed
	 * @throws SQLException  if the recovery fails
	 */
	static File recover(JdbcSettings settings) throws SQLException
	{
		File dir = settings.getWorkspaceDir();
		String name = JdbcSettings.DATABASE_NAME;
		Recover.execute(dir.getAbsolutePath(), name);
		File script = new File(dir, name + ".h2.sql"); //$NON-NLS-1$
		File dbFile = new File(dir, name + ".mv.db"); //$NON-NLS-1$
		File backup = new File(dir, dbFile.getName() + ".bak"); //$NON-NLS-1$
		if (backup.exists() && !backup.delete() || !dbFile.renameTo(backup))
		{
			throw new SQLException("Cannot rename " + dbFile); //$NON-NLS-1$
		}
		RunScript.execute(settings.getUrl(), settings.getUser(), settings.getPassword(), script.getAbsolutePath(), StandardCharsets.UTF_8, true);
		script.delete();
		return backup;
	}
}
