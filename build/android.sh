#!/usr/bin/env bash
# Unpacks the AARs' classes into the class path and makes R (app + every AAR package) with Debian's aapt,
# plus the resources file and test_config.properties that Robolectric reads.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
unpack() {   # unpack <aar dir> <classes dir>
    for f in "$1"/*.aar; do
        [ -e "$f" ] || continue
        d=$t/aar/$(basename "$f" .aar)
        [ -d "$d" ] && [ "$d" -nt "$f" ] && [ -e "$2/.unpacked" ] && continue
        rm -rf "$d"; mkdir -p "$d" "$2"; unzip -qo "$f" -d "$d"
        for l in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$l" ] || continue
            unzip -qo "$l" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]   # 11: no META-INF to leave out
        done
    done
    mkdir -p "$2"; touch "$2/.unpacked"
}
unpack $t/aars $t/classes
unpack $t/test-aars $t/test-classes

res=() pkgs=(com.ralrarex.global com.ralrarex.framework)
for f in $t/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/resources/assets -I "$fw" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
here=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$here/$t/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_custom_package=com.ralrarex.parttime
PROPS
