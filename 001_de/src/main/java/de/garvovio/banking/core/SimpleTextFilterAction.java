package de.garvovio.banking.core;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Filters the content of a view by one search text: checking the action opens a
 * {@link SimpleTextFilterDialog} and hands the text to the view's content provider, unchecking it
 * removes the filter.
 */
public class SimpleTextFilterAction extends FilterAction {

	private final Shell shell;
	private final SimpleTextFilterProvider provider;
	private final String title;
	private final String description;
	private final String settingsName;

	/**
	 * @param shell the parent shell of the dialog
	 * @param provider the content provider to filter
	 * @param title the title of the dialog
	 * @param description the text above the search field
	 * @param settingsName the name of the dialog settings section
	 */
	public SimpleTextFilterAction(Shell shell, SimpleTextFilterProvider provider, String title, String description,
			String settingsName) {
		super(title, true);
		this.shell = shell;
		this.provider = provider;
		this.title = title;
		this.description = description;
		this.settingsName = settingsName;
		setToolTipText(title);
		setChecked(provider.isFilterSet());
	}

	@Override
	protected void openFilterDialog() {
		SimpleTextFilterDialog dialog = new SimpleTextFilterDialog(shell, title, description, settingsName);
		if (dialog.open() == Window.OK && !provider.isDisposed()) {
			String searchString = dialog.getSearchString();
			provider.setFilter(searchString == null || searchString.isEmpty() ? null : searchString);
			provider.refreshContent();
		}
		checkFilter(provider.isFilterSet());
	}

	@Override
	protected void deactivateFilter() {
		if (!provider.isDisposed()) {
			provider.setFilter(null);
			provider.refreshContent();
		}
		checkFilter(provider.isFilterSet());
	}
}
