#!/usr/bin/env bash
# Links src/main/res with the AARs' resources by Debian's aapt (shared/JOBS.md tells why so) into
# target/resources.ap_, which Robolectric loads, and puts the AARs' classes and their R classes
# in target/classes. The app keeps its own hand-written R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aapt
rm -rf "$out"
mkdir -p "$out/gen" target/classes
res=() pkgs=()
for aar in target/aar/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  if [ -d "$dir/res" ]; then
    # aapt1 takes an id only in the <item type="id"> form
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/gen" -F "$out/linked.ap_"
rm "$out/gen/com/dradelia/android/whip/R.java"
# anim and attr were linked with their type ids exchanged (res/values/public.xml): swap them back
find "$out/gen" -name R.java -exec sed -i 's/0x7f01/0x7fXX/g; s/0x7f04/0x7f01/g; s/0x7fXX/0x7f04/g' {} +
javac -nowarn -d target/classes $(find "$out/gen" -name R.java)
java build/SwapTypes.java "$out/linked.ap_" target/resources.ap_
