#!/usr/bin/env bash
# Android resources for the plain-Maven build (run by exec-maven-plugin in generate-sources).
# Usage: android-res.sh <basedir> <target dir> <app package>
#   1. unzips each AAR of target/aar-files/<scope>/ into target/aars/<name>/; its classes.jar and
#      libs/*.jar go into target/classes (test scope: target/test-classes)
#   2. copies each AAR res/ to target/aar-res/<name>/ and patches it for aapt v1 (tools/fix-res.pl)
#   3. runs aapt: target/generated-sources/aapt/**/R.java and target/resources.ap_
#   4. replaces each library R.java with a stub that inherits the app R
# Skipped when nothing it reads is newer than target/android-res.stamp.
# Needs aapt and framework-res.apk (Debian: aapt, android-framework-res); unzip is optional.
set -euo pipefail

base=${1:?basedir}; target=${2:?target dir}; pkg=${3:?app package}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
stamp=$target/android-res.stamp
gen=$target/generated-sources/aapt
apk=$target/resources.ap_
aarfiles=$target/aar-files

command -v aapt >/dev/null || { echo "android-res: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-res: $fw not found (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$manifest" ] || { echo "android-res: $manifest not found" >&2; exit 1; }

# the list of AARs is part of the state, so that an added or removed library re-runs everything
aar_list=$(cd "$aarfiles" 2>/dev/null && find . -name '*.aar' | LC_ALL=C sort || true)

if [ -f "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] && [ "$(cat "$stamp")" = "$aar_list" ]; then
  inputs=("$base/pom.xml" "$manifest" "$base/tools" "$aarfiles")
  [ -d "$appres" ] && inputs+=("$appres")
  newer=$(find "${inputs[@]}" -newer "$stamp" -print -quit 2>/dev/null || true)
  if [ -z "$newer" ]; then
    echo "android-res: up to date"
    exit 0
  fi
fi

start=$(date +%s)
# extract <zip> into <dir>
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF'
  else
    local z; z=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
    (cd "$2" && jar xf "$z")
    rm -f "$2/META-INF/MANIFEST.MF"
  fi
}

rm -rf "$target/aars" "$target/aar-res" "$gen"
mkdir -p "$target/aars" "$target/aar-res" "$gen" "$target/classes" "$target/test-classes"

res_dirs=()
packages=()
n=0
while IFS= read -r rel; do
  [ -n "$rel" ] || continue
  rel=${rel#./}
  scope=${rel%%/*}
  name=$(basename "$rel" .aar)
  dir=$target/aars/$name
  extract "$aarfiles/$rel" "$dir"
  n=$((n + 1))
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$out"
  done
  # resources of test-scope AARs are not part of the app
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    res_dirs+=("$target/aar-res/$name")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && packages+=("$p")
  fi
done <<< "$aar_list"

perl "$base/tools/fix-res.pl" "$target/aar-res"

# the app's res comes first: with --auto-add-overlay the first -S wins
sargs=()
[ -d "$appres" ] && sargs+=(-S "$appres")
for d in "${res_dirs[@]}"; do sargs+=(-S "$d"); done
extra=$(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u | paste -sd: -)

# --max-res-version 29: framework-res.apk is API 29, so skip values-v31 and the like
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M "$manifest" -I "$fw" "${sargs[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$apk"

# aapt v1 writes the full R into every extra package. Keep the app R (its nested classes made
# non-final, constants kept) and make each library R inherit from it: the JVM finds inherited statics.
appr=$gen/${pkg//.//}/R.java
[ -f "$appr" ] || { echo "android-res: $appr was not written" >&2; exit 1; }
sed -i -E 's/^(    public static) final class ([A-Za-z_]+) \{/\1 class \2 {/' "$appr"
kinds=$(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$appr")
nlib=0
for p in $(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u); do
  f=$gen/${p//.//}/R.java
  [ -f "$f" ] || continue
  {
    echo "/* Stub written by tools/android-res.sh: the values live in $pkg.R. */"
    echo "package $p;"
    echo "public final class R {"
    for k in $kinds; do echo "    public static final class $k extends $pkg.R.$k {}"; done
    echo "}"
  } > "$f"
  nlib=$((nlib + 1))
done

printf '%s' "$aar_list" > "$stamp"
echo "android-res: $n AARs, ${#res_dirs[@]} res dirs, R for $pkg + $nlib libraries, $(( $(date +%s) - start )) s"
