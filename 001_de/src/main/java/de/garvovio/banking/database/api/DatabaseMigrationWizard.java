/*
 * The one page gathers URL, user, password and driver, and performFinish builds target settings
 * from them. It runs migrate on a worker thread under the wizard's progress monitor and stores the
 * new settings only if migrate returns without error. migrate first has Ebean create the tables
 * through a short-lived server that is never registered. It then copies over two plain JDBC
 * connections, with referenced tables first, in one target transaction committed after the last
 * table. The source settings come from the running connection, so Database.start must have
 * succeeded before the wizard finishes.
 */
package de.garvovio.banking.database.api;

import io.ebean.config.DatabaseConfig;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Moves the data of the program's database into a dedicated database: the wizard asks for the
 * JDBC settings of the new database, creates the tables there, copies every row and records
 * the new settings in the workspace, so the next start uses the dedicated database.
 */
public class DatabaseMigrationWizard extends Wizard
{
	/**
	 * Only selects which closing message performFinish shows.
	 */
	private final boolean standalone;
	/**
	 * Set in addPages; performFinish reads its text fields directly.
	 */
	private SettingsPage page;

	/**
	 * @param standalone  true if the wizard runs on its own (command line), not in the workbench
	 */
	public DatabaseMigrationWizard(boolean standalone)
	{
		this.standalone = standalone;
		setWindowTitle("Database migration"); //$NON-NLS-1$
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages()
	{
		page = new SettingsPage();
		addPage(page);
	}

	@Override
	public boolean performFinish()
	{
		JdbcSettings source = DatabaseConnection.getInstance().getSettings();
		// URL and driver are trimmed, but user and password are taken exactly as typed.
		JdbcSettings target = new JdbcSettings(source.getWorkspaceDir(), page.url.getText().trim(), page.user.getText(),
				page.password.getText(), page.driver.getText().trim());
		try
		{
			// Forked so the copy runs off the UI thread, and not cancelable. Any exception is
			// wrapped so that it can leave the runnable, whose signature allows only
			// InvocationTargetException.
			getContainer().run(true, false, monitor -> {
				try
				{
					migrate(source, target, monitor);
					// Stored only after every table is copied, so a failed copy leaves the
					// workspace on its old database.
					target.store();
				}
				catch (Exception e)
				{
					throw new InvocationTargetException(e);
				}
			});
		}
		catch (InvocationTargetException e)
		{
			// Returning false keeps the wizard open with the cause shown; String.valueOf covers a
			// cause without a message.
			page.setErrorMessage(String.valueOf(e.getCause().getMessage()));
			return false;
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return false;
		}
		MessageDialog.openInformation(getShell(), getWindowTitle(), standalone
				? "The data has been copied. The program uses the new database from its next start." //$NON-NLS-1$
				: "The data has been copied. Restart the program to use the new database."); //$NON-NLS-1$
		return true;
	}

	/**
	 * Creates the tables in the target database and copies all rows of the source into them.
	 */
	static void migrate(JdbcSettings source, JdbcSettings target, IProgressMonitor monitor) throws SQLException
	{
		// A separate name, neither default nor registered, so the DB facade keeps pointing at the
		// running database. Create-only DDL builds the tables without dropping any.
		DatabaseConfig config = DatabaseConnection.createConfig(DatabaseConnection.SERVER_NAME + "Migration", target); //$NON-NLS-1$
		config.setDefaultServer(false);
		config.setRegister(false);
		config.setDdlGenerate(true);
		config.setDdlRun(true);
		config.setDdlCreateOnly(true);
		// The server is only needed for the DDL, so it is shut down at once along with its data
		// source.
		DatabaseConnection.create(config).shutdown(true, false);
		try (Connection from = DatabaseConnection.connect(source); Connection to = DatabaseConnection.connect(target))
		{
			List<String> tables = orderedTables(from.getMetaData());
			// One unit of work per table.
			monitor.beginTask(getTitle(), tables.size());
			// The target commits only after the last table, so all inserts form one transaction.
			to.setAutoCommit(false);
			for (String table : tables)
			{
				monitor.subTask(table);
				copy(from, to, table);
				monitor.worked(1);
			}
			to.commit();
		}
		monitor.done();
	}

	private static String getTitle()
	{
		return "Database migration"; //$NON-NLS-1$
	}

	/**
	 * @return  the tables of the source, each after the tables it refers to
	 */
	private static List<String> orderedTables(DatabaseMetaData meta) throws SQLException
	{
		// A TreeMap keeps the tables in alphabetical order, which makes the resulting order the
		// same on every run.
		Map<String, Set<String>> refs = new TreeMap<>();
		try (ResultSet rs = meta.getTables(null, null, "%", new String[] { "TABLE" })) //$NON-NLS-1$ //$NON-NLS-2$
		{
			while (rs.next())
			{
				// Comparing from the literal treats a null schema as a user table instead of
				// failing.
				if (!"INFORMATION_SCHEMA".equalsIgnoreCase(rs.getString("TABLE_SCHEM"))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					refs.put(rs.getString("TABLE_NAME"), new LinkedHashSet<>()); //$NON-NLS-1$
				}
			}
		}
		for (Map.Entry<String, Set<String>> entry : refs.entrySet())
		{
			try (ResultSet rs = meta.getImportedKeys(null, null, entry.getKey()))
			{
				while (rs.next())
				{
					String pk = rs.getString("PKTABLE_NAME"); //$NON-NLS-1$
					// Self-references are dropped; otherwise the table would wait for itself, and
					// the loop below would report a cycle.
					if (!pk.equals(entry.getKey()))
					{
						entry.getValue().add(pk);
					}
				}
			}
		}
		List<String> ordered = new ArrayList<>();
		// Each pass adds every table whose referenced tables are already listed. Example: A refers
		// to B, B to nothing, and C to A. Pass one skips A, adds B and skips C; pass two adds A,
		// then C, giving B, A, C.
		while (ordered.size() < refs.size())
		{
			boolean progress = false;
			for (Map.Entry<String, Set<String>> entry : refs.entrySet())
			{
				if (!ordered.contains(entry.getKey()) && ordered.containsAll(entry.getValue()))
				{
					ordered.add(entry.getKey());
					progress = true;
				}
			}
			// A pass that adds nothing means the remaining tables wait on each other.
			if (!progress)
			{
				throw new SQLException("Cyclic references between the tables"); //$NON-NLS-1$
			}
		}
		return ordered;
	}

	private static void copy(Connection from, Connection to, String table) throws SQLException
	{
		// The source name is quoted to keep its exact case. The insert below uses lowercase,
		// unquoted names that the target resolves by its own rules.
		try (Statement select = from.createStatement(); ResultSet rs = select.executeQuery("SELECT * FROM \"" + table + "\"")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			ResultSetMetaData meta = rs.getMetaData();
			int n = meta.getColumnCount();
			StringBuilder columns = new StringBuilder();
			StringBuilder values = new StringBuilder();
			for (int i = 1; i <= n; i++)
			{
				columns.append(i > 1 ? "," : "").append(meta.getColumnName(i).toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
				// One placeholder per column; for example, three columns give "?,?,?".
				values.append(i > 1 ? ",?" : "?"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			try (PreparedStatement insert = to.prepareStatement("INSERT INTO " + table.toLowerCase() + " (" + columns + ") VALUES (" + values + ")")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			{
				while (rs.next())
				{
					for (int i = 1; i <= n; i++)
					{
						// Values pass as the source driver returns them, and the target driver
						// converts them to its column types.
						insert.setObject(i, rs.getObject(i));
					}
					// One statement per row, without batching.
					insert.executeUpdate();
				}
			}
		}
	}

	/**
	 * Asks for the JDBC settings of the dedicated database.
	 */
	private static final class SettingsPage extends WizardPage
	{
		Text url;
		Text user;
		Text password;
		Text driver;

		SettingsPage()
		{
			super("settings"); //$NON-NLS-1$
			setTitle("Dedicated database"); //$NON-NLS-1$
			setDescription("JDBC settings of the database that is to hold the data from now on."); //$NON-NLS-1$
		}

		@Override
		public void createControl(Composite parent)
		{
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			url = field(composite, "JDBC URL:", SWT.BORDER); //$NON-NLS-1$
			user = field(composite, "User:", SWT.BORDER); //$NON-NLS-1$
			password = field(composite, "Password:", SWT.BORDER | SWT.PASSWORD); //$NON-NLS-1$
			driver = field(composite, "Driver class:", SWT.BORDER); //$NON-NLS-1$
			// Finish is allowed only when URL and driver are both non-blank; user and password may
			// stay empty.
			url.addModifyListener(e -> setPageComplete(!url.getText().trim().isEmpty() && !driver.getText().trim().isEmpty()));
			driver.addModifyListener(e -> setPageComplete(!url.getText().trim().isEmpty() && !driver.getText().trim().isEmpty()));
			// Starts incomplete, because the modify listeners fire only after the first edit.
			setPageComplete(false);
			setControl(composite);
		}

		/**
		 * Adds a label and a stretching text field as one row of the two-column grid.
		 */
		private static Text field(Composite parent, String label, int style)
		{
			new Label(parent, SWT.NONE).setText(label);
			Text text = new Text(parent, style);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return text;
		}
	}
}
