package de.garvovio.banking.awzel;

/**
 * Listener which are informed when a tree item was changed
 */
public interface AwzelReportChangeListener {

	/**
	 * Called when a tree item was changed
	 */
	void changed();
}
