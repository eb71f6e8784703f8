/*
 * Edits the history time range as a read-only drop-down. The store holds a day count, while the
 * combo works with indexes; AskSTAHistoryDialog supplies the items and converts in both directions
 * with daysToIndex and indexToDays. The days field keeps the last loaded value between load and
 * store.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Field editor for the time range for MT940 history import preference
 */
public class HistoryFieldEditor extends FieldEditor
{
  private Combo comb = null;
  /**
   * Day count last loaded or stored; it is 0 until doLoad or doLoadDefault runs.
   */
  private int days = 0;

  public HistoryFieldEditor(Composite parent)
  {

    // setup field editor
    this.setLabelText(Messages.getString("HistoryFieldEditor.label")); //$NON-NLS-1$
    // This is the same key that doLoad, doLoadDefault and doStore use.
    this.setPreferenceName(CmPreferenceConstants.HISTORY_TIME_RANGE.getId());

    // create the control
    createControl(parent);
  }

  @Override
  protected void adjustForNumColumns(final int numColumns)
  {
    ((GridData) this.comb.getLayoutData()).horizontalSpan = numColumns - 1;
  }

  @Override
  protected void doFillIntoGrid(final Composite parent, final int numColumns)
  {
    // create the label
    getLabelControl(parent);

    // create the combo box
    if (this.comb == null)
    {
      this.comb = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
      this.comb.setItems(AskSTAHistoryDialog.getItems());

      final GridData gridData = new GridData();
      gridData.horizontalSpan = numColumns - 1;
      this.comb.setLayoutData(gridData);

      // This selects whatever index the current days maps to; doLoad selects again once the stored
      // value has been read.
      this.comb.select(AskSTAHistoryDialog.daysToIndex(this.days));
    }

    Dialog.applyDialogFont(parent);
  }

  @Override
  protected void doLoad()
  {
    this.days = getPreferenceStore()
        .getInt(CmPreferenceConstants.HISTORY_TIME_RANGE);
    this.comb.select(AskSTAHistoryDialog.daysToIndex(this.days));
  }

  @Override
  protected void doLoadDefault()
  {
    // The default is held as a string and parsed here, so it must be a plain integer.
    this.days = Integer.valueOf(CmPreferenceConstants.HISTORY_TIME_RANGE
            .getDefaultValue()).intValue();
    this.comb.select(AskSTAHistoryDialog.daysToIndex(this.days));
  }

  @Override
  protected void doStore()
  {
    // The selected index is converted back, so the store always receives days and never an index.
    this.days = AskSTAHistoryDialog
        .indexToDays(this.comb.getSelectionIndex());
    getPreferenceStore().setValue(CmPreferenceConstants.HISTORY_TIME_RANGE,
        this.days);
  }

  @Override
  public int getNumberOfControls()
  {
    // The two controls are the label and the combo.
    return 2;
  }

  @Override
  public EclipseDatabasePreferenceStore getPreferenceStore()
  {
    // The load and store methods call this override, so they work on Helper's store.
    return Helper.getPreferenceStore();
  }
}
