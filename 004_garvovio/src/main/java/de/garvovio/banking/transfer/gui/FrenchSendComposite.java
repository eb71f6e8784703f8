/*
 * Send form variant that shows a file type combo where other variants choose an order type. GUI
 * names come from SendFileTypeProvider and are mapped back by it, while getOrderType always
 * returns null.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.SendFileTypeProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class FrenchSendComposite extends SendComposite {

  public FrenchSendComposite(Composite composite, SendFilePage filePage, Bank[] banks) {
    super(composite, SWT.NONE, filePage, banks);
  }

  @Override
  protected void createOrderTypeOrFileType() {
    createFileTypeCombo(SendFileTypeProvider
        .getInstance()
        .getValuesForGUI());
  }

  @Override
  protected String getOrderType(String fileTypeGUIName) {
    return null;
  }

  @Override
  protected String getFileType(String fileTypeGUIName) {
    return SendFileTypeProvider
        .getInstance()
        .getType(fileTypeGUIName);
  }

}
