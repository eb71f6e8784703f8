package de.garvovio.banking.core;

import org.eclipse.core.runtime.Platform;

/**
 * Helper class to trigger side effects without direct reference to the BKA bundle, which may not be installed.
 */
public class BKAUtils {

	public interface Refreshable {
		void refresh();
	}

	/**
	 * Null until a view registers; only one view is held, and a later registration replaces the
	 * earlier one.
	 */
	private static Refreshable bkaRefresh = null;
	
	/**
	 * Register a reference to the BKA view for refreshing.
	 * @param bkaRefresh
	 */
	public static void setBkaRefresh(Refreshable bkaRefresh) {
		BKAUtils.bkaRefresh = bkaRefresh;
	}
	
	/**
	 * Refresh the BKA view, but only if one has been registered.
	 */
	public static void refreshBKAView() {
		if (bkaRefresh != null) {
			bkaRefresh.refresh();
		}
	}
	
	/**
	 * Returns true, if the BKA plugin is installed.
	 */
	public static boolean hasBkaStatements() {
		return Platform.getBundle("de.garvovio.banking.bka") != null;
	}
}
