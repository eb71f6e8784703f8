/*
 * Decides in the constructor, from the current user's preferences, whether the wizard shows a
 * no-permission page or an ImportPage; only the ImportPage path sets page and enables the progress
 * monitor. performFinish passes the page's file, mode and tenant to a MultiwebImportRunner, which
 * the wizard container runs forked and cancelable, and shows any failure as the page's error
 * message.
 */
package de.garvovio.banking.imports;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Import wizard; shows a no-permission page if the current user may not record recipients.
 */
public final class ImportWizard extends Wizard implements IImportWizard {
    private ImportPage page;

    /**
     * Constructs a new instance.
     */
    public ImportWizard() {
        final String windowTitle = Messages.getString("ImportWizard.title");
        setWindowTitle(windowTitle);

        if (!hasPermission()) {
            addPage(new NoPermissionPage(windowTitle));
        } else {
            page = new ImportPage();
            addPage(page);
            setNeedsProgressMonitor(true);
        }
    }
    
    /**
     * Both settings must allow it: payment recording from the API preferences, and unrestricted
     * recipient recording from the payments API preferences.
     */
    private boolean hasPermission() {
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())
                && de.garvovio.banking.payments.api.PreferenceUtil
                        .allowUnrestrictedRecipientRecording(Util
                                .getCurrentUser());
    }

    public void init(final IWorkbench workbench,
            final IStructuredSelection selection) {
    }

    @Override
    public boolean performFinish() {
        try {
            getContainer().run(true, true, new MultiwebImportRunner(page.getImportFile(), page.getImportMode(), page.getTenant()));
        } catch (final InvocationTargetException e) {
            page.setErrorMessage(MessageFormat.format(Messages.getString("ImportWizard.errorImport"), e.getLocalizedMessage()));
        } catch (final InterruptedException e) {
            page.setErrorMessage(MessageFormat.format(Messages.getString("ImportWizard.errorImport"), e.getLocalizedMessage()));
        }
        return true;
    }
}
