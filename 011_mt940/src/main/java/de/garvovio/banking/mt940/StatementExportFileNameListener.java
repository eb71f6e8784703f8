/*
 * On each text change, asks the export page's wizard to run its file name check, with no condition
 * around the call.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class StatementExportFileNameListener implements ModifyListener {

  final StatementExportPage page;

  StatementExportFileNameListener(final StatementExportPage page) {
    this.page = page;
  }

  @Override
  public void modifyText(final ModifyEvent e) {
    page.wizard.isFileNameValid();
  }

}
