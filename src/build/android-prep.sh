#!/usr/bin/env bash
# Prepares the Android side of the Maven build (see README):
#  - copies src/main/java to target/src-main, leaving out the files listed in src/build/excluded.txt;
#  - unpacks the classes of every resolved AAR into target/classes (test-only AARs into target/test-classes);
#  - rewrites the AARs' resources where Debian's aapt v1 rejects them, links them with src/main/res,
#    compiles the R classes and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"; javahome="$2"
t="$base/target"; res_apk="$t/res.apk"; stamp="$t/android-prep.stamp"
fwres=/usr/share/android-framework-res/framework-res.apk

# Sources: always refreshed, since the list of left-out files changes as files come in.
rm -rf "$t/src-main"; mkdir -p "$t/src-main"
( cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort ) > "$t/all-sources.txt"
# ANDROID_PREP_EXCLUDED names another list (e.g. /dev/null to see the errors of the whole tree).
{ grep -v '^\s*#' "${ANDROID_PREP_EXCLUDED:-$base/src/build/excluded.txt}" || true; } | sed '/^\s*$/d' | sort -u > "$t/excluded-sorted.txt"
comm -23 "$t/all-sources.txt" "$t/excluded-sorted.txt" > "$t/included.txt"
( cd "$base/src/main/java" && tar cf - -T "$t/included.txt" ) | ( cd "$t/src-main" && tar xf - )
echo "android-prep: $(wc -l < "$t/included.txt") of $(wc -l < "$t/all-sources.txt") sources in the build"

# Robolectric's native runtime copies the system fonts from the first "fonts/" on the test class path; the app's
# own package `fonts` (target/classes/fonts) would shadow them, so they are also put in target/test-classes, which
# comes first.
if [ -n "${3:-}" ] && ! ls "$t/test-classes/fonts/"*.ttf >/dev/null 2>&1; then
  mkdir -p "$t/test-classes"
  unzip -qo "$(ls "$3"/org/robolectric/nativeruntime-dist-compat/*/nativeruntime-dist-compat-*.jar | head -1)" 'fonts/*' -d "$t/test-classes"
fi

if [ -f "$stamp" ] && [ -z "$(find "$base/pom.xml" "$base/src/build" "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$base/src/main/assets" \
        "$t/aar-main.txt" "$t/aar-test.txt" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi

# javac inlines R ids: after a resource change every class is compiled again (no incremental state kept).
rm -rf "$t/aars" "$t/generated-sources/r" "$t/r-classes" "$t/maven-status"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/r-classes"

unpack() { # list-file dest-classes prefix
  local n=0
  { tr ':' '\n' < "$1"; echo; } | sed '/^\s*$/d' | while read -r aar; do
    n=$((n+1)); local name; name=$(basename "$aar" .aar)
    local d="$t/aars/$3$(printf '%03d' $n)-$name"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' 'module-info.class' -d "$2" 2>/dev/null || true
        unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; fi
    done
  done
}
unpack "$t/aar-main.txt" "$t/classes" ""
unpack "$t/aar-test.txt" "$t/test-classes" "t"

# aapt v1 rewrites of the AARs' resources (aapt2 output that v1 rejects).
sargs=(); pkgs=()
for d in "$t"/aars/[0-9]*; do
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' \
    -e 's|<attr name="android:lStar"\s*/>|<attr format="float" name="android_lStar"/>|g' \
    -e 's|<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g'
  if grep -rqs '<macro' "$d/res"; then perl "$base/src/build/expand-macros.pl" "$d/res"; fi
  if [ -s "$d/R.txt" ]; then
    mkdir -p "$d/res/values"
    { cat "$d"/res/values*/*.xml 2>/dev/null | grep -oE 'type="id" name="[^"]*"|name="[^"]*" type="id"' | grep -oE 'name="[^"]*"' | cut -d'"' -f2 || true; } | sort -u > "$d/ids-declared.txt"
    awk '$2=="id"{print $3}' "$d/R.txt" | sort -u | comm -23 - "$d/ids-declared.txt" > "$d/ids-missing.txt"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      sed 's|.*|<item type="id" name="&"/>|' "$d/ids-missing.txt"
      echo '</resources>'; } > "$d/res/values/zz_ids_from_r_txt.xml"
    p=$(grep -oE 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  sargs+=(-S "$d/res")
done
# Packages of the app's own code that read its resources through their own R class (one per line).
[ -f "$base/src/build/r-packages.txt" ] && while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$base/src/build/r-packages.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
for d in "$t"/aars/[0-9]*/assets; do [ -d "$d" ] && assets+=(-A "$d"); done  # the AARs' assets, as a Gradle merge has them

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${sargs[@]}" \
  "${assets[@]}" -I "$fwres" -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$res_apk"
find "$t/generated-sources/r" -name '*.java' > "$t/r-sources.txt"
"$javahome/bin/javac" --release 17 -nowarn -d "$t/classes" @"$t/r-sources.txt"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$res_apk
android_custom_package=eu.garlatra.customer
EOF
touch "$stamp"
echo "android-prep: done"
