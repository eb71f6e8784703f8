package de.garvovio.format.sepa;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import de.garvovio.license.NoLicenseException;

/**
 * DTAUSConverter.main checks its licence before it reads any argument; without one it stops.
 */
class DTAUSConverterTest
{
  @Test
  void refusesWithoutLicence()
  {
    assertThrows(NoLicenseException.class, DTAUSConverter::checkLicense);
  }
}
