#!/usr/bin/env python3
"""Writes public.xml (and ids.xml) into OUT so that aapt gives every resource that a kept R class
names, and that res/ or an AAR defines, the id that the kept class holds.
usage: public_ids.py OUT JAVA_ROOT RES_DIR [RES_DIR ...]"""
import glob, os, re, sys

out, java, res_dirs = sys.argv[1], sys.argv[2], [d.strip() for d in sys.argv[3:] if d.strip()]

# (type, field name) -> id, from every kept R class
kept = {}
for path in glob.glob(os.path.join(java, '**', 'R.java'), recursive=True):
    text = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(path, encoding='utf-8').read(), flags=re.S)
    for cls in re.finditer(r'class\s+(\w+)\s*\{', text):
        kind = cls.group(1)
        if kind in ('R', 'styleable'):
            continue
        depth, i = 1, cls.end()
        while depth:
            depth += {'{': 1, '}': -1}.get(text[i], 0)
            i += 1
        for m in re.finditer(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text[cls.end():i]):
            value = int(m.group(2), 0)
            if value >= 0x7f000000:
                kept[(kind, m.group(1))] = value

# (type, resource name) defined in the resource folders
defined, layout_ids = set(), set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'plurals': 'plurals', 'declare-styleable': 'styleable', 'drawable': 'drawable'}
for d in res_dirs:
    for sub in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        kind = sub.split('-')[0]
        for f in glob.glob(os.path.join(d, sub, '*')):
            name = os.path.basename(f).split('.')[0]
            if kind != 'values':
                defined.add((kind, name))
                if f.endswith('.xml'):
                    for m in re.finditer(r'@\+id/(\w+)', open(f, encoding='utf-8', errors='replace').read()):
                        layout_ids.add(m.group(1))
                continue
            text = open(f, encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                tag, rname = m.group(1), m.group(2)
                if tag == 'item':
                    t = re.search(r'type="(\w+)"', m.group(0))
                    if t:
                        defined.add((t.group(1), rname))
                    continue
                if tag in VALUE_TAGS and not rname.startswith('android:'):
                    defined.add((VALUE_TAGS[tag], rname))

# an id that only stands as @+id in a layout gets declared, so that it can be pinned
for name in layout_ids:
    if ('id', name) not in defined and ('id', name) in kept:
        defined.add(('id', name))
ids = sorted(n for n in layout_ids if ('id', n) in kept)
by_field = {(kind, name.replace('.', '_')): name for kind, name in defined}
rows = sorted((v, kind, by_field[(kind, field)]) for (kind, field), v in kept.items() if (kind, field) in by_field)
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % n for n in ids) + '</resources>\n')
with open(os.path.join(out, 'public.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('  <public type="%s" name="%s" id="0x%08x"/>\n' % (k, n, v)
                                      for v, k, n in rows) + '</resources>\n')
