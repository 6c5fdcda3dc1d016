#!/usr/bin/env bash
# Developer check over the whole tree, whatever the build set: links the resources with aapt
# (errors shown), then compiles every Java file of src/main/java and stubs/src with javac into a
# scratch folder, and prints the errors (optionally only those whose path matches $1).
#   build/check.sh [path-filter]      javac errors
#   build/check.sh --kt [path-filter] Kotlin errors (all .kt files, Java sources as references)
# Needs one `mvn -q compile` (or `mvn -q initialize`) first, for target/aars and the class path.
set -uo pipefail
cd "$(dirname "$0")/.."
KT=0; [ "${1:-}" = --kt ] && { KT=1; shift; }
FILTER="${1:-}"
T=target; FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
tmp=$(mktemp -d /tmp/check.XXXXXX); trap 'rm -rf "$tmp"' EXIT
[ -f $T/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null
RES_ARGS=(); PKGS=()
for d in $T/aars/*/; do
  case "$(basename "$d")" in androidx.test*) continue;; esac
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
mkdir -p $tmp/r $tmp/out src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  "${RES_ARGS[@]}" -I $FRAMEWORK -J $tmp/r --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" \
  || echo "AAPT FAILED (R below is missing)"
CP="$T/classes:$(cat $T/cp.txt)"
if [ $KT = 1 ]; then
  KC=~/.m2/repository/org/jetbrains/kotlin
  java -Xmx3g -cp "$KC/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$KC/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$KC/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$HOME/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$HOME/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$HOME/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar" \
    org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -api-version 1.9 -Xnullability-annotations=@android.annotation:ignore -no-stdlib -no-reflect -jvm-target 17 -cp "$CP" -d $tmp/out \
    src/main/java stubs/src $tmp/r > $tmp/kt.log 2>&1; grep -E "error:|exception:|File being compiled" $tmp/kt.log | grep -- "$FILTER"
else
  find src/main/java stubs/src $tmp/r -name '*.java' > $tmp/files
  javac -J-Xmx3g -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d $tmp/out -cp "$CP" -sourcepath "" @$tmp/files 2>&1 \
    | grep -E "^(src|stubs|/tmp)/.*error:" | grep -- "$FILTER"
fi
