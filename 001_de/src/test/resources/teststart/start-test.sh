#!/bin/sh
# Test side only: starts the workbench behind the licence check with WorkbenchTestStart (no licence
# check, no licence). Run from the project root after `mvn package`:
#   001_de/src/test/resources/teststart/start-test.sh DATA_DIR USER PASSWORD
# DATA_DIR holds a database whose user USER was set up (e.g. by the setup wizard of start.sh).
set -e
P=$(pwd)/product/target/product
T=$(pwd)/001_de/target/teststart
mkdir -p "$T/configuration"
(cd 001_de/target/test-classes && jar cfm "$T/de.garvovio.banking.application.teststart_1.0.0.jar" teststart/META-INF/MANIFEST.MF \
  -C teststart fragment.xml de/garvovio/banking/application/WorkbenchTestStart.class)
sed "s#^osgi.bundles=#osgi.bundles=reference\\\\:file\\\\:$T/de.garvovio.banking.application.teststart_1.0.0.jar,#" \
  "$P/configuration/config.ini" > "$T/configuration/config.ini"
exec java -Dde.garvovio.banking.user.name="$2" -jar "$P/plugins/org.eclipse.equinox.launcher-1.6.900.jar" \
  -configuration "$T/configuration" -data "$1" -consoleLog -application de.garvovio.banking.application.workbenchTestStart -BLpassword "$3"
