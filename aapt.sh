#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and makes
# R (for the app and each AAR's package) and Robolectric's resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")"
top=$PWD
res=()
pkgs=()
for kind in main test; do
  out=$top/target/classes
  [ "$kind" = test ] && out=$top/target/test-classes
  mkdir -p "$out"
  for aar in target/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$top/${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf "$top/$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    [ "$kind" = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
mkdir -p target/generated-sources/r target/aapt
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/aapt/resources.ap_
