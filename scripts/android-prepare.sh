#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs to
# target/aar-main (compile scope) and target/aar-test (test scope only).
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (test-only AARs: target/test-classes),
#     so javac, kotlinc and surefire see them;
#  2. links src/main/res with every AAR's res/ using Debian's aapt (v1) against the framework resources in
#     $FRAMEWORK_RES (an android-all jar of API $FRAMEWORK_API, or Debian's framework-res.apk, API 29):
#     target/resources.ap_ (the resource APK Robolectric loads), the app's R.java, and for every library an R.java
#     holding just the symbols of its R.txt with the app's ids, in target/generated-sources/r;
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=${1:?project basedir}; TARGET=${2:?build directory}; PKG=${3:?application package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # Debian's android-framework-res: API 29
FRAMEWORK_API=${FRAMEWORK_API:-29}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs Debian's aapt (scripts/setup-machine.sh) and $FRAMEWORK_RES" >&2
  exit 1
fi
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$TARGET/generated-sources/r"
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/aar"
rm -rf "$GEN"; mkdir -p "$GEN"

# aapt (v1) does not read a few forms that newer resources use (written for aapt2): rewrite them in place
aapt1_compat() { # $1: a res folder
  # folders for API levels above the framework's may name what it lacks: drop them (Robolectric falls back to the rest)
  local d api
  for d in "$1"/*-v[0-9]*; do
    [ -d "$d" ] || continue
    api=${d##*-v}
    [[ "$api" =~ ^[0-9]+$ ]] && [ "$api" -gt "$FRAMEWORK_API" ] && rm -rf "$d"
  done
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#(<attr [^>]*) (min|max)="[^"]*"#\1#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # <macro> (aapt2 only, material 1.7+): expand every @macro/name, then drop the definitions
  if grep -rlq '<macro ' "$1"; then
    python3 - "$1" <<'PY'
import os, re, sys
root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macro_re = re.compile(r'<macro name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for f in files:
    if '/values' in f:
        macros.update((m.group(1), m.group(2).strip()) for m in macro_re.finditer(open(f, encoding='utf-8').read()))
for f in files:
    t = open(f, encoding='utf-8').read(); n = macro_re.sub('', t)
    for _ in range(5):   # macros may name macros
        n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
    if n != t: open(f, 'w', encoding='utf-8').write(n)
PY
  fi
  # aapt2 allows @id/x before the @+id/x that declares it; aapt1 does not: make every reference declare it
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

RES_ARGS=(); LIBS=()
unpack() { # $1: folder of .aar files, $2: where their classes go
  [ -d "$1" ] || return 0
  local aar name dir jar pkg
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    # target/aar-test holds every AAR of the test class path: skip those already unpacked for main
    [ "$2" != "$TARGET/classes" ] && [ -f "$TARGET/aar-main/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar); dir="$TARGET/aar/$name"
    if [ ! -f "$dir/.unpacked" ]; then   # file names carry the version: unpack each once
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
      done
      [ -d "$dir/res" ] && aapt1_compat "$dir/res"
      touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
    # every library whose code may use its R class gets one (R.txt lists its symbols)
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != "$PKG" ] && LIBS+=("$pkg=$dir/R.txt")
    fi
  done
}
unpack "$TARGET/aar-main" "$TARGET/classes"
unpack "$TARGET/aar-test" "$TARGET/test-classes"

APP_RES=()
if [ -d "$BASE/src/main/res" ]; then
  rm -rf "$TARGET/res-app"; cp -r "$BASE/src/main/res" "$TARGET/res-app"; aapt1_compat "$TARGET/res-app"
  APP_RES=(-S "$TARGET/res-app")
fi
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"

# library R classes: only the symbols each library's R.txt names, with the ids aapt gave them (target/R.txt)
python3 - "$TARGET/R.txt" "$GEN" "${LIBS[@]}" <<'PY'
import collections, os, sys
app = {}
for line in open(sys.argv[1]):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)
wanted = collections.defaultdict(lambda: collections.defaultdict(dict))
for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('=', 1)
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            wanted[pkg][parts[1]][parts[2]] = app[(parts[1], parts[2])]
for pkg, types in wanted.items():
    out = ['package %s;' % pkg, '', 'public final class R {', '    private R() {}']
    for typ in sorted(types):
        out.append('    public static final class %s {' % typ)
        out.append('        private %s() {}' % typ)
        for name, (kind, value) in types[typ].items():
            out.append('        public static final %s %s = %s;' % (kind, name, value))
        out.append('    }')
    out.append('}')
    d = os.path.join(sys.argv[2], *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')
PY

mkdir -p "$TARGET/merged-assets"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$TARGET/res-app
android_merged_assets=${ASSETS[1]:-$TARGET/merged-assets}
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prepare: linked $(( ${#RES_ARGS[@]} / 2 )) library res folders, R for ${#LIBS[@]} libraries"
