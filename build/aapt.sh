#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes onto the class path (the
# support library's into target/classes, Robolectric's own into target/test-classes) and the
# support library's res/ into the aapt run. Then Debian's aapt writes R for the app and each
# library package, and target/resources.ap_ (manifest, resources, assets) that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    case "$aar" in */main/*) out=$t/classes ;; *) out=$t/test-classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
    if [ $out = $t/classes ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ $out = $t/classes ] && [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
