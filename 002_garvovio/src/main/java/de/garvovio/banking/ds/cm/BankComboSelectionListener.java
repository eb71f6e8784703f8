/*
 * Re-runs the import page's file check each time a bank is picked in the combo, refreshing its
 * error message and completion state.
 */
package de.garvovio.banking.ds.cm;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BankComboSelectionListener extends SelectionAdapter
{
  private final ImportPage p;

  BankComboSelectionListener(ImportPage p)
  {
    super();
    this.p = p;
  }

  /** {@inheritDoc} */
  public void widgetSelected(SelectionEvent e)
  {
    p.checkPage();
  }
}
