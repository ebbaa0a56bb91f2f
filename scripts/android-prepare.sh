#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs) that
# maven-dependency-plugin copied into $B/aars, puts their classes on the class path
# ($B/classes), and runs Debian's aapt once over the app's res and every library's res,
# giving R.java for each package and the resource APK that Robolectric loads.
set -euo pipefail
BASE="$1"; B="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/aar" "$B/aar-res" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
resargs=(); pkgs=()
for aar in "$B"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$B/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$B/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      rm -rf "$B/aar-res/$name"; cp -r "$dir/res" "$B/aar-res/$name"
      # aapt 1 does not read <id name="x"/> in values files
      find "$B/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"( ?/>)#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -d "$B/aar-res/$name" ]; then resargs+=(-S "$B/aar-res/$name"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resargs[@]}" "${assets[@]}" -I "$FRAMEWORK" --extra-packages "$extra" -F "$B/resources.ap_"
{
  echo "android_resource_apk=$B/resources.ap_"
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_custom_package=com.aldatra.jingzhou.citycard"
} > "$B/test-classes/com/android/tools/test_config.properties"
