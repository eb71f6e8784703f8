/*
 * Reuses the rejected payments view for direct debits and changes only the column titles: the
 * originator column shows the payee and the recipient column shows the payer.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.GeneralTexts;

public class RejectedDirectDebitsView extends RejectedPaymentsView {

	public static final String ID = "de.garvovio.banking.transfer.gui.RejectedDirectDebitsView";

	@Override
	protected String getOriginatorColumnTitle() {
		return GeneralTexts.DEFAULT.PAYEE;
	}

	@Override
	protected String getRecipientColumnTitle() {
		return GeneralTexts.DEFAULT.PAYER;
	}

}
