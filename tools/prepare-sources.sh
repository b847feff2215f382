#!/usr/bin/env bash
# Copies src/main/java into target/build-src, less the files that build-excluded.txt names
# (a path a line, then its reason). Run by exec-maven-plugin in generate-sources.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
OUT="$TARGET/build-src"
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASEDIR/src/main/java"
excluded=$(sed -n 's#^src/main/java/\([^[:space:]]*\).*#\1#p' "$BASEDIR/build-excluded.txt" | sort -u)
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | comm -23 - <(printf '%s\n' "$excluded") \
  | xargs -r cp --parents -t "$OUT"
echo "sources in the build: $(find "$OUT" -type f | wc -l), left out: $(printf '%s\n' "$excluded" | grep -c . || true)"
