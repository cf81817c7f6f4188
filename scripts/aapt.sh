#!/bin/bash
# The build's Android step, run by Maven (pom.xml). With no argument: puts the AARs' classes on
# the class path (target/aar-classes, copied into target/classes), makes R.java for the app and for each AAR's package with
# Debian's aapt, and packages the resource APK that Robolectric reads. With "test": puts the
# test AARs' classes (androidx.test:monitor) into target/aar-test-classes and writes
# com/android/tools/test_config.properties, which tells Robolectric where the resources are.
set -e
shopt -s nullglob
cd "$(dirname "$0")/.."
top=$(pwd)
if [ "$1" = test ]; then
  mkdir -p target/aar-test-classes target/test-classes/com/android/tools
  for a in target/aar-test-files/*.aar; do
    rm -rf target/aar-test/x && mkdir -p target/aar-test/x && unzip -qo "$a" classes.jar -d target/aar-test/x
    unzip -qo target/aar-test/x/classes.jar -d target/aar-test-classes
  done
  cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/robolectric/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.ss.android.article.weather
PROPS
  exit 0
fi
mkdir -p target/classes target/aar-classes target/generated-sources/r target/robolectric src/main/assets
for a in target/aar-files/*.aar; do
  d=target/aar/$(basename "$a" .aar); [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
res=() pkgs=com.ss.android.lockscreen
for d in target/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/aar-classes; fi
  done
  [ -d "$d"res ] && res+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf target/aar-classes/META-INF && cp -r target/aar-classes/. target/classes/
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/robolectric/resources.ap_
