/*
 * Callback interface whose single no-argument method signals a change.
 */
package de.garvovio.banking.payments;

public interface AccountChangedListener {
   public void changed();
}
