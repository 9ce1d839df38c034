#!/usr/bin/env bash
# The build's resource step (run by Maven): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path, and links their resources and src/main/res with aapt2
# (Debian's aapt package), each id pinned to the value that the committed R classes give it.
# Usage: bash resources.sh ANDROID_ALL_JAR TARGET_DIR
set -euo pipefail
android_jar=$1
target=$2
work=$target/aapt
gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"
mkdir -p "$work/flat" "$work/main" "$work/test" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# Each AAR's classes.jar and libs/*.jar go where the compiler and the tests look for classes.
unpack() { # AAR_DIR CLASS_DIR
  for aar in "$1"/*.aar; do
    dir=$work/$(basename "$1")/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aar/main" "$target/classes"
packages=
for dir in "$work"/main/*/; do
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$(basename "$dir").zip"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  if [ -s "$dir/R.txt" ] && [ "$package" != androidx.fragment ]; then
    packages=$packages${packages:+:}$package
  fi
done
unpack "$target/aar/test" "$target/test-classes"
aapt2 compile --dir src/main/res -o "$work/flat/app.zip"

# Stable ids from the committed R classes; attrs named only in styleable arrays are read from those.
awk '
  /static final class/ { type = $5; next }
  /int\[\]/ { array = $4; n = 0; reading = 1; next }
  reading { for (i = 1; i <= NF; i++) if ($i ~ /^[0-9]+,?$/) ids[n++] = $i + 0; if (/}/) reading = 0; next }
  /static int [A-Za-z0-9_]+ = [0-9]+;/ {
    name = $4; value = $6 + 0; kind = type
    if (type == "styleable") {
      if (index(name, array "_") != 1) next
      name = substr(name, length(array) + 2)
      if (name ~ /^android_/) next
      kind = "attr"; value = ids[value]
    }
    if (kind == "style") gsub("_", ".", name)
    printf "com.renrino.app:%s/%s = 0x%08x\n", kind, name, value
  }
' src/main/java/com/renrino/app/R.java src/main/java/androidx/fragment/R.java | sort -u > "$work/stable-ids.txt"

aapt2 link -o "$work/app.ap_" --manifest src/main/AndroidManifest.xml -I "$android_jar" \
  --stable-ids "$work/stable-ids.txt" --java "$gen" --extra-packages "$packages" "$work"/flat/*.zip
# The app's own R and androidx.fragment.R are the committed ones.
rm "$gen/com/renrino/app/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$(realpath "$work/app.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.renrino.app
PROPERTIES
