package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.AwzelEntry;

import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard to convert a report entry to another type.
 */
public final class ReportDataConversionWizard extends Wizard {
  
  /**
   * Creates a new instance.
   * @param entry AwzelEntry to change its type 
   */
  public ReportDataConversionWizard(final AwzelEntry entry) {
    this.setWindowTitle(BankingApiMessages.getString("GeneralMessages.awv.changenotificationtype"));
    
    ReportDataConversionPage ebanMappingConversionPage = new ReportDataConversionPage(entry);
    this.addPage(ebanMappingConversionPage);
    // Next must be shown even though this wizard has one page, because the edit wizard follows it.
    this.setForcePreviousAndNextButtons(true);
  }
  
  @Override
  public boolean canFinish() {
    // Finish is disabled on this wizard's own page; a new type must first be chosen and edited on
    // the following wizard.
    return false;
  }
  
  @Override
  public boolean performFinish() {
    final ReportDataConversionPage page = (ReportDataConversionPage) this.getPage(ReportDataConversionPage.ID);
    // Removes the original entry once its converted copy has been finished.
    page.deleteOldEntry();
    return true;
  }

}
