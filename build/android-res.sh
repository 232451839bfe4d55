#!/bin/bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources):
#  1. explode every AAR copied by maven-dependency-plugin (repository layout) to target/aar/<g>/<a>/<v>/
#  2. put each AAR's classes.jar + libs/*.jar on the class path by unzipping them into
#     target/classes (test-scoped androidx.test AARs: target/test-classes)
#  3. merge the app's res/ with every AAR's res/ (build/MergeRes.java, first wins), then run
#     Debian's aapt (v1) once to generate R.java for the app package, the extra app R packages
#     and every library package, plus a binary resource APK (resources.ap_) for Robolectric
#  4. write com/android/tools/test_config.properties (read by Robolectric) into target/test-classes
#  0. (first) mirror src/main/java into target/selected-sources, less the files that build/not-built.txt
#     lists: the first-commit files that are not in the build yet
# usage: android-res.sh <project basedir> <build directory> <not-built list> [<folder with AndroidManifest.xml and res/>]
set -euo pipefail
base=$1; target=$2; not_built=$3; app_main=${4:-$base/src/main}

APP_PACKAGE=com.pelsalix.rouge.activity
# extra R classes the app code imports; all are generated from the same resources
APP_EXTRA_PACKAGES="com.pelsalix.rouge com.android.redwine"
MANIFEST="$app_main/AndroidManifest.xml"
APP_RES="$app_main/res"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

aars="$target/aars"            # *.aar files, repository layout (maven-dependency-plugin)
exploded="$target/aar"         # exploded AARs
classes="$target/classes"
test_classes="$target/test-classes"
gen="$target/generated-sources/r"
apk="$target/res/resources.ap_"

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "missing aapt/framework-res: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$exploded" "$classes" "$test_classes" "$(dirname "$apk")"

# 0: the sources in the build
selected="$target/selected-sources"
rm -rf "$selected"; cp -al "$base/src/main/java" "$selected"
{ grep -v '^\s*\(#\|$\)' "$not_built" || true; } | (cd "$selected" && xargs -r rm -f --)

# 1: explode new/changed AARs
changed=0
for aar in $(cd "$aars" && find . -name '*.aar' | sed 's#^\./##' | sort); do
  dir="$exploded/${aar%/*}"                         # <g>/<a>/<v>
  stamp="$dir/.exploded"
  if [ ! -f "$stamp" ] || [ "$aars/$aar" -nt "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aars/$aar" -d "$dir"
    touch "$stamp"; changed=1
  fi
done

# 2: classes.jar + libs/*.jar of every AAR -> class path (redone whenever an AAR changed).
# androidx core/versionedparcelable and com.android.support support-compat/versionedparcelable 28.0.0
# share 27 class names (android.support.v4.os.ResultReceiver, androidx.versionedparcelable.*, ...):
# extract the old support libraries first so that the androidx copies overwrite them.
if [ $changed = 1 ] || [ ! -f "$exploded/.classes-extracted" ]; then
  jars=$( { find "$exploded/com/android/support" -name '*.jar' 2>/dev/null | sort
            find "$exploded" -path "$exploded/com/android/support" -prune -o -name '*.jar' -print | sort; } )
  for j in $jars; do
    case "$j" in */classes.jar|*/libs/*.jar) ;; *) continue ;; esac
    case "$j" in "$exploded"/androidx/test/*) dest=$test_classes ;; *) dest=$classes ;; esac
    # keep META-INF/*.kotlin_module (Kotlin needs them for top-level functions); exit 11 = nothing left
    unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]
  done
  touch "$exploded/.classes-extracted"
fi

# 3: app res first, then androidx/material, then the old com.android.support libraries (first wins)
res_dirs=("$APP_RES")
libs=()
pkgs=($APP_EXTRA_PACKAGES)
manifests=$( { find "$exploded" -path "$exploded/com/android/support" -prune -o -name AndroidManifest.xml -print | sort
               find "$exploded/com/android/support" -name AndroidManifest.xml 2>/dev/null | sort; } )
for m in $manifests; do
  case "$m" in "$exploded"/androidx/test/*) continue ;; esac
  d=$(dirname "$m")
  p=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ -f "$d/R.txt" ] && libs+=("$p=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=("$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)

# aapt v1 cannot take the same enum/flag attr twice (androidx + support both define Theme.AppCompat
# & co): merge all res/ folders first (first definition wins), like the Android Gradle plugin does
merged="$target/merged-res"
# REUSE_RES=1 keeps the R classes and resource APK of the last run (a rebuild whose resources did not change)
if [ -z "${REUSE_RES:-}" ] || [ ! -f "$apk" ]; then
rm -rf "$merged" "$gen"; mkdir -p "$gen"
java "$base/build/MergeRes.java" "$merged" "${res_dirs[@]}"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$merged" \
  --extra-packages "$extra" \
  -J "$gen" \
  --output-text-symbols "$(dirname "$apk")" \
  $( [ -d "$app_main/assets" ] && echo -A "$app_main/assets" ) \
  -F "$apk"
# each library's R class holds only its own symbols (its R.txt), with the values of the merged table
java "$base/build/LibR.java" "$(dirname "$apk")/R.txt" "$gen" "${libs[@]}"
fi

# 4
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PACKAGE
PROPS
