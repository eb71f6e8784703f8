package de.garvovio.banking.awzel;

/**
 * Listener which are informed when the participants were changed
 */
public interface AwzelParticipantChangeListener {

	/**
	 * Called when the participants were changed
	 */
	void changed();
}
