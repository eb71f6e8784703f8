package de.garvovio.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * {@link SOURCE}-level annotation to indicate which resource bundle {@link String} keys belong to
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Bundle {
	/**
	 * The name of the resource bundle, like <code>de.garvovio.banking.messages</code>
	 * 
	 * @return the name of the resource bundle
	 */
	String name();
}
