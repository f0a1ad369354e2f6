#!/usr/bin/env bash
# Does the Android build's resource step for Maven (generate-sources): unpacks the AARs, puts their
# classes on the class path, links the app's and the libraries' resources with Debian's aapt
# (R for the app and for every library package), writes BuildConfig and the Robolectric test config.
# Usage: android.sh SERVER_URL BUILD_DIR
set -euo pipefail
SERVER_URL="${1%/}"
T="$2"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
PKG=com.alvarex.score.cricketscore.cric.livecricketscore.dla
GEN="$T/generated-sources/android"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN" "$T/generated-res/values"

res_args=(-S "$BASE/src/main/res" -S "$T/generated-res")
packages=()
for aar in "$T"/aar/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  dest="$T/classes"
  case "$dir" in *monitor*|*espresso*) dest="$T/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"; done
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

cat > "$T/generated-res/values/server.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="cric_live" translatable="false">$SERVER_URL/</string>
</resources>
XML

aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$T/resources.ap_"

mkdir -p "$GEN/${PKG//.//}"
cat > "$GEN/${PKG//.//}/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "$PKG";
    public static final String SERVER_URL = "$SERVER_URL";
    public static final String API_KEY = "stand-in-api-key";
    public static final String APP_ID = "1:0:android:stand-in";
    public static final String DATABASE_URL = "$SERVER_URL/db";
    public static final String APP_NAME = "cric-live";
}
JAVA

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
