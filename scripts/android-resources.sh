#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path,
# compiles src/main/res with aapt into the resource table Robolectric reads, generates every R class,
# builds the JNI stand-in for the printer vendor's library, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native

res_args=()
for f in $T/aar/*.aar; do
  aar=${f%.aar}
  if [ ! -d "$aar" ]; then unzip -qo "$f" -d "$aar"; fi
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d $T/classes; fi
  if [ -d "$aar/res" ]; then res_args+=(-S "$aar/res"); fi
done

assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages com.talrovik.framesdk:androidx.appcompat:androidx.core:com.blankj.utilcode

if [ -f stubs/fendario/fendario.c ]; then
  JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o $T/native/libfendario.so stubs/fendario/fendario.c
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=talrovik.tebuwms
PROPS
