#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class
# paths, and makes R.java and the resource APK with Debian's aapt.
#   target/aar/main/*.aar -> classes into target/classes, res/ merged by aapt
#   target/aar/test/*.aar -> classes into target/test-classes (test-only AARs)
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [[ ! -f $framework ]]; then
  echo "android-resources: install the Debian packages aapt and android-framework-res (./build does)" >&2
  exit 1
fi

out=target/aar/unpacked
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-classes

# Classes of one AAR (classes.jar and libs/*.jar) into the given class folder.
unpack_classes() {
  local aar=$1 dest=$2 dir=$out/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [[ $? == 11 ]]; fi
  done
  return 0
}

res_args=()
packages=()
for aar in target/aar/main/*.aar; do
  unpack_classes "$aar" target/classes
  dir=$out/$(basename "$aar" .aar)
  if [[ -d $dir/res ]]; then
    # aapt 10 rejects three forms that newer tools write; rewrite them.
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [[ -n $pkg ]] && packages+=("$pkg")
done
for aar in target/aar/test/*.aar; do
  [[ -f target/aar/main/$(basename "$aar") ]] || unpack_classes "$aar" target/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J "$gen" -F target/resources.ap_

# Robolectric finds the app's resources through this file on the test class path.
mkdir -p target/test-classes/com/android/tools
echo "android_resource_apk=$(pwd)/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
