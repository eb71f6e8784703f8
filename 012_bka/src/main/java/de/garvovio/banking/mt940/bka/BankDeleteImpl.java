/*
 * Supplies BankDelete with a refresh that reloads the BKA view.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.mt940.bka.api.BankDelete;

public final class BankDeleteImpl extends BankDelete {
   
   public BankDeleteImpl() {}
   
   @Override
   protected void refresh() {
      BKAView.refresh();
   }
}
