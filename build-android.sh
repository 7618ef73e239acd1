#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path dirs, res into aapt), patches their res for aapt v1,
# and runs Debian's aapt to make the resource table and the R classes.
# Usage: build-android.sh <build dir> <framework-res.apk> <app package> <extra packages, colon list> <basedir>
set -euo pipefail
out=$1; fw=$2; pkg=$3; extra=$4; base=$5
rm -rf "$out/aar"
for scope in main test; do
  [ "$scope" = main ] && classes="$out/classes" || classes="$out/test-classes"
  mkdir -p "$classes" "$out/aar/$scope"
  for f in "$out"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d="$out/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class" "$classes/META-INF/versions"
done

# aapt v1 patches of the exploded AAR res (see the README)
for res in "$out"/aar/main/*/res; do
  [ -d "$res" ] || continue
  find "$res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  macros=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" 2>/dev/null \
    | sed -E 's~<macro name="([^"]+)">([^<]*)</macro>~s#@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g~' > "$macros" || true
  find "$res" -name '*.xml' -print0 | while IFS= read -r -d '' x; do
    case "$x" in
      */values*/*)
        sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
          -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
          -e '/<macro name=/d' "$x" ;;
      *) sed -i -e 's#"@id/#"@+id/#g' "$x" ;;
    esac
    if [ -s "$macros" ]; then sed -i -E -f "$macros" "$x"; fi
  done
  rm -f "$macros"
done

packages=$(for m in "$out"/aar/main/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | tr '\n' ':')
args=(-S "$base/src/main/res")
for res in "$out"/aar/main/*/res; do if [ -d "$res" ]; then args+=(-S "$res"); fi; done
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "${packages}${extra}" -F "$out/resources.ap_"
