#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class paths, pins the
# kept R classes' ids (build/public_ids.py), runs aapt for R and target/resources.ap_, and points
# Robolectric at that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
fw="$1"
t="${2:-target}"
rm -rf $t/aar $t/generated-sources/r $t/generated-res
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/generated-res/values
res_args=()
pkgs=()
for a in $(find $t/aars/ -name '*.aar' | sort); do
  scope=$(basename "$(dirname "$a")")
  d=$t/aar/$scope-$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  dest=$t/classes
  [ "$scope" = test ] && dest=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" || true
  if [ "$scope" != test ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    res_args+=(-S "$d/res")
    [ -f "src/main/java/${p//.//}/R.java" ] || pkgs+=("$p")
  fi
done
# packages whose R no kept class holds
pkgs+=(net.zenvotro.nimsdk net.zenvotro.winupgrade)
mkdir -p src/main/res src/main/assets
python3 build/public_ids.py $t/generated-res/values src/main/java src/main/res "${res_args[@]/#-S/}"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S $t/generated-res -S src/main/res "${res_args[@]}" -A src/main/assets -I "$fw" \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
find $t/generated-sources/r -name Manifest.java -delete
echo "android_resource_apk=$(cd $t && pwd)/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
