#!/usr/bin/env python3
"""Staged build (runs in generate-sources, see pom.xml): mirrors src/main/java into
target/staged-src, leaving out the files listed in excluded-sources.txt (one path a line,
relative to src/main/java; '#' starts a comment). The list only shrinks as files come in."""
import os, shutil, sys

src, listing, dest = sys.argv[1:4]
out = set()
for line in open(listing, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        out.add(line)
missing = sorted(p for p in out if not os.path.exists(os.path.join(src, p)))
if missing:
    sys.exit('excluded-sources.txt names files that do not exist: ' + ', '.join(missing[:10]))
shutil.rmtree(dest, ignore_errors=True)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in out or not f.endswith(('.kt', '.java')):
            continue
        os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(root, f), os.path.join(dest, rel))
        n += 1
print(f'[stage-sources] {n} source files in the build, {len(out)} still out')
