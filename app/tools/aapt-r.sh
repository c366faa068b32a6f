#!/usr/bin/env bash
# Runs Debian's aapt 1 over the app's res/ and every AAR's res/: writes R.java for the app and for
# each library package (target/generated-sources/r) and the resources apk (target/resources.ap_) in
# one call, so that R and the apk agree. Then writes the test_config.properties through which
# Robolectric finds the resources, and unpacks the test-only AARs' classes.
set -euo pipefail
root="$1"; target="$2"; aars="$3"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=id.norverio.android
EOT
mkdir -p "$target/test-aar-classes"
for f in "$target"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  tmp=$(mktemp -d)
  (cd "$tmp" && jar xf "$f" classes.jar && cd "$target/test-aar-classes" && jar xf "$tmp/classes.jar")
  rm -rf "$tmp"
done
rm -rf "$target/test-aar-classes/META-INF"
