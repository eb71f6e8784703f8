/*
 * A wizard page that maps file columns to recipient fields for the format chosen on the preceding
 * FileImportPage, then runs the import. It creates one RecipientImportComposite per importable
 * format on first use, stacks them all, and shows and uses only the one for the current format.
 * Each time the page is shown, it feeds the file's headers and lines to that composite. doImport
 * then hands each line to it inside one database transaction and counts the imported and ignored
 * lines.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.payments.core.RecipientImportComposite;

import io.ebean.Transaction;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class RecipientImportPage extends WizardPage {
	private final static String CONTEXT_HELP = "de.garvovio.banking.payments.payments_columns_recipient";

	private final FileImportPage fileImportPage;
	/**
	 * Built on first use with parentComposite as the parent of every composite, so
	 * getFormatComposites must not run before createControl has set that field.
	 */
	private Map<String, RecipientImportComposite> formatComposites;

	private int imported = 0;
	private int ignored = 0;

	private Composite parentComposite;
	private StackLayout stackLayout;
	private RecipientImportComposite formatComposite = null;

	RecipientImportPage(FileImportPage fileImportPage) {
		super("recipientImport"); //$NON-NLS-1$
		this.fileImportPage = fileImportPage;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(BankingApiMessages.getString("GeneralMessages.csv.title", new Object[0]));
		setDescription(BankingApiMessages.getString("GeneralMessages.csv.checkColumnMapping", new Object[0]));

		parentComposite = new Composite(parent, SWT.NONE);
		stackLayout = new StackLayout();
		parentComposite.setLayout(stackLayout);

		// A format without a handler has no entry in the map, which leaves formatComposite null.
		formatComposite = getFormatComposites().get(fileImportPage.getSelectedFormat());
		stackLayout.topControl = formatComposite;

		setControl(parentComposite);
		parentComposite.layout();
		Dialog.applyDialogFont(parentComposite);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			try {
				// Headers and lines are reloaded every time the page becomes visible, so a file
				// changed on the previous page is picked up; an IOException only shows as the
				// page's error message.
				formatComposite.setComboItems(fileImportPage.getHeaders());
				formatComposite.setLines(fileImportPage.getLines());
			} catch (IOException e) {
				setErrorMessage(e.toString());
			}
		}
	}

	public void setFormatComposite(String format) {
		formatComposite = getFormatComposites().get(format);
		stackLayout.topControl = formatComposite;
		parentComposite.layout();
	}

	private Map<String, RecipientImportComposite> getFormatComposites() {
		if (formatComposites == null) {
			formatComposites = new HashMap<>();
			for (String format : RecipientContentProvider.getImportableRecipientHandlerTypes()) {
				AbstractRecipient handler = RecipientContentProvider.findRecipientHandlerForFormat(format);
				if (handler != null) {
					RecipientImportComposite composite = handler.createImportComposite(parentComposite, getDialogSettings(), fileImportPage);
					formatComposites.put(format, composite);
				}
			}
		}

		return formatComposites;
	}

	public List<String[]> getLines() throws IOException {
		// Lines kept by the format composite take precedence; when it has none, the raw lines from
		// the file page are used.
		List<String[]> lines = formatComposite.getLines();
		if (lines == null) {
			lines = fileImportPage.getLines();
		}

		return lines;
	}

	public IStatus doImport(IProgressMonitor monitor, List<String[]> lines) throws InvocationTargetException {

		monitor.beginTask(Messages.getString("RecipientImportPage.taskName"), lines.size()); //$NON-NLS-1$
		// The transaction is closed when the block ends, and returning early on cancel skips both
		// the commit and the table refresh.
		try (Transaction transaction = DB.beginTransaction()) {
			// The counters restart on each run and are read afterwards through getCountImported
			// and getCountIgnored.
			imported = 0;
			ignored = 0;

			int totalLines = lines.size();

			for (int i = 0; i < totalLines; i++) {
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}

				try {
					boolean added = formatComposite.doImport(i, lines.get(i), fileImportPage.getTenant());
					if (added) {
						imported++;
					} else {
						ignored++;
					}
				} catch (Exception e) {
					ignored++;
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception occured during import", e));
				}
				// Each line reports one unit of work, matching the lines.size() total given to
				// beginTask whether the line was imported, skipped or failed.
				monitor.worked(1);
			}
			transaction.commit();
			// The recipient table is refreshed only after the commit, so it shows the newly stored
			// rows.
			RecipientContentProvider.refreshTable();
		}
		return Status.OK_STATUS;
	}

	public int getCountImported() {
		return imported;
	}

	public int getCountIgnored() {
		return ignored;
	}

	@Override
	public void performHelp() {
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null) {
			help.displayHelp(CONTEXT_HELP);
		}
	}
}
