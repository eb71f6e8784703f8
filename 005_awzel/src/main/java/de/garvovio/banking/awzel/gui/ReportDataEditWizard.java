/*
 * Builds the wizard for recording a new reporting entry or editing an existing one, after checking
 * whether the current user may record such reports. Without that permission the wizard shows only
 * a no-permission page. Creating starts with a month-selection page and never enables Finish here,
 * because monthString stays null. Editing picks one page by entry type and, on Finish, asks each
 * report edit page to write back its changes. Both paths store their dialog values in a settings
 * section keyed by ID.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.AwzelEntry;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public final class ReportDataEditWizard extends Wizard implements INewWizard {

    private final static String ID = "ReportDataEditWizard";
    /**
     * Report month of the entry being edited. It is null on the create path, and both canFinish
     * and performFinish branch on that.
     */
    private final String monthString;

    public ReportDataEditWizard() {
        monthString = null;
        String title = BankingApiMessages.getString("GeneralMessages.newAwvNotifi");
        setWindowTitle(title);
        if (PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser())) {
            addPage(new ReportDataSelectMonthPage());
            setForcePreviousAndNextButtons(true);
            loadDialogSettings();
        } else {
            addPage(new NoPermissionPage(title));
        }
    }

    /**
     * Only the DIKA, TRANSIT and DIRINV types get a page; any other type leaves the wizard with no
     * pages at all.
     */
    public ReportDataEditWizard(AwzelEntry entry) {
        monthString = entry.getReportMonth();
        String title = Messages.getString("ReportDataEditWizard.title");
        setWindowTitle(title);
        if (PreferenceUtil.doAllowAWVRecording(Util.getCurrentUser())) {
            if (entry.getType() == AwzelEntry.EntryType.DIKA) {
                addPage(new DikaReportEditPage(entry));
            } else if (entry.getType() == AwzelEntry.EntryType.TRANSIT) {
                addPage(new TransitReportPage(entry));
            } else if (entry.getType() == AwzelEntry.EntryType.DIRINV) {
                addPage(new DirInvReportPage(entry));
            }
            loadDialogSettings();
        } else {
            addPage(new NoPermissionPage(title));
        }
    }

    @Override
    public boolean canFinish() {
        if (monthString == null) {
            return false;
        } else {
            return super.canFinish();
        }
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    @Override
    public boolean performFinish() {
        if (monthString == null) {
            return true;
        } else {
            boolean allUpdated = true;
            for (IWizardPage page : getPages()) {
                if (page instanceof AbstractReportEditPage) {
                    AbstractReportEditPage reportEditPage = (AbstractReportEditPage) page;
                    // The &= operator does not short-circuit, so every page's updateEntry runs
                    // even after an earlier one returned false. A false result keeps the dialog
                    // open.
                    allUpdated &= reportEditPage.updateEntry();
                }
            }
            return allUpdated;
        }
    }

    /**
     * Fetches the plugin's dialog settings section for ID and creates it on first use, so later
     * wizards reuse the same stored values.
     */
    private void loadDialogSettings() {
        IDialogSettings settings = Activator.getDefault().getDialogSettings();
        if (settings.getSection(ID) == null) {
            settings.addNewSection(ID);
        }
        setDialogSettings(settings.getSection(ID));
    }
}
