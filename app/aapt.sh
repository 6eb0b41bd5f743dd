#!/bin/bash
# Compiles src/main/res + every AAR's res/ with Debian's aapt into one resource APK for Robolectric,
# generates R.java for the app, and a tiny R for each AAR package that inherits the app's ids.
# usage: aapt.sh <app dir> <unpacked AARs dir> <output dir>
set -euo pipefail
APP=$1 AARS=$2 OUT=$3
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT/r" && mkdir -p "$OUT/r"
python3 "$(dirname "$0")/prep_res.py" "$AARS" "$OUT/lib-res"
RES=(-S "$APP/src/main/res") PKGS=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] && PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$OUT/lib-res/$(basename "$d")/res" ] && RES+=(-S "$OUT/lib-res/$(basename "$d")/res")
done
RES+=(-S "$OUT/lib-res/_ids/res")
aapt package -f -m --auto-add-overlay -M "$APP/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  -J "$OUT/r" -F "$OUT/resources.ap_"
MAIN=$(grep -o 'package="[^"]*"' "$APP/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
MAINR="$OUT/r/${MAIN//.//}/R.java"
sed -i 's/public static final class /public static class /' "$MAINR"
TYPES=$(grep -o 'public static class [A-Za-z_]*' "$MAINR" | awk '{print $4}')
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$MAIN" ] && continue
  mkdir -p "$OUT/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $MAIN.R.$t {}"; done
    echo "}"; } > "$OUT/r/${p//.//}/R.java"
done
