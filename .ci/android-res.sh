#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin:copy-dependencies has copied every AAR into target/aar-files/.
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes   (so they are on compile AND test class paths)
#  2. aapt (v1): app res + every AAR res -> R.java for app + library packages, and target/resources.ap_
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aars
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
    # aapt v1 fix-ups of AGP-era values: <id name=x/> -> <item type="id">; no format= on android: attrs
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # framework-res.apk is API 29: drop resource folders qualified -v30 and up (they would need newer android: symbols)
    find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?' -exec rm -rf {} + 2>/dev/null || true
    # aapt v1 wants an id declared (@+id) before an @id/ reference; aapt2 did not
    find "$d/res" -name '*.xml' ! -path '*/res/values*' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
  fi
done
stamp=$T/aars/.classes-unpacked
# unzip keeps the archives' old dates, so the stamp holds the list of AARs rather than a time
if [ "$(cat $stamp 2>/dev/null)" != "$(ls $T/aar-files)" ]; then
  for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  ls $T/aar-files > $stamp
fi

RES=()
[ -d src/main/res ] && RES+=(-S src/main/res)
[ -d stubs/res ] && RES+=(-S stubs/res)
PKGS=()
for d in $T/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # an R class is needed for every library that has resources of its own or from its dependencies
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf $T/generated-sources/r/*
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay "${ASSETS[@]}" \
  -M $MANIFEST -I "$FRAMEWORK" "${RES[@]}" \
  -J $T/generated-sources/r ${EXTRA:+--extra-packages $EXTRA} \
  -F $T/resources.ap_

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
P
echo "android-res.sh: ${#RES[@]} res args, ${#PKGS[@]} library R packages"
