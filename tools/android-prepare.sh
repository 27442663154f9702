#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the class path
# (test-scope ones into target/test-classes), and runs aapt (v1) over the app's and the libraries' resources:
# R for the app and every library package, and target/android/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
U=$T/aar-unpacked
mkdir -p $U $T/classes $T/test-classes $T/android $T/generated-sources/r
test_aar() { case "$1" in androidx.test.*) return 0;; esac; return 1; }
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$U/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not read some newer resource syntax: patch the unpacked copy
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g'
    fi
    touch "$dir/.done"
  fi
  out=$T/classes; test_aar "$name" && out=$T/test-classes
  if [ ! -f "$out/.unpacked-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
    done
    touch "$out/.unpacked-$name"
  fi
done
# every id that the libraries' R.txt lists, so that forward @id/ references resolve
ids=$T/android/ids-res/values
mkdir -p $ids
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  cat $U/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > $ids/ids.xml
resargs=(-S src/main/res)
pkgs=()
for dir in $U/*/; do
  name=$(basename "$dir")
  test_aar "$name" && continue
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
resargs+=(-S $T/android/ids-res)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${resargs[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/android/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/android/resources.ap_
android_custom_package=my.magnum.magnum4d
PROPS
