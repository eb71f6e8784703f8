/*
 * Lets a view accept a PaymentFilter and report which optional filter sections it offers.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.PaymentFilter;

public interface PaymentFilterView {
    public void setFilter(PaymentFilter filter);
    public boolean hasDateFilter();
    public boolean hasStateFilter();
	public boolean hasCreatorFilter();
}
