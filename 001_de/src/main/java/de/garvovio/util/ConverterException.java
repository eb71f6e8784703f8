package de.garvovio.util;

/**
 * Thrown when data can not be converted from one format to another.
 */
public class ConverterException extends Exception {

  private static final long serialVersionUID = 1L;

  public ConverterException(String message) {
    super(message);
  }

  public ConverterException(String message, Throwable cause) {
    super(message, cause);
  }
}
