#!/usr/bin/env python3
"""Writes a plain placeholder PNG (one solid light colour, from the name) for every R.drawable /
R.mipmap name that the code or the layouts name and src/main/res does not hold. Idempotent."""
import os, re, struct, zlib, hashlib, glob

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')

def png(w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def colour(name):
    h = hashlib.md5(name.encode()).digest()
    return tuple(150 + b % 90 for b in h[:3])  # light, so dark text on it stays readable

def existing(kind):
    names = set()
    for d in glob.glob(os.path.join(RES, kind + '*')):
        for f in os.listdir(d):
            names.add(f.split('.')[0])
    return names

wanted = {'drawable': set(), 'mipmap': set()}
files = [os.path.join(ROOT, 'src/main/AndroidManifest.xml')]
for base in (os.path.join(ROOT, 'src/main/java'), RES):
    for dp, _, fs in os.walk(base):
        files += [os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt', '.xml'))]
for path in files:
    text = open(path, encoding='utf-8', errors='ignore').read()
    for kind, name in re.findall(r'\bR\.(drawable|mipmap)\.(\w+)', text):
        wanted[kind].add(name)
    for kind, name in re.findall(r'@(drawable|mipmap)/(\w+)', text):
        wanted[kind].add(name)
made = 0
for kind, names in wanted.items():
    have = existing(kind)
    os.makedirs(os.path.join(RES, kind), exist_ok=True)
    for n in sorted(names - have):
        with open(os.path.join(RES, kind, n + '.png'), 'wb') as out:
            out.write(png(24, 24, colour(n)))
        made += 1
print('placeholders written:', made)
