#!/usr/bin/env bash
# Build step for the Android side that Maven has no plugin for: unpacks the AARs, puts their
# classes on the class path, links the resources with aapt and writes the R classes
# (com.ralmetia.dormeno.R and each library's own R from its R.txt).
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
aars=$target/aar gen=$target/generated-sources/r
mkdir -p "$aars" "$gen" "$target/classes"

res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # Forms this aapt rejects: <id name=".."/> and format= on an android: attr in a styleable.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
    # and forward references to ids that are not defined yet.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' ! -path '*values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --output-text-symbols "$gen" -F "$target/resources.ap_"

# Each library's R, with the values aapt gave the app, for the symbols its own R.txt names.
declare -A seen=()
for dir in "$aars"/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != com.ralmetia.dormeno ] || continue
  seen[$pkg]+="$dir/R.txt "
done
for pkg in "${!seen[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; kind[key] = $1; next }
    { key = $2 " " $3; if ((key in val) && !(key in done)) { done[key] = 1; byType[$2] = byType[$2] key "\n" } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in byType) {
        print "  public static final class " t " {"
        n = split(byType[t], keys, "\n")
        for (i = 1; i <= n; i++) if (keys[i] != "") {
          split(keys[i], kn, " ")
          if (kind[keys[i]] == "int[]") print "    public static final int[] " kn[2] " = " val[keys[i]] ";"
          else print "    public static final int " kn[2] " = " val[keys[i]] ";"
        }
        print "  }"
      }
      print "}"
    }' "$gen/R.txt" ${seen[$pkg]} > "$out"
done
