/*
 * Wraps a single ReportCreationPage in a wizard and gives it a lasting dialog settings section
 * named after the wizard ID, so page choices survive between runs. Finish hands the work to the
 * page's runExport.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.Tenant;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard to create AWV files for a month.
 */
@SuppressWarnings("restriction")
public final class ReportCreationWizard extends Wizard {
  private static final String ID = "ReportCreationWizard";

  /**
   * Creates a new instance.
   */
  public ReportCreationWizard(final int month, final int year, final Tenant tenant) {
    super();

    this.setWindowTitle(Messages.getString("ReportCreationWizard.title"));

    final ReportCreationPage reportCreationPage = new ReportCreationPage(month, year, tenant);
    this.addPage(reportCreationPage);

    final IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
    // The section is created on first use, so getSection below never returns null.
    if (dialogSettings.getSection(ID) == null) {
      dialogSettings.addNewSection(ID);
    }
    this.setDialogSettings(dialogSettings.getSection(ID));
  }

  @Override
  public boolean performFinish() {
    final ReportCreationPage page = (ReportCreationPage) this.getPage(ReportCreationPage.ID);
    page.runExport();
    // Returns true even when runExport stops at a failed check or an export error, so the dialog
    // always closes on finish.
    return true;
  }

}
