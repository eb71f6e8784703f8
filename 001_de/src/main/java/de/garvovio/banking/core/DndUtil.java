package de.garvovio.banking.core;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Abstract action working on the rows of a viewer; it is enabled while the
 * viewer selection is not empty.
 */
public abstract class DndUtil extends Action implements ISelectionChangedListener {

  /**
   * Supplies the text of cells and headers when rows are turned into text. The suffix goes after
   * the amount and before the currency in amount columns.
   */
  public interface ITextExtractor {

    /** Extracts the column text of the given TableItem using the suffix, returns the extracted text */
    public String getText(TableViewer viewer, TableItem item, int columnIndex, String suffix);

    /** Extracts the column text of the given TreeItem using the suffix, returns the extracted text */
    public String getText(TreeViewer viewer, TreeItem item, int columnIndex, String suffix);

    /** Extracts the text of the given Item using the suffix, returns the extracted text */
    public String getTitle(Item item, int columnIndex, String suffix);

  }

  /**
   * Helper class to get the titles and text for amount columns
   * correctly with the currency behind.
   */
  public abstract static class AmountExtractor implements ITextExtractor {

    @Override
    public String getText(final TableViewer viewer, final TableItem item, final int columnIndex, final String suffix) {
      if (isAmountColumn(columnIndex)) {
        final String str = item.getText(columnIndex);
        // Splits one cell into amount, suffix and currency. For "1.234,56 EUR" with suffix "\t"
        // this gives "1.234,56\tEUR". The first pattern also drops non-breaking spaces. The second
        // keeps only capitals and spaces, and trim removes the leading space.
        return str.replaceAll("[A-Z \u00A0]", "") + suffix + str.replaceAll("[^A-Z ]", "").trim();
      }
      return item.getText(columnIndex);
    }

    @Override
    public String getText(final TreeViewer viewer, final TreeItem item, final int columnIndex, final String suffix) {
      if (isAmountColumn(columnIndex)) {
        final String str = item.getText(columnIndex);
        return str.replaceAll("[A-Z \u00A0]", "") + suffix + str.replaceAll("[^A-Z ]", "").trim();
      }
      return item.getText(columnIndex);
    }

    /**
     * Decides which columns are split into amount and currency, for cells and for headers alike.
     */
    public abstract boolean isAmountColumn(int colIdx);

    @Override
    public String getTitle(final Item item, final int columnIndex, final String suffix) {
      if (isAmountColumn(columnIndex)) {
        // The header gets the same suffix, so with a separator as suffix it has as many cells as
        // the split data rows.
        return item.getText() + suffix;
      }
      return item.getText();
    }

  }

  protected static ITextExtractor SIMPLE_EXTRACTOR = new ITextExtractor() {

    @Override
    public String getText(final TableViewer viewer, final TableItem item, final int columnIndex, final String suffix) {
      final String text = item.getText(columnIndex);
      // An empty first column of a checkbox table yields "X" when checked, else a blank
      if (text != null && text.length() != 0 || columnIndex != 0
          || !(viewer instanceof CheckboxTableViewer)) {
        // Reached when the text is non-empty, the column is not the first, or the viewer has no
        // checkboxes. Here && binds tighter than ||.
        return text;
      }
      if (((CheckboxTableViewer) viewer).getChecked(item.getData())) {
        return "X";
      }
      // A blank rather than an empty string for an unchecked row.
      return " ";
    }

    @Override
    public String getText(final TreeViewer viewer, final TreeItem item, final int columnIndex, final String suffix) {
      final String text = item.getText(columnIndex);
      // An empty first column of a checkbox tree yields "X" when checked, else a blank
      if (text != null && text.length() != 0 || columnIndex != 0
          || !(viewer instanceof CheckboxTreeViewer)) {
        return text;
      }
      if (((CheckboxTreeViewer) viewer).getChecked(item.getData())) {
        return "X";
      }
      return " ";
    }

    @Override
    public String getTitle(final Item item, final int columnIndex, final String suffix) {
      return item.getText();
    }

  };

  protected final String columnSeparator = "\t";

  /**
   * Rows end with the platform's line separator, while columns are tab separated.
   */
  protected final String rowSeparator = System.getProperty("line.separator");

  protected final ITextExtractor textExtractor;

  /**
   * A null extractor falls back to SIMPLE_EXTRACTOR, so textExtractor is never null.
   */
  public DndUtil(final ITextExtractor textExtractor) {
    super();
    if (textExtractor == null) {
      this.textExtractor = SIMPLE_EXTRACTOR;
    } else {
      this.textExtractor = textExtractor;
    }
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent event) {
    final ISelection selection = event.getSelection();
    if (selection != null) {
      // Enabled only for a non-empty selection. A null selection disables the action too.
      setEnabled(!selection.isEmpty());
    } else {
      setEnabled(false);
    }
  }

}
