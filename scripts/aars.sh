#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, or
# target/test-classes for test scope) and makes R for the app and every library with aapt.
set -e
cd "$(dirname "$0")/.."
res=() pkgs=()
for aar in target/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=target/aar/$(basename "$aar" .aar)
  out=target/classes
  [ "$scope" = test ] && out=target/test-classes
  rm -rf "$dir" && mkdir -p "$dir" "$out" && unzip -q "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out"; fi
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
