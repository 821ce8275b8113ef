#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs:
#   target/aars/main/*.aar  compile+runtime scope AARs
#   target/aars/test/*.aar  all scopes (test-only AARs = test minus main)
# 1. unzip each AAR to target/aars/x/NAME; its classes.jar (+ libs/*.jar) -> target/classes
#    (test-only AARs -> target/test-classes)
# 2. aapt: app res + every AAR's res -> R.java (app + each library package) + resource apk for Robolectric
set -euo pipefail
base=$1 target=$2 framework_res=$3
app_manifest=$base/src/main/AndroidManifest.xml
x=$target/aars/x                 # one folder per AAR
gen=$target/generated-sources/r  # added as a source root by build-helper
res_apk=$target/app-resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "$framework_res missing: apt-get install android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DESTDIR : extract everything (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

extract_aar() { # extract_aar AARFILE NAME : AAR -> $x/NAME/, its classes.jar + libs/*.jar -> $x/NAME/_classes/
  local aar=$1 d=$x/$2
  if [ -d "$d" ] && [ ! "$aar" -nt "$d" ]; then return 0; fi
  rm -rf "$d"; unz "$aar" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$d/_classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$d/_classes"; done
  rm -rf "$d/_classes/META-INF"; mkdir -p "$d/_classes"; touch "$d"
}

mkdir -p "$x" "$target/classes" "$target/test-classes" "$gen"
main_names=()
for aar in "$target"/aars/main/*.aar; do
  n=$(basename "$aar" .aar); main_names+=("$n")
  extract_aar "$aar" "$n"; cp -Rp "$x/$n/_classes/." "$target/classes/"
done
for aar in "$target"/aars/test/*.aar; do       # test-only AARs, e.g. androidx.test:monitor
  n=$(basename "$aar" .aar)
  [ -f "$target/aars/main/$n.aar" ] && continue
  extract_aar "$aar" "$n"; cp -Rp "$x/$n/_classes/." "$target/test-classes/"
done

# resource dirs: the app's first (leftmost -S wins), then each AAR's; R packages: see below
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$app_manifest" | head -1)
res_args=(-S "$base/src/main/res")
pkgs=()
for n in "${main_names[@]}"; do
  d=$x/$n
  # androidx.core only lends Fresco its util classes; its resources repeat support-compat's
  [ "$n" = androidx.core.core ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # its classes use <its package>.R when it has resources (non-empty R.txt; no R.txt at all: has res/)
  if [ -s "$d/R.txt" ] || { [ ! -e "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
# the program's own R classes: the same ids under each package its sources import
pkgs+=(com.ixreren.arena.basketball com.ixreren.framework com.ixreren.umshare)
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"); fi
asset_args=(); [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
for n in "${main_names[@]}"; do
  d=$x/$n/assets; if [ -d "$d" ] && [ -n "$(ls -A "$d")" ]; then asset_args+=(-A "$d"); fi
done

# up to date?
if [ -f "$res_apk" ] && [ -z "$(find "$0" "$base/src/main/res" "$app_manifest" "$base/src/main/assets" "$target/aars/main" -newer "$res_apk" 2>/dev/null | head -1)" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi
rm -rf "$gen"; mkdir -p "$gen"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$app_manifest" \
  -I "$framework_res" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  ${extra_args[@]+"${extra_args[@]}"} \
  -J "$gen" \
  -F "$res_apk"
