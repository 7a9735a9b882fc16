#!/bin/bash
# Android resource step for the Maven build (run by maven-antrun-plugin in generate-sources).
# 1. unpacks each AAR that maven-dependency-plugin copied to <build>/aars and unzips its
#    classes.jar (+ libs/*.jar) into <build>/classes, so javac and surefire see them;
# 2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app and for
#    every library package (<build>/generated-sources/r) and binary resources (<build>/resources.ap_);
# 3. writes Robolectric's com/android/tools/test_config.properties into <build>/test-classes.
# Usage: bash aapt.sh <basedir> <build-dir>      Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
base=$1 out=$2
manifest=$base/src/main/AndroidManifest.xml
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "aapt.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
unz() {  # unz ZIP DIR   (unzip if present, else the JDK's jar tool)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

res=(-S "$base/src/main/res")   # first -S wins, so the app's own resources override the libraries'
pkgs=()
mkdir -p "$out/classes"
for aar in "$out"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unz "$aar" "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unz "$jar" "$out/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# the app's own Manifest.java (its permission names) is in the source tree: drop aapt's copy
pkgdir=$(pkg_of "$manifest" | tr . /)
if [ -f "$base/src/main/java/$pkgdir/Manifest.java" ]; then rm -f "$out/generated-sources/r/$pkgdir/Manifest.java"; fi

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(pkg_of "$manifest")
PROPS
