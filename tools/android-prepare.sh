#!/usr/bin/env bash
# Build the resource APK + R classes for the app and every AAR, and the Robolectric test config.
# usage: tools/android-prepare.sh <target-dir> <framework-res.apk>
set -euo pipefail
T=$(cd "$1" && pwd); FW=$2; BASE=$(pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
# --- the sources that build: src/main/java minus the files named in tools/left-out.txt ---
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
(cd "$BASE/src/main/java" && find . -type f | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^#' "${LEFT_OUT:-$BASE/tools/left-out.txt}" | sed '/^$/d; s#^src/main/java/##') \
  | (cd "$BASE/src/main/java" && xargs -r -d "\n" cp --parents -t "$T/src-main")
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# --- unpack each AAR once (stamp files make re-runs cheap) ---
mkdir -p "$T/aar" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*.jar' 'R.txt' 'AndroidManifest.xml' 'res/*' 'assets/*' 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 2>/dev/null
  done
  # aapt (v1) does not know aapt2's <id name="x"/> shorthand in values files
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
  fi
  touch "$d/.stamp"
done
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/r; ASSETS=$T/merged-assets
rm -rf "$GEN"; mkdir -p "$GEN" "$ASSETS"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
for d in "$T"/aar/*/assets; do [ -d "$d" ] && cp -rn "$d/." "$ASSETS/"; done
# Minimal "manifest merge" for tests. Robolectric's binary-resources mode reads the manifest INSIDE
# the resource apk, so the apk is packaged with this one. It adds what ui-test-manifest would
# contribute: createComposeRule() launches androidx.activity.ComponentActivity, which must be declared.
TEST_MANIFEST=$T/test-manifest/AndroidManifest.xml; mkdir -p "$(dirname "$TEST_MANIFEST")"
if ls -d "$T"/aar/*ui-test-manifest* >/dev/null 2>&1 && ! grep -q 'androidx.activity.ComponentActivity' "$MANIFEST"; then
  sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' "$MANIFEST" > "$TEST_MANIFEST"
else
  cp "$MANIFEST" "$TEST_MANIFEST"
fi
# aapt (v1) only knows the API 29 framework; AAR styleables may reference newer android: attrs
# (e.g. android:lStar, API 31).  Drop them from the styleable and alias the R field afterwards.
touch "$T/aapt-dropped-attrs.txt"   # accumulates across incremental runs (unpacked res stay patched)
for attempt in 1 2 3 4 5 6 7 8; do
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$TEST_MANIFEST" -I "$FW" "${RES_ARGS[@]}" -A "$ASSETS" \
      -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_" 2> "$T/aapt.log"; then
    break
  fi
  missing=$(grep -oE 'unable to find attribute android:[A-Za-z_]+' "$T/aapt.log" | sed 's/.*android://' | sort -u)
  styleables=$(grep -oE 'In <declare-styleable> [A-Za-z_]+, unable to find attribute android:[A-Za-z_]+' "$T/aapt.log" | awk '{print $3" "$NF}' | tr -d ',' | sed 's/android://' | sort -u)
  if [ -z "$missing" ]; then cat "$T/aapt.log" >&2; exit 1; fi
  echo "$styleables" >> "$T/aapt-dropped-attrs.txt"
  for a in $missing; do
    grep -rlE "<attr name=\"android:$a\"" "$T"/aar/*/res/values* 2>/dev/null | xargs -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>##g; s#<attr name=\"android:$a\"[^>]*>[[:space:]]*</attr>##g"
  done
done
# alias e.g. ColorStateListItem_android_lStar -> ColorStateListItem_lStar so library code still links
while read -r sty attr; do
  [ -n "$sty" ] || continue
  find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E \
    "s#^([[:space:]]*)public static (final )?int ${sty}_${attr}( ?= ?)([0-9]+);#&\n\1public static \2int ${sty}_android_${attr}\3\4;#"
done < <(sort -u "$T/aapt-dropped-attrs.txt")
# compile all R.java straight into target/classes so Kotlin sees them as binaries
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -Xlint:-options -encoding UTF-8 -source 8 -target 8 -d "$T/classes" @"$T/r-sources.txt" 2> "$T/javac-r.log" \
  || { cat "$T/javac-r.log" >&2; exit 1; }
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$TEST_MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, $(wc -l < "$T/r-sources.txt") R classes, apk $(stat -c %s "$T/resources.ap_") bytes"
