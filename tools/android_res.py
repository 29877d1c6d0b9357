#!/usr/bin/env python3
"""Android resource step for a Maven build, with Debian's aapt (v1, Android 10).

Run by exec-maven-plugin (goal exec) in generate-sources. That goal makes Maven resolve
(download) every dependency first; this script then reads the AARs and android-all
straight from the local Maven repository (maven-dependency-plugin cannot unpack .aar:
"No such archiver: 'aar'"). AARs are unpacked to target/aars/<group path>/<artifact>/<version>.

 1. framework: android-all's resources.arsc (API 35) uses encodings newer than
    aapt 10 understands (16-bit entry offsets, compact entries); it is rewritten
    into the old layout and zipped as target/android/android-framework.apk (-I).
 2. AAR + app res are copied to target/android/res/N with the AAPT2-only syntax
    that aapt 1 rejects rewritten: <macro>, <id name=..>, <dimen>NN%</dimen>,
    re-declared android: attrs in a styleable, inline <aapt:attr> resources;
    every @+id is also declared in a values file (aapt 1 rejects forward @id refs).
 3. aapt package: app res first (leftmost -S wins), then AARs dependents-first
    (order of android-deps.lock); writes target/generated-sources/r/<pkg>/R.java,
    R.txt and target/android/resources.ap_ (what Robolectric loads).
 4. an R class for every AAR package, with only that AAR's R.txt symbols and the
    final ids (like AGP does), instead of aapt's --extra-packages (100 MB of R.java).
 5. classes.jar and libs/*.jar of every AAR are extracted into target/classes,
    which is on the compile and test classpath of javac, kotlinc and surefire.

usage: android_res.py <basedir> <lockfile> <app package> <local repo> <android-all version>
"""
import os, re, sys, shutil, struct, subprocess, zipfile
import xml.dom.minidom as minidom

base, lock_file, app_pkg, repo, android_all = sys.argv[1:6]
T = os.path.join(base, 'target')
AARS, OUT = os.path.join(T, 'aars'), os.path.join(T, 'android')
GEN, CLASSES = os.path.join(T, 'generated-sources', 'r'), os.path.join(T, 'classes')
MANIFEST, APP_RES = os.path.join(base, 'src/main/AndroidManifest.xml'), os.path.join(base, 'src/main/res')
ASSETS = os.path.join(base, 'src/main/assets')
AAPT = os.environ.get('AAPT', 'aapt')


def log(*a): print('[android_res]', *a, flush=True)


# ------------------------------------------------------------------ 1. framework
def downgrade_arsc(data):
    TYPE, PACKAGE, STAGED_ALIAS = 0x0201, 0x0200, 0x0206
    SPARSE, OFFSET16, COMPLEX, COMPACT, NO = 0x01, 0x02, 0x0001, 0x0008, 0xFFFFFFFF

    def conv_type(c):
        hsize = struct.unpack_from('<H', c, 2)[0]
        tid, flags, res, count, start = struct.unpack_from('<BBHII', c, 8)
        offs = {}
        for i in range(count):
            if flags & SPARSE:
                idx, o = struct.unpack_from('<HH', c, hsize + 4 * i); offs[idx] = o * 4
            elif flags & OFFSET16:
                o = struct.unpack_from('<H', c, hsize + 2 * i)[0]
                if o != 0xFFFF: offs[i] = o * 4
            else:
                o = struct.unpack_from('<I', c, hsize + 4 * i)[0]
                if o != NO: offs[i] = o
        dense = (max(offs) + 1 if offs else 0) if flags & SPARSE else count
        body, table = bytearray(), []
        for i in range(dense):
            if i not in offs: table.append(NO); continue
            p = start + offs[i]
            esize, eflags = struct.unpack_from('<HH', c, p)
            table.append(len(body))
            if eflags & COMPACT:   # key(16) flags(16) data(32) -> full entry + Res_value
                body += struct.pack('<HHIHBBI', 8, eflags & 0xFF & ~COMPACT, esize, 8, 0, eflags >> 8,
                                    struct.unpack_from('<I', c, p + 4)[0])
            elif eflags & COMPLEX:
                body += c[p:p + esize + 12 * struct.unpack_from('<I', c, p + 12)[0]]
            else:
                body += c[p:p + esize + struct.unpack_from('<H', c, p + esize)[0]]
        h = bytearray(c[:hsize])
        struct.pack_into('<BBHII', h, 8, tid, flags & ~(SPARSE | OFFSET16), res, dense, hsize + 4 * dense)
        out = h + b''.join(struct.pack('<I', x) for x in table) + body
        struct.pack_into('<I', out, 4, len(out))
        return bytes(out)

    def walk(c, fn):
        hsize, size = struct.unpack_from('<HI', c, 2)
        out, p = bytearray(c[:hsize]), hsize
        while p < size:
            t, s = struct.unpack_from('<H', c, p)[0], struct.unpack_from('<I', c, p + 4)[0]
            out += fn(t, c[p:p + s]); p += s
        struct.pack_into('<I', out, 4, len(out))
        return bytes(out)

    pkg = lambda t, c: conv_type(c) if t == TYPE else (b'' if t == STAGED_ALIAS else c)
    return walk(data, lambda t, c: walk(c, pkg) if t == PACKAGE else c)


def framework_apk():
    jar = os.path.join(repo, 'org', 'robolectric', 'android-all', android_all, f'android-all-{android_all}.jar')
    apk = os.path.join(OUT, 'android-framework.apk')
    if os.path.exists(apk) and os.path.getmtime(apk) >= os.path.getmtime(jar):
        return apk
    log('converting resources.arsc of android-all', android_all, 'for aapt 1')
    with zipfile.ZipFile(jar) as src, zipfile.ZipFile(apk, 'w', zipfile.ZIP_STORED) as z:
        z.writestr('AndroidManifest.xml', src.read('AndroidManifest.xml'))
        z.writestr('resources.arsc', downgrade_arsc(src.read('resources.arsc')))
    return apk


# ------------------------------------------------------------------ 2. res rewrite
def read_lock(test):
    out = []
    for line in open(lock_file):
        g, a, v, t, *flags = line.strip().split(':')
        if t == 'aar' and ('test' in flags) == test:
            d = os.path.join(AARS, *g.split('.'), a, v)
            aar = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.aar')
            if not os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
                shutil.rmtree(d, ignore_errors=True)
                with zipfile.ZipFile(aar) as z: z.extractall(d)
            out.append(d)
    return out


def aar_package(d):
    m = re.search(r'\bpackage="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


def has_files(d):
    return os.path.isdir(d) and any(files for _, _, files in os.walk(d))


def fix_styleable(m):
    seen = set()

    def one(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen: return ''
        seen.add(name)
        return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
    return m.group(1) + re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', one, m.group(2), flags=re.S) + m.group(3)


def extract_inline(path, text):
    """AAPT2's <aapt:attr name="X"><child/></aapt:attr>: move child into its own file of the
    same resource type and set X="@type/file__N" on the parent (aapt 1 would keep it inline)."""
    doc = minidom.parseString(text.encode('utf-8'))
    rtype = os.path.basename(os.path.dirname(path)).split('-')[0]
    stem = os.path.splitext(os.path.basename(path))[0]
    n = [0]

    def visit(el):
        for ch in list(el.childNodes):
            if ch.nodeType != ch.ELEMENT_NODE: continue
            if ch.tagName == 'aapt:attr':
                inner = [c for c in ch.childNodes if c.nodeType == c.ELEMENT_NODE][0]
                name = f'{stem}__{n[0]}'; n[0] += 1
                for k, v in doc.documentElement.attributes.items():   # keep xmlns declarations
                    if k.startswith('xmlns:') and k != 'xmlns:aapt' and not inner.hasAttribute(k):
                        inner.setAttribute(k, v)
                visit(inner)
                sub = os.path.join(os.path.dirname(path), name + '.xml')
                open(sub, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + inner.toxml())
                el.setAttribute(ch.getAttribute('name'), f'@{rtype}/{name}')
                el.removeChild(ch)
            else:
                visit(ch)
    visit(doc.documentElement)
    if doc.documentElement.hasAttribute('xmlns:aapt'):
        doc.documentElement.removeAttribute('xmlns:aapt')
    return doc.documentElement.toxml()


def rewrite_res(res_dirs):
    dst_root = os.path.join(OUT, 'res')
    shutil.rmtree(dst_root, ignore_errors=True)
    macros = {}
    for d in res_dirs:
        for root, _, files in os.walk(d):
            if '/values' not in root: continue
            for f in files:
                if f.endswith('.xml'):
                    s = open(os.path.join(root, f), encoding='utf-8').read()
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
                        macros[m.group(1)] = m.group(2).strip()

    def expand(s, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), s) if depth < 10 else s

    out, ids = [], set()
    for i, d in enumerate(res_dirs):
        dst = os.path.join(dst_root, f'{i:03d}')
        for root, _, files in os.walk(d):
            for f in files:
                sp = os.path.join(root, f)
                dp = os.path.join(dst, os.path.relpath(sp, d))
                os.makedirs(os.path.dirname(dp), exist_ok=True)
                if not f.endswith('.xml'):
                    shutil.copyfile(sp, dp); continue
                s = open(sp, encoding='utf-8').read()
                if '<macro' in s: s = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
                if '@macro/' in s: s = expand(s)
                s = re.sub(r'<id(\s+name="[^"]+")', r'<item type="id"\1', s)
                s = re.sub(r'<dimen(\s+name="[^"]+")\s*>(\s*-?[\d.]+%p?\s*)</dimen>',
                           r'<item type="dimen" format="fraction"\1>\2</item>', s)
                if '<declare-styleable' in s:
                    s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', fix_styleable, s, flags=re.S)
                if 'aapt:attr' in s: s = extract_inline(dp, s)
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', s))
                open(dp, 'w', encoding='utf-8').write(s)
        out.append(dst)
    ids_dir = os.path.join(dst_root, 'ids')
    os.makedirs(os.path.join(ids_dir, 'values'))
    open(os.path.join(ids_dir, 'values', 'ids.xml'), 'w').write(
        '<resources>\n' + ''.join(f'  <item type="id" name="{x}"/>\n' for x in sorted(ids)) + '</resources>\n')
    return out + [ids_dir]


# ------------------------------------------------------------------ 4. library R classes
def parse_rtxt(path):
    sym = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4: sym[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return sym


def write_r(pkg, names, final):
    by_type, lost = {}, []
    for (t, n) in names:
        if (t, n) in final: by_type.setdefault(t, []).append((n, final[(t, n)]))
        else: lost.append(f'{t}/{n}')
    if lost: log(f'note: {pkg}: {len(lost)} symbols of its R.txt are not in the final table (resources of older dependency versions; dropped, as AGP does), e.g. {lost[:3]}')
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'/* generated by tools/android_res.py */\npackage {pkg};\n\npublic final class R {{\n')
        for t in sorted(by_type):
            f.write(f'  public static final class {t} {{\n')
            for n, (jt, v) in sorted(by_type[t]):
                f.write(f'    public static final {jt} {n} = {"new int[] " + v if jt == "int[]" else v};\n')
            f.write('  }\n')
        f.write('}\n')


# ------------------------------------------------------------------ main
os.makedirs(OUT, exist_ok=True)
aars, test_aars = read_lock(False), read_lock(True)
fw = framework_apk()
res_dirs = [APP_RES] + [os.path.join(d, 'res') for d in aars if has_files(os.path.join(d, 'res'))]
s_dirs = rewrite_res(res_dirs)
shutil.rmtree(GEN, ignore_errors=True); os.makedirs(GEN)
cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', fw,
       '-J', GEN, '--output-text-symbols', OUT, '-F', os.path.join(OUT, 'resources.ap_')]
for d in s_dirs: cmd += ['-S', d]
if os.path.isdir(ASSETS): cmd += ['-A', ASSETS]
log(f'aapt package: app + {len(s_dirs) - 2} AAR res dirs')
r = subprocess.run(cmd, capture_output=True, text=True)
noise = re.compile(r'nothing matches overlay file|has no default translation|^\s*$')
for line in (r.stdout + r.stderr).splitlines():
    if not noise.search(line): print('  aapt:', line)
if r.returncode != 0: sys.exit('aapt failed')

final = parse_rtxt(os.path.join(OUT, 'R.txt'))
pkgs = {}
for d in aars:
    rt, pkg = os.path.join(d, 'R.txt'), aar_package(d)
    if pkg and pkg != app_pkg and os.path.exists(rt) and os.path.getsize(rt) > 0:
        pkgs.setdefault(pkg, set()).update(parse_rtxt(rt).keys())
for pkg, names in pkgs.items(): write_r(pkg, names, final)
log(f'R classes: {app_pkg} + {len(pkgs)} library packages')

def extract_classes(dirs, dest):
    n = 0
    for d in dirs:
        libs = os.path.join(d, 'libs')
        jars = [os.path.join(d, 'classes.jar')] + \
            ([os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')] if os.path.isdir(libs) else [])
        for j in jars:
            if not os.path.exists(j): continue
            with zipfile.ZipFile(j) as z:
                for e in z.infolist():
                    nm = e.filename
                    if e.is_dir() or nm.endswith('module-info.class') or nm == 'META-INF/MANIFEST.MF' \
                            or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', nm):
                        continue
                    z.extract(e, dest); n += 1
    log(f'{n} files from {len(dirs)} AARs (classes.jar, libs/*.jar) extracted into {os.path.relpath(dest, base)}')


extract_classes(aars, CLASSES)
extract_classes(test_aars, os.path.join(T, 'test-classes'))
