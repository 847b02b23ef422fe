#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (target/test-aars for the tests' own), puts their classes on
# the class path, and links the app's resources with theirs through Debian's aapt: R sources for the app and for
# the library packages whose R the libraries' bytecode or the app names, and the resource package Robolectric loads.
# src/test/res holds the tests' own resources (font-family XML for FontXmlParser); they are linked in beside the app's.
set -euo pipefail
base=$1
target=$2
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/assets" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack() { # aar, folder to unzip into, classes folder
  unzip -qo "$1" -d "$2"
  if [ -f "$2/classes.jar" ]; then unzip -qo "$2/classes.jar" -d "$3"; fi
  for jar in "$2"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
  done
}
res=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unpack "$aar" "$dir" "$target/classes"
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$work/assets/"; fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -p "$dir/classes.jar" >> "$work/bytecode"
  fi
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects a few newer forms: bare <id/> tags, formats on android: attrs, "@id/" references to ids
    # that nothing declares.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr (?:format="[^"]*" )?(name="android:[^"]*")(?: format="[^"]*")?/<attr $1/g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$work/test-$(basename "$aar" .aar)" "$target/test-classes"; fi
done
# androidx.core's R.styleable serves FontXmlParser.
extra=$(for p in "${packages[@]}"; do
  if [ "$p" = androidx.core ] || grep -aqF "${p//.//}/R\$" "$work/bytecode"; then echo "$p"; fi
done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$base/src/test/res" "${res[@]}" -A "$work/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
package=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
