/*
 * Wizard page that shows the column-mapping composite and runs the import over all rows. Each time
 * it becomes visible it loads headers and rows from the preceding file page into the composite.
 * doImport then passes every row to the composite inside one database transaction and counts
 * imported and ignored rows, which the wizard reads afterwards.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.RecipientContentProvider;

import io.ebean.Transaction;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SEPAMandateImportPage extends WizardPage {

    /**
     * Source of headers, rows and the tenant that every imported mandate is assigned to.
     */
    private final FileImportPage fileImportPage;

    private SEPAMandateImportComposite formatComposite = null;

    /**
     * Counts of the latest doImport run, reset at its start and read after it returns.
     */
    private int imported = 0;
    private int ignored = 0;

    private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_columns_recipient";

    SEPAMandateImportPage(FileImportPage fileImportPage) {
        super("mandateImport");
        this.fileImportPage = fileImportPage;
    }

    @Override
    public void createControl(Composite parent) {
        setTitle(BankingApiMessages.getString("GeneralMessages.csv.title"));
        setDescription(BankingApiMessages.getString("GeneralMessages.csv.checkColumnMapping"));

        // The composite reads its column indices from the wizard's dialog settings, so indices
        // stored in that section are applied when the page is built.
        formatComposite =  new SEPAMandateImportComposite(parent, getDialogSettings());
        setControl(formatComposite);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            try {
                // Reloaded on every show, so going back and choosing another file refreshes combos
                // and preview; a read failure becomes the page's error message.
                formatComposite.setComboItems(fileImportPage.getHeaders());
                formatComposite.setLines(fileImportPage.getLines());
            } catch (IOException e) {
                setErrorMessage(e.toString());
            }
        }
    }

    public List<String[]> getLines() throws IOException {
        // Prefers the rows held by the composite and falls back to reading them from the file page
        // when it holds none.
        List<String[]> lines = formatComposite.getLines();
        if(lines == null) {
            lines = fileImportPage.getLines();
        }
        return lines;
    }

    public IStatus doImport(final IProgressMonitor monitor,final List<String[]> lines) throws InvocationTargetException {
        monitor.beginTask(de.garvovio.banking.payments.core.Messages.getString("RecipientImportPage.taskName"), lines.size());
        // All rows share one transaction that is committed only after the loop. On cancel the
        // method returns before the commit, and try-with-resources closes the uncommitted
        // transaction.
        try (Transaction transaction = DB.beginTransaction()) {
            imported = 0;
            ignored = 0;
            final int size = lines.size();
            for (int i = 0; i < size; i++) {
                if (monitor.isCanceled()) {
                    return Status.CANCEL_STATUS;
                }
                // i is the row's index within lines and is used only in the composite's log
                // messages.
                if (formatComposite.doImport(i, lines.get(i), fileImportPage.getTenant())) {
                    imported++;
                } else {
                    ignored++;
                }
                monitor.worked(1);
            }
            transaction.commit();
            // The mandate and recipient tables are refreshed only after a successful commit.
            MandatesContentProvider.refreshTable();
            RecipientContentProvider.refreshTable();

            return Status.OK_STATUS;
        }
    }

    /**
     * @return Returns the imported.
     */
    public int getCountImported() {
        return imported;
    }

    /**
     * @return Returns the ignored.
     */
    public int getCountIgnored() {
        return ignored;
    }

    public void performHelp() {
        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.displayHelp(CONTEXT_HELP);
        }
    }

}
