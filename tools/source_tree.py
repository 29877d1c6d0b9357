#!/usr/bin/env python3
"""Link the sources to compile into target/src-main and target/src-test (symbolic links).

kotlinc and javac both read these two trees, so one list of excluded files serves both
(kotlin-maven-plugin has no excludes). Paths in --exclude and --pending are relative to
their source root.

usage: source_tree.py <basedir> --main ROOT... --test ROOT... [--exclude FILE...] [--pending FILE...]
"""
import os, shutil, sys

base, groups, key = sys.argv[1], {'--main': [], '--test': [], '--exclude': [], '--pending': []}, None
for a in sys.argv[2:]:
    if a in groups: key = a
    elif a.strip(): groups[key].append(a.strip())
skip = set(groups['--exclude']) | set(groups['--pending'])
for flag, out in (('--main', 'src-main'), ('--test', 'src-test')):
    dest = os.path.join(base, 'target', out)
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    n = 0
    for root in groups[flag]:
        top = os.path.join(base, root)
        for d, _, files in os.walk(top):
            for f in files:
                src = os.path.join(d, f)
                rel = os.path.relpath(src, top)
                if not f.endswith(('.java', '.kt')) or rel in skip: continue
                link = os.path.join(dest, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(src, link)
                n += 1
    print(f'[source_tree] {out}: {n} files', flush=True)
print(f'[source_tree] not built: {len(groups["--exclude"])} excluded, {len(groups["--pending"])} pending', flush=True)
