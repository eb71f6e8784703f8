#!/bin/bash
# Assembles the runnable product (issue 13) from the jars Maven resolved:
#   assemble.sh TARGET_DIR [EXTRA_JAR ...]
# TARGET_DIR/deps holds the runtime dependencies (the parts' jars and the libraries, copied by
# maven-dependency-plugin), TARGET_DIR/tools/bnd.jar the bnd command line. EXTRA_JARs are bundles
# that Maven does not copy (the system-scoped SWTChart jars). Writes TARGET_DIR/product with
# plugins/, configuration/config.ini and start.sh. Nothing is fetched at start.
set -euo pipefail

TARGET=$(cd "$1" && pwd); shift
DEPS=$TARGET/deps
BND=$TARGET/tools/bnd.jar
PRODUCT=$TARGET/product
PLUGINS=$PRODUCT/plugins
WORK=$TARGET/wrap
rm -rf "$PRODUCT" "$WORK"
mkdir -p "$PLUGINS" "$PRODUCT/configuration" "$WORK"

header() { # header JAR NAME: value of a main manifest header, empty if none
  unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | awk -v h="$2" '
    /^[^ ]/ { on = (index($0, h ": ") == 1); if (on) { v = substr($0, length(h) + 3) } next }
    /^ / && on { v = v substr($0, 2) }
    END { print v }'
}

wrap() { # wrap JAR BSN VERSION [bnd instruction lines...]: one non-OSGi jar made a bundle with bnd
  local jar=$1 bsn=$2 ver=$3; shift 3
  {
    echo "Bundle-SymbolicName: $bsn"
    echo "Bundle-Version: $ver"
    echo "Export-Package: *;version=$ver"
    echo "Import-Package: *;resolution:=optional"
    echo "-noextraheaders: true"
    echo "-fixupmessages: \"*\";is:=ignore"
    for l in "$@"; do echo "$l"; done
  } > "$WORK/$bsn.bnd"
  java -jar "$BND" wrap -f -p "$WORK/$bsn.bnd" -o "$PLUGINS/${bsn}_$ver.jar" "$jar" >/dev/null
}

embed() { # embed BSN VERSION JAR...: jars that find each other by ServiceLoader, kept whole in one
          # bundle on its Bundle-ClassPath, so one class loader sees all their META-INF/services
  local bsn=$1 ver=$2; shift 2
  local dir=$WORK/$bsn cp="." pk
  mkdir -p "$dir/lib" "$dir/META-INF"
  for j in "$@"; do cp "$j" "$dir/lib/"; cp="$cp,lib/$(basename "$j")"; done
  pk=$(for j in "$@"; do unzip -Z1 "$j"; done | grep '\.class$' | grep / | grep -v '^META-INF/' \
       | sed 's|/[^/]*$||; s|/|.|g' | sort -u | sed "s/\$/;version=\"$ver\"/" | paste -sd, -)
  {
    echo "Manifest-Version: 1.0"
    echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: $bsn"
    echo "Bundle-Version: $ver"
    echo "Bundle-ClassPath: $cp"
    echo "Export-Package: $pk"
    echo "DynamicImport-Package: *"
  } | awk '{ s = $0; print substr(s, 1, 70); s = substr(s, 71)
             while (length(s) > 0) { print " " substr(s, 1, 69); s = substr(s, 70) } }' > "$dir/META-INF/MANIFEST.MF"
  (cd "$dir" && jar cfm "$PLUGINS/${bsn}_$ver.jar" META-INF/MANIFEST.MF lib)
}

shopt -s nullglob
EBEAN=() POI=()
for jar in "$DEPS"/*.jar "$@"; do
  [ -f "$jar" ] || continue
  name=$(basename "$jar" .jar)
  bsn=$(header "$jar" Bundle-SymbolicName | sed 's/;.*//; s/ //g')
  case "$name" in
    # The help web application and what only it needs (Jetty, JSP, Lucene): the program uses the
    # help system only through org.eclipse.ui.help, so they stay out.
    org.eclipse.help.base-*|org.eclipse.help.webapp-*|org.eclipse.equinox.jsp.jasper*|apache-jsp-*|apache-el-*|jakarta.el-*|jetty-*|ecj-*|lucene-*)
      continue ;;
    ebean-*|avaje-*|classpath-scanner-*|persistence-api-*|antlr4-runtime-*)
      EBEAN+=("$jar"); continue ;;
    poi-*|xmlbeans-*|SparseBitSet-*|curvesapi-*)
      POI+=("$jar"); continue ;;
    batik-shared-resources-*) wrap "$jar" org.apache.batik.shared.resources 1.17.0; continue ;;
    batik-*) v=${name##*-}; m=${name%-*}; wrap "$jar" "org.apache.batik.${m#batik-}" "$v.0"; continue ;;
    xmlgraphics-commons-*) wrap "$jar" org.apache.xmlgraphics "${name##*-}.0"; continue ;;
    xml-apis-ext-*) wrap "$jar" org.w3c.css.sac 1.3.0; continue ;;
    commons-jxpath-*)
      # a bundle whose imports of javax.servlet, org.jdom and commons-beanutils are made optional
      wrap "$jar" org.apache.commons.jxpath "${name##*-}.0"; continue ;;
  esac
  if [ -n "$bsn" ]; then
    case "$bsn" in
      de.garvovio.*) cp "$jar" "$PLUGINS/${bsn}_1.0.0.jar" ;;
      *) cp "$jar" "$PLUGINS/" ;;
    esac
  else
    # any other plain jar: a bundle named after its artifact
    v=$(echo "$name" | grep -o -- '-[0-9][0-9.]*$' | cut -c2-); a=${name%-$v}
    case "$v" in *.*.*) ;; *.*) v=$v.0 ;; *) v=$v.0.0 ;; esac
    wrap "$jar" "$a" "$v"
  fi
done
# The branding plug-in whose bank icons Application and KnownBanks name: blank placeholders.
(cd "$(dirname "$0")/blbranding" && jar cfm "$PLUGINS/de.garvovio.banking.blbranding_1.0.0.jar" META-INF/MANIFEST.MF icons)
[ ${#EBEAN[@]} -gt 0 ] && embed io.ebean 12.16.1 "${EBEAN[@]}"
[ ${#POI[@]} -gt 0 ] && embed org.apache.poi 5.3.0 "${POI[@]}"

# The framework under the name the launcher looks for (org.eclipse.osgi_VERSION.jar); the launcher
# itself is no bundle of the running program.
OSGIJAR=$(cd "$PLUGINS" && ls org.eclipse.osgi-*.jar | head -1)
mv "$PLUGINS/$OSGIJAR" "$PLUGINS/org.eclipse.osgi_$(echo "$OSGIJAR" | sed 's/^org.eclipse.osgi-//; s/\.jar$//').jar"
LAUNCHER=$(cd "$PLUGINS" && ls org.eclipse.equinox.launcher-*.jar | head -1)

# configuration/config.ini: every bundle, by reference, relative to plugins/ (where the framework
# jar lies); scr, common and event start at level 2, core.runtime at the default level.
{
  echo "# Written by assemble.sh"
  echo "eclipse.product=de.garvovio.banking.application.product"
  echo "eclipse.application=de.garvovio.banking.application.application"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.framework.extensions="
  printf 'osgi.bundles='
  first=1
  for j in $(cd "$PLUGINS" && ls *.jar); do
    case "$j" in org.eclipse.osgi_*|"$LAUNCHER") continue ;; esac
    b=$(header "$PLUGINS/$j" Bundle-SymbolicName | sed 's/;.*//; s/ //g')
    case "$b" in
      org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) s='@2\:start' ;;
      org.eclipse.core.runtime) s='@start' ;;
      *) s='' ;;
    esac
    [ $first = 1 ] || printf ',\\\n  '
    printf 'reference\\:file\\:%s%s' "$j" "$s"
    first=0
  done
  echo
} > "$PRODUCT/configuration/config.ini"

cat > "$PRODUCT/start.sh" <<EOF
#!/bin/sh
# Starts the program: start.sh [DATA_DIR] [program switches, e.g. --h2-recovery or --sql-debugger]
# DATA_DIR (default \$HOME/security-data) is the workspace the program keeps its database and logs in.
# On a machine without a screen: xvfb-run -a ./start.sh DATA_DIR
HERE=\$(cd "\$(dirname "\$0")" && pwd)
DATA=\${1:-\$HOME/security-data}
[ \$# -gt 0 ] && shift
while :; do
  java -jar "\$HERE/plugins/$LAUNCHER" -configuration "\$HERE/configuration" -data "\$DATA" -consoleLog \\
    -application de.garvovio.banking.application.application "\$@"
  rc=\$?
  # 23: the program asked for a restart
  [ \$rc -eq 23 ] || exit \$rc
done
EOF
chmod +x "$PRODUCT/start.sh"

# deps/ is filled again by the next build, so no jar of an earlier build is carried over
rm -rf "$DEPS" "$WORK"
echo "product assembled in $PRODUCT ($(ls "$PLUGINS" | wc -l) bundles)"
