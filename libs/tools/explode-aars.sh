#!/usr/bin/env bash
# Explodes every target/aar-files/X.aar into target/aar/X (resources, manifest) and unpacks its
# classes.jar and libs/*.jar into target/classes. AAR resources are written for aapt2; fix-aar-res.py
# rewrites the few constructs that aapt 1 rejects. An AAR already exploded and newer than its file is skipped.
set -euo pipefail
base="$1"; target="$2"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  out="$target/aar/$name"
  if [ -f "$out/.done" ] && [ "$out/.done" -nt "$f" ]; then continue; fi
  rm -rf "$out"; mkdir -p "$out"
  (cd "$out" && jar xf "$f")
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$target/classes" && jar xf "$j")
  done
  [ -d "$out/res" ] && python3 "$base/tools/fix-aar-res.py" "$out/res"
  touch "$out/.done"
done
rm -rf "$target/classes/META-INF"
