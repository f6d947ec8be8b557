#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource package with aapt.
set -euo pipefail
base=$1
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aars" "$t/generated-sources/r"
unpack() {  # $1 = list file, $2 = classes folder
    local aar dir
    [ -s "$1" ] || return 0
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$t/aars/$(echo "$aar" | sed 's|^/||; s|/|_|g')
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        echo "$dir"
    done
}
unpack "$t/aars-test.txt" "$t/test-classes" > /dev/null
res=() pkgs=()
for dir in $(unpack "$t/aars-main.txt" "$t/classes"); do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -f "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=io.dcloud.creditquery
PROPS
