/*
 * Passes each text change on to the conversion page, which rechecks the whole page only when its
 * name is currently valid.
 */
package de.garvovio.banking.mt940;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ConversionNameListener implements ModifyListener {

  final ConversionPage page;

  ConversionNameListener(final ConversionPage page) {
    this.page = page;
  }

  @Override
  public void modifyText(final ModifyEvent e) {
    if (page.isNameValid()) {
      page.checkData();
    }
  }

}
