/*
 * Lets the user pick a new type for an existing entry. Every entry type except the entry's current
 * one is listed, and each combo index is mapped to its type. The page's only wizard node, used for
 * Next, converts the entry to the chosen type and opens an edit wizard on the new entry.
 * ReportDataConversionWizard.performFinish later calls deleteOldEntry to remove the original.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.AwzelReportContentProvider;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.banking.database.vo.AwzelEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A wizard page that allows to convert an entry from one type to another.
 */
public final class ReportDataConversionPage extends WizardSelectionPage {
  public static final String ID = "ReportDataConversionPage";
  
  private final AwzelEntry entry;

  /**
   * Keyed by combo index, because leaving out the current type makes the indexes differ from the
   * enum positions. For an enum in the order DIKA, DIRINV, TRANSIT and an entry of type DIRINV,
   * index 0 maps to DIKA and index 1 maps to TRANSIT.
   */
  private final Map<Integer, AwzelEntry.EntryType> entryTypeMap = new HashMap<Integer, AwzelEntry.EntryType>();
  
  private Combo newTypeSelectionCombo;
  
  /**
   * Creates a new instance.
   * @param entry entry to work on
   */
  public ReportDataConversionPage(final AwzelEntry entry) {
    super(ID);
    
    this.entry = entry;
    
    this.setTitle(Messages.getString("ReportDataConversionPage.title"));
    this.setDescription(BankingApiMessages.getString("GeneralMessages.changeAwvNotificationType"));
  }
  
  @Override
  public void createControl(final Composite parent) {
    final Composite pageComposite = new Composite(parent, SWT.NONE);
    pageComposite.setLayout(new GridLayout(2, false));
    this.setControl(pageComposite);
    
    final Label entryTypeNameLabel = new Label(pageComposite, SWT.NONE);
    entryTypeNameLabel.setText(BankingApiMessages.getString("GeneralMessages.reportType"));
    
    newTypeSelectionCombo = new Combo(pageComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
    newTypeSelectionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    for (AwzelEntry.EntryType entryType : AwzelEntry.EntryType.values()) {
      if ((entry != null) && (entry.getType() != entryType)) {
        newTypeSelectionCombo.add(BankingApiMessages.getString("GeneralMessages.awv.notifications.type." + entryType.toString()));
        // The key is the map size before the put, so the keys run 0, 1, 2 in the same order as the
        // items added to the combo.
        entryTypeMap.put(Integer.valueOf(entryTypeMap.size()), entryType);
      }
    }
    // Selects the first item so that the node always reads a valid index unless the combo is
    // empty.
    newTypeSelectionCombo.select(0);

    // One node serves every choice; it reads the combo only when asked for its wizard. Marking the
    // page complete enables Next at once.
    this.setSelectedNode(new WizardNode());
    this.setPageComplete(true);

    Dialog.applyDialogFont(pageComposite);
  }

  /**
   * Delete old entry as a new one has been created based on it (due to conversion).
   */
  public void deleteOldEntry() {
    if (entry != null) {
      AwzelReportContentProvider.deleteAwzelEntry(entry);
    }
  }

  /**
   * A custom wizard node creating the edit wizard for the converted entry.
   */
  private final class WizardNode implements IWizardNode {
    private boolean contentCreated;

    @Override
    public IWizard getWizard() {
      // The combo index is boxed to an Integer key. Each call creates a new converted entry from
      // the original.
      AwzelEntry newEntry = AwzelApi.createNewEntryForConversion(entry, entryTypeMap.get(newTypeSelectionCombo.getSelectionIndex()));
      
      IWizard wizard;
      // Each of the three listed types gets a ReportDataEditWizard on the new entry; any other
      // type returns null and leaves contentCreated unchanged.
      if (newEntry.getType() == AwzelEntry.EntryType.DIKA) {
        wizard = new ReportDataEditWizard(newEntry);
      } else if (newEntry.getType() == AwzelEntry.EntryType.DIRINV) {
        wizard = new ReportDataEditWizard(newEntry);
      } else if (newEntry.getType() == AwzelEntry.EntryType.TRANSIT) {
        wizard = new ReportDataEditWizard(newEntry);
      } else {
        return null; // Something invalid, give up on wizard.
      }

      contentCreated = true;

      return wizard;
    }

    @Override
    public boolean isContentCreated() {
      return contentCreated;
    }

    @Override
    public void dispose() {
      // Nothing special.
    }

    @Override
    public Point getExtent() {
      return new Point(-1, -1);
    }
  }

}
