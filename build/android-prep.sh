#!/usr/bin/env bash
# Android glue for a plain Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin:build-classpath wrote the ordered AAR lists target/android/aars-{main,test}.txt.
#  1. unpacks every AAR (Maven resolves and downloads them but puts none on a class path)
#  2. copies each AAR's classes.jar (+ libs/*.jar) into target/classes (compile-scope AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app package and,
#     with --extra-packages, for every library package; plus a resources apk for Robolectric
#  4. writes com/android/tools/test_config.properties (Robolectric's build-system API)
set -euo pipefail
BASE=$1            # ${project.basedir}
OUT=$2             # ${project.build.directory}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

AND=$OUT/android
[ -f "$AND/aars-main.txt" ] || { echo "android-prep: $AND/aars-main.txt missing (written by dependency:build-classpath in initialize)" >&2; exit 1; }
mkdir -p "$AND/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

xzip() {  # xzip <zip> <dest-dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# unpack <listfile> <class-dest>: prints the unpacked AAR dirs in Maven's class path order
unpack() {
  local list=$1 dest=$2 aar name d j
  [ -f "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    # <repo>/<group path>/<artifactId>/<version>/<artifactId>-<version>.aar; two AARs are both
    # called runtime-1.1.1.aar (android.arch.core / android.arch.lifecycle), so prefix the last group part
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
    d=$AND/aars/$name
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; xzip "$aar" "$d"; touch "$d/.unpacked"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then xzip "$j" "$dest"; fi
    done
    echo "$d"
  done
}

MAIN_DIRS=$(unpack "$AND/aars-main.txt" "$OUT/classes")
TEST_DIRS=$(unpack "$AND/aars-test.txt" "$OUT/test-classes")

# app res first: aapt gives the left-most -S precedence; libraries follow in Maven order
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in $MAIN_DIRS; do
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx.core (needed by PermissionsDispatcher at run time) redefines the support library's attrs: classes only
  case "$pkg" in androidx.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$AND/r"; mkdir -p "$AND/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$AND/r" \
  --extra-packages "$EXTRA" \
  -F "$AND/resources.ap_"

# copy R.java files only when changed, so an unchanged build does not recompile everything
(cd "$AND/r" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$AND/r/$f" "$OUT/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$OUT/generated-sources/r/$f")"; cp "$AND/r/$f" "$OUT/generated-sources/r/$f"
  fi
done

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
PROPS
echo "android-prep: $(echo "$MAIN_DIRS" | wc -w) main + $(echo "$TEST_DIRS" | wc -w) test AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for app + ${#PKGS[@]} library manifests"
