#!/usr/bin/env bash
# Android build step for Maven, run by exec-maven-plugin in generate-sources.
# In:  target/aar/{main,test}.classpath  ':'-separated .aar files (transitive ones included)
#      written by dependency:build-classpath (includeTypes=aar), in Maven's class-path order.
# Out: target/classes/**           classes.jar (+ libs/*.jar) of every compile/runtime AAR
#      target/test-classes/**      the same for test-only AARs (androidx.test:monitor, ...)
#      target/generated-sources/r  R.java for the app package and for every AAR's package
#      target/resources.ap_        resource apk (resources.arsc, compiled xml, manifest)
#      target/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
# Needs: aapt and android-framework-res (apt-get install -y aapt android-framework-res), a JDK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# extract zip $1 into dir $2 (unzip is much faster than one JVM per 'jar xf'; both keep mtimes)
x() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

res_dirs=() pkgs=()
for scope in main test; do
  out=$T/classes; if [ $scope = test ]; then out=$T/test-classes; fi
  list=$T/aar/$scope.classpath
  if [ ! -f "$list" ]; then mkdir -p "$T/aar"; : > "$list"; fi   # no AARs in this scope
  IFS=: read -r -a aars < <(cat "$list"; echo)
  mark=$out/META-INF/aar-$scope.classpath   # what was extracted into $out last time
  copy=0; cmp -s "$list" "$mark" || copy=1   # re-extract only when the list changed or $out was wiped
  stage=$T/aar/$scope-classes
  if [ $copy = 1 ]; then rm -rf "$stage"; mkdir -p "$stage"; fi
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    # <last group segment>.<artifactId>-<version>: android.arch.core:runtime and
    # android.arch.lifecycle:runtime are both runtime-1.1.1.aar
    dir=$T/aar/exploded/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      x "$aar" "$dir" && touch "$dir/.done"
    fi
    if [ $copy = 1 ]; then
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then x "$j" "$stage"; fi
      done
    fi
    if [ $scope = main ]; then
      if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [[ " ${pkgs[*]} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
    fi
  done
  if [ $copy = 1 ]; then
    rm -rf "$stage/META-INF"
    mkdir -p "$out" && cp -rp "$stage/." "$out/"   # -p: old mtimes, so javac sees no changed dependency
    mkdir -p "$(dirname "$mark")" && cp "$list" "$mark"
  fi
done

# R.java for the app and all library packages + the resource apk, in one aapt run.
# The first -S wins on a clash: app first, then the AARs in class-path order.
rtmp=$T/aar/r-new
rm -rf "$rtmp"; mkdir -p "$rtmp"
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" -I "$FRAMEWORK_RES"
  -S src/main/res "${res_dirs[@]}" "${assets[@]}"
  --extra-packages "$extra"
  -J "$rtmp" -F "$T/resources.ap_")
echo "${cmd[*]}" > "$T/aar/aapt-command.txt"
"${cmd[@]}"

# keep unchanged R.java files untouched so that maven-compiler-plugin does not rebuild everything
gen=$T/generated-sources/r
mkdir -p "$gen"
(cd "$rtmp" && find . -name '*.java') | while read -r f; do
  cmp -s "$rtmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$rtmp/$f" "$gen/$f"; }
done
(cd "$gen" && find . -name '*.java') | while read -r f; do if [ ! -f "$rtmp/$f" ]; then rm -f "$gen/$f"; fi; done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
