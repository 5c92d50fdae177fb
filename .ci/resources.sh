#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes,
# and has Debian's aapt make R (the app's and each library's) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p src/main/assets $t/aar-x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$(realpath "../../../$a")")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && jar xf "../../$j"); done
  rm -rf $t/classes/META-INF
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 refuses a few forms of today's AAR resources: mend the unpacked copies only
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|(<attr) format="[^"]*" (name="android:[^"]*")|\1 \2|g; s|(<attr name="android:[^"]*") format="[^"]*"|\1|g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $t/resources.ap_)
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
android_custom_package=com.xingyi.video.activity
PROPS
