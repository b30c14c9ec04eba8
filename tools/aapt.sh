#!/usr/bin/env bash
# Compiles the app's resources and those of every unpacked AAR with Debian's aapt:
# R.java for se.raldera.raldera and each library package, and the resource apk Robolectric reads.
# As in an Android build, the libraries' R fields are not constants and the app's are (the app
# switches on its ids); both runs give the same ids.
# Usage: aapt.sh <src/main> <unpacked AAR dir> <framework-res.apk> <R output dir> <apk output>
set -euo pipefail
main=$1 aars=$2 framework=$3 gen=$4 apk=$5

args=(-S "$main/res")
packages=()
for dir in "$aars"/*/; do
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
done
[ -d "$main/assets" ] && args+=(-A "$main/assets")

mkdir -p "$gen" "$(dirname "$apk")"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$main/AndroidManifest.xml" -I "$framework" \
    "${args[@]}" -J "$gen" --extra-packages "$extra" -F "$apk"
aapt package -f -m --auto-add-overlay \
    -M "$main/AndroidManifest.xml" -I "$framework" \
    "${args[@]}" -J "$gen"
