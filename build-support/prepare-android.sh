#!/usr/bin/env bash
# Prepares the Android side of the Maven build (called by maven-antrun-plugin in generate-sources):
#  - unpacks each AAR of target/aars (classes.jar and libs/*.jar) into one class folder, target/aar-classes,
#    and its res/ into target/aar-res/<name>, since Maven and the compilers can't read AARs;
#  - makes com.welnenia.R and the R of every library package with Debian's aapt, and the resource package
#    target/resources.ap_ that Robolectric loads (target/robolectric-config/com/android/tools/test_config.properties).
set -euo pipefail
shopt -s nullglob
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/aar-classes
resdir=$target/aar-res
mkdir -p "$classes" "$resdir"

for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$resdir/$name
  [ -f "$out/.done" ] && [ "$out/.done" -nt "$aar" ] && continue
  rm -rf "$out"; mkdir -p "$out/x"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$out/x" 2>/dev/null || true
  for jar in "$out"/x/classes.jar "$out"/x/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
    # kotlinc finds top-level functions (dp, Box, mutableStateOf ...) through each jar's .kotlin_module: keep them, one name each
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out/m" || [ $? -eq 11 ]; }
    for m in "$out"/m/META-INF/*.kotlin_module; do
      mkdir -p "$classes/META-INF"; mv "$m" "$classes/META-INF/$name-$(basename "$jar" .jar)-$(basename "$m")"
    done
  done
  if [ -d "$out/x/res" ] && [ -s "$out/x/R.txt" ]; then
    mv "$out/x/res" "$out/res"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/x/AndroidManifest.xml" | head -1 > "$out/package"
    # what Debian's aapt (API 29) can't read is written in its older form in the copy it reads: attributes newer
    # than its framework-res are dropped, <id> becomes <item type="id">, framework attributes lose a redeclared format
    { grep -rlE 'android:lStar|<id |<attr format="[^"]*" name="android:' "$out/res" || true; } | xargs -r sed -i \
      -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
    # aapt2 lets a layout name an id before its @+id; aapt doesn't
    find "$out/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    # paymentsheet declares payments-core's StripeCardFormView again
    [ "${name%-*}" = paymentsheet ] && perl -0pi -e 's#<declare-styleable name="StripeCardFormView">.*?</declare-styleable>##s' "$out"/res/values/values.xml
  fi
  rm -rf "$out/x" "$out/m"
  touch "$out/.done"
done

# R and the resource package
manifest=$root/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
stamp=$target/resources.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$manifest" "$root/src/main/res" "$resdir" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  args=(); pkgs=()
  for d in "$resdir"/*/; do
    if [ -d "$d/res" ]; then
      args+=(-S "$d/res")
      pkgs+=("$(cat "$d/package")")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.welnenia' | paste -sd: -)
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$root/src/main/res" "${args[@]}" \
    --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/resources.ap_"
  touch "$stamp"
fi

config=$target/robolectric-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.welnenia
PROPS
