/*
 * Fetch form variant that asks for a file type instead of an order type. createGUI lays out a bank
 * combo, a file type combo filled from FetchFileTypeProvider and a from/to date group. GUI names
 * are mapped back to file types by the same provider, and getOrderType always returns null.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.FetchFileTypeProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class FrenchFetchComposite extends FetchComposite {

  public FrenchFetchComposite(Composite composite, FetchFilePage fileOperationPage,
      Bank[] banks) {
    super(composite, SWT.NONE, fileOperationPage, banks);
  }

  @Override
  public void createGUI() {
    setLayout(new GridLayout(3, false));
    createBankCombo();
    createFileTypeCombo(FetchFileTypeProvider
        .getInstance()
        .getValuesForGUI());
    createFromToGroup();
  }

  @Override
  protected String getFileType(String fileTypeGUIName) {
    return FetchFileTypeProvider
        .getInstance()
        .getType(fileTypeGUIName);
  }

  @Override
  protected String getOrderType(String orderTypeGUIName) {
    // Always null because this form offers no order type selection.
    return null;
  }

}
