package de.garvovio.banking.core;

import org.eclipse.core.runtime.Platform;

/**
 * Helper class to trigger side effects without direct reference to the BKI bundle, which may not be installed.
 */
public class BKIUtils {

	public interface Refreshable {
		void refresh();
	}

	/**
	 * Null until a view registers; only one view is held, and a later registration replaces the
	 * earlier one.
	 */
	private static Refreshable bkiRefresh = null;
	
	/**
	 * Register a reference to the BKI view for refreshing.
	 * @param bkiRefresh
	 */
	public static void setBkiRefresh(Refreshable bkiRefresh) {
		BKIUtils.bkiRefresh = bkiRefresh;
	}
	
	/**
	 * Refresh the BKI view, but only if one has been registered.
	 */
	public static void refreshBKIView() {
		if (bkiRefresh != null) {
			bkiRefresh.refresh();
		}
	}
	
	/**
	 * Returns true, if the BKA plugin is installed.
	 */
	public static boolean hasBkaStatements() {
		return Platform.getBundle("de.garvovio.banking.bka") != null;
	}
}
