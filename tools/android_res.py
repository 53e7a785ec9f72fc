#!/usr/bin/env python3
"""Maven generate-sources step (run by exec-maven-plugin), replaces what AGP would do:
 1. AARs of compile/runtime scope (copied by dependency:copy-dependencies into target/aar/main):
    classes.jar (+ libs/*.jar) are unzipped into target/classes, so javac and surefire see them;
    AARs that are only in test scope (target/aar/all minus main, e.g. androidx.test:monitor)
    go to target/test-classes.
 2. their res/ is made aapt-v1-compatible by prep_aar_res.py,
 3. aapt links src/main/res + AndroidManifest.xml + all AAR res against API 29 framework-res,
    giving target/generated-sources/aapt/**/R.java and target/android/resources.ap_,
 4. check_r_refs.py fails the build if AAR bytecode reads an R field that aapt did not generate,
 5. target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
The app's own resource ids are the numbers in its constant classes (PINS below): src/main/res is copied to
target/android/res with a values/zz_public.xml that pins each of those numbers to its resource, wherever the
resource is defined (here or in an AAR), and a values/zz_ids.xml that declares every view id.
Usage: android_res.py BASEDIR"""
import os, re, subprocess, sys, zipfile, shutil
base = os.path.abspath(sys.argv[1])
T = os.path.join(base, 'target')
FW = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
here = os.path.dirname(os.path.abspath(__file__))

def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    for m in j.namelist():
                        if m.endswith('/') or m.startswith('META-INF/') and not m.startswith('META-INF/services/'):
                            continue
                        p = os.path.join(dest, m)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, 'wb') as f: f.write(j.read(m))

def aars(d):
    return {f: os.path.join(d, f) for f in sorted(os.listdir(d)) if f.endswith('.aar')} if os.path.isdir(d) else {}

main_aars, all_aars = aars(os.path.join(T, 'aar/main')), aars(os.path.join(T, 'aar/all'))
for f, p in main_aars.items(): extract_classes(p, os.path.join(T, 'classes'))
for f, p in all_aars.items():
    if f not in main_aars: extract_classes(p, os.path.join(T, 'test-classes'))

unpacked = os.path.join(T, 'android/aar-unpacked'); shutil.rmtree(unpacked, ignore_errors=True)
for f, p in main_aars.items():
    d = os.path.join(unpacked, f[:-4])
    with zipfile.ZipFile(p) as z:
        z.extractall(d, [n for n in z.namelist() if n.startswith('res/') or n == 'AndroidManifest.xml'])
aar_res = os.path.join(T, 'android/aar-res')
subprocess.run([sys.executable, os.path.join(here, 'prep_aar_res.py'), unpacked, aar_res, FW], check=True)

# constant class -> aapt resource type of its numbers
PINS = {'app/resources/ViewIds.java': 'id', 'app/resources/StringResources.java': 'string',
        'app/resources/ColorIds.java': 'color', 'app/resources/IntegerIds.java': 'integer',
        'app/resources/ArrayIds.java': 'array', 'app/resources/PluralIds.java': 'plurals',
        'app/resources/MenuIds.java': 'menu', 'app/resources/MipmapIds.java': 'mipmap',
        'app/resources/LayoutIds.java': 'layout', 'app/resources/DrawableIds.java': 'drawable',
        'app/resources/AttrIds.java': 'attr', 'app/resources/Styles.java': 'style',
        'app/resources/AnimationIds.java': 'anim', 'shop/mobile/app/DimenIds.java': 'dimen'}
VALUE_TAG = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}

def defined(res_dirs):
    """(type, R field name) -> resource name, for every resource the given res dirs define."""
    out = {}
    for d in res_dirs:
        for sub in os.listdir(d):
            kind = sub.split('-')[0]
            for f in os.listdir(os.path.join(d, sub)):
                if kind != 'values':
                    out[(kind, f.split('.')[0])] = f.split('.')[0]
                    continue
                t = open(os.path.join(d, sub, f), encoding='utf-8').read()
                for tag, attrs in re.findall(r'<([a-z-]+)\s([^>]*\bname="[^"]+"[^>]*)>', t):
                    name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                    typ = re.search(r'\btype="([^"]+)"', attrs)
                    value_kind = typ.group(1) if tag == 'item' and typ else VALUE_TAG.get(tag, tag)
                    if value_kind and not name.startswith('android:'):
                        out[(value_kind, name.replace('.', '_'))] = name
    return out

app_res = os.path.join(T, 'android/res'); shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(base, 'src/main/res'), app_res)
os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
aar_dirs = [l.split(None, 1)[1].strip() for l in open(os.path.join(aar_res, 'aapt-args.txt')) if l.strip()]
have = defined([app_res] + aar_dirs)
pins, ids = {}, []
for rel, kind in PINS.items():
    src = os.path.join(base, 'src/main/java', rel)
    if not os.path.exists(src): continue
    text = open(src).read()
    fields = re.findall(r'static final int (\w+)\s*(?:/\*.*?\*/)?\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text)
    if len(fields) != len(re.findall(r'^\s*public static final int ', text, re.M)):
        sys.exit(f'{rel}: a constant is not an int literal')
    for field, value in fields:
        if kind == 'id': ids.append(field)
        name = field if kind == 'id' else have.get((kind, field))
        if name is None: continue
        if pins.setdefault((kind, name), int(value, 0)) != int(value, 0):
            sys.exit(f'{kind}/{name} is pinned to two numbers')
with open(os.path.join(app_res, 'values/zz_ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in ids) + '</resources>\n')
with open(os.path.join(app_res, 'values/zz_public.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join(f'  <public type="{k}" name="{n}" id="0x{v:08x}"/>\n'
                                        for (k, n), v in sorted(pins.items(), key=lambda e: e[1])) + '</resources>\n')

gen = os.path.join(T, 'generated-sources/aapt'); shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
apk = os.path.join(T, 'android/resources.ap_')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-S', app_res]
for line in open(os.path.join(aar_res, 'aapt-args.txt')):
    if line.strip(): cmd += line.split(None, 1)[0:1] + [line.split(None, 1)[1].strip()]
packages = open(os.path.join(aar_res, 'packages.txt')).read().strip()
cmd += ['--auto-add-overlay', '-I', FW, '-F', apk, '--output-text-symbols', os.path.join(T, 'android')]
if packages: cmd += ['--extra-packages', packages]
if os.path.isdir(os.path.join(base, 'src/main/assets')): cmd += ['-A', os.path.join(base, 'src/main/assets')]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr); sys.exit('aapt failed: ' + ' '.join(cmd))

# AAR bytecode must find every R field it reads, else NoSuchFieldError at run time
subprocess.run([sys.executable, os.path.join(here, 'check_r_refs.py'), T], check=True)

cfg = os.path.join(T, 'test-classes/com/android/tools'); os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n')
print(f'android_res: {len(main_aars)} AARs on main class path, {len(set(all_aars) - set(main_aars))} test-only; R.java + {apk}')
