#!/bin/sh
# Build helper, run by Maven at initialize: unpacks the AARs that copy-dependencies left in
# target/aars, puts their classes in target/classes, has Debian's aapt make R and the resource
# apk (with the assets), and tells Robolectric where they are.
set -e
top=$(pwd)
cd target
mkdir -p aar classes gen test-classes/com/android/tools
res= pkgs=
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  rm -rf "$d"
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 reads no <id name=".."/> tags
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  if unzip -p "$d/classes.jar" | grep -aq "$(echo "$p" | tr . /)/R\\$"; then pkgs="$pkgs:$p"; fi
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" $res \
  -A "$top/src/main/assets" -J gen --extra-packages "${pkgs#:}" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/app.ap_
android_custom_package=soltelin.math
EOF
