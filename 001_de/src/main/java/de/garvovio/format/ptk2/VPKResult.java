package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

/**
 * A {@link ResultInfo} to report the success or failure of a VPK initialization.
 */
public class VPKResult implements ResultInfo {

	private static final long serialVersionUID = 1L;

	private final UserInfo userInfo;
	private final Result result;
	private final CustomerInfo customerInfo;

	/**
	 * Creates a new instance of <code>VPKResult</code>
	 * 
	 * @param result the {@link Result}
	 * @param customerInfo for which customer was the VPK
	 * @param userInfo for which user was the VPK
	 */
	public VPKResult(Result result, CustomerInfo customerInfo, UserInfo userInfo) {
		this.result = result;
		this.userInfo = userInfo;
		this.customerInfo = customerInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public Result[] getResults() {
		// A new array is built on every call, so callers may change it.
		return new Result[] { result };
	}

	/**
	 * {@inheritDoc}
	 * @return <code>true</code>, if result is {@link Result#INITIALIZE_OK}, otherwise <code>false</code>
	 */
	public boolean isSuccess() {
		// result must not be null, or this throws NullPointerException.
		return result.equals(Result.INITIALIZE_OK);
	}

	/**
	 * Gets the associated user.
	 * 
	 * @return the {@link UserInfo}
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	public void appendText(StringBuilder b, ResourceBundle bundle) {
		// Customer and user are written through toString, and a null one prints as "null". The
		// text ends after the result, with no line break.
		b.append(bundle.getString("CUSTOMER"));
		b.append(customerInfo);
		b.append("\r\n");
		b.append(bundle.getString("USER"));
		b.append(userInfo);
		b.append("\r\n");
		b.append(bundle.getString("RESULT"));
		b.append(result.toString(bundle.getLocale()));
	}

	/**
	 * Gets the associated customer.
	 * 
	 * @return the {@link CustomerInfo}
	 */
	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

}
