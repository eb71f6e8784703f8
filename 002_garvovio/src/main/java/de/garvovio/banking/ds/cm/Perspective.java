package de.garvovio.banking.ds.cm;

/**
 * Perspective for the cash management views
 */
public class Perspective extends de.garvovio.banking.mt940.Perspective
{
  // empty
}
