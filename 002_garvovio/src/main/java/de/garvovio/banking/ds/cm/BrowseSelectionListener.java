/*
 * Opens a file-open dialog from the import page's browse button, starting where the typed path
 * points. It then writes the chosen path back into the file field and rechecks the page.
 */
package de.garvovio.banking.ds.cm;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;

class BrowseSelectionListener extends SelectionAdapter
{
  private final Button browse;
  private final ImportPage p;

  BrowseSelectionListener(ImportPage p, Button browse)
  {
    super();
    this.p = p;
    this.browse = browse;
  }

  /** {@inheritDoc} */
  public void widgetSelected(SelectionEvent e)
  {
    FileDialog filedialog = new FileDialog(browse.getShell(), SWT.OPEN);
    
    File file = new File(p.w.fileTF.getText());
    // A typed directory becomes the start folder; any other path starts in its parent folder.
    if (file.isDirectory())
    {
      filedialog.setFilterPath(file.getAbsolutePath());
    }
    else
    {
      filedialog.setFilterPath(file.getParent());
    }
    
    String result = filedialog.open();
    // A null result means the dialog was cancelled, so the field keeps its text.
    if (result != null)
    {
      p.w.fileTF.setText(result);
    }
    p.checkPage();
  }
}
