#!/usr/bin/env python3
"""Rewrites an AAR's res/ folder (written for aapt2) into what aapt 1 accepts:
<id name="x"/> becomes <item type="id" name="x"/>; duplicate <attr> entries in one
<declare-styleable> and a format= on a framework attribute are dropped; every @+id/ that the
non-values XML declares is declared in res/values/aapt1_ids.xml, so forward @id/ references resolve."""
import os, re, sys

res = sys.argv[1]
ids = set()
for root, _, files in os.walk(res):
    values = os.path.basename(root).startswith("values")
    for name in files:
        if not name.endswith(".xml"):
            continue
        path = os.path.join(root, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if values:
            new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)

            def styleable(m):
                seen = set()
                out = []
                for line in m.group(0).split("\n"):
                    a = re.search(r"<attr\s[^>]*name=\"([^\"]+)\"", line)
                    if a and line.strip().endswith("/>"):
                        if a.group(1) in seen:
                            continue
                        seen.add(a.group(1))
                        if a.group(1).startswith("android:"):
                            line = re.sub(r"\sformat=\"[^\"]*\"", "", line)
                    out.append(line)
                return "\n".join(out)

            new = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
        else:
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", text))
if ids:
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "aapt1_ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            f.write(f'  <item type="id" name="{i}"/>\n')
        f.write("</resources>\n")
