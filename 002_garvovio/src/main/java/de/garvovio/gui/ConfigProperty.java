package de.garvovio.gui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field that PropertyUtil stores and restores as part of the state of its object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigProperty {

	/**
	 * @return the cryptor that encrypts the stored value; NoCryptor stores it as it is
	 */
	Class<? extends Cryptor> cryptor() default NoCryptor.class;
}
