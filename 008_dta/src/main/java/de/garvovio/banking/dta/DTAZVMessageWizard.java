/*
 * Wizard holding a single DTAZV message page. The first constructor wraps a given page for a new
 * message, and the second picks the transit or capital page from the existing message's runtime
 * type. On finish, the page writes its fields into its message. That message is then added to the
 * overview page, or the overview is told it was updated. Any exception is logged and finish
 * returns false, which keeps the wizard open.
 */
package de.garvovio.banking.dta;

import de.garvovio.format.dta.DTAZVCapitalMessage;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.format.dta.DTAZVTransitMessage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.Wizard;

public class DTAZVMessageWizard extends Wizard {

  private DTAZVMessageOverviewPage overviewPage;
  /**
   * Stays true for the page-based constructor; only the editing constructor clears it.
   */
  private boolean isNewMessage = true;
  private DTAZVMessagePage page;

  public DTAZVMessageWizard(DTAZVMessageOverviewPage overviewPage, DTAZVMessagePage messagePage) {
    super();
    this.overviewPage = overviewPage;
    this.page = messagePage;
    addPage(page);
  }

  public DTAZVMessageWizard(DTAZVMessageOverviewPage overviewPage, DTAZVMessage message) {
    super();
    this.isNewMessage = false;
    this.overviewPage = overviewPage;
    if (message instanceof DTAZVTransitMessage) {
      this.page = new DTAZVTransitMessagePage((DTAZVTransitMessage) message, this.overviewPage);
    } else if (message instanceof DTAZVCapitalMessage) {
      this.page = new DTAZVCapitalMessagePage((DTAZVCapitalMessage) message, this.overviewPage);
    }

    addPage(page);
  }

  @Override
  public boolean performFinish() {
    try {
      // Must run first, so that getDTAZVMessage or updateMessage sees the values the user entered.
      page.updateDTAZVMessage();

      if (isNewMessage) {
        overviewPage.addMessage(page.getDTAZVMessage());
      } else {
        overviewPage.updateMessage();
      }
    } catch (Exception e) {
      // Logging and returning false keeps the wizard open instead of losing the user's input.
      Activator.getDefault().getLog().log(
        new Status(Status.ERROR, "de.garvovio.banking.dta", IStatus.OK, "Exception", e));
      return false;
    }

    return true;
  }

}
