#!/usr/bin/env python3
"""Android build step for Maven (runs in generate-sources, see pom.xml).

1. Puts the classes of every AAR on the class path: extracts classes.jar and
   libs/*.jar of the compile/runtime AARs into target/classes, and of the
   test-only AARs (androidx.test:monitor...) into target/test-classes.
2. Compiles resources with Debian's aapt (v1) against framework-res.apk:
   app res + every AAR's res (copies), after a few rewrites that aapt v1 needs.
   Writes R.java for the app (from aapt) and for each library package (from
   the library's R.txt, with the ids aapt gave), and target/android/resources.ap_.
3. Writes com/android/tools/test_config.properties for Robolectric.

Inputs are files written by maven-dependency-plugin:build-classpath (the AAR
paths in ~/.m2, in dependency order). Only python3's standard library and aapt.
"""
import argparse, glob, hashlib, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'


def read_list(path):
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p]


def extract_classes(aar, dest, listing):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for e in jar.infolist():
                        n = e.filename
                        if e.is_dir() or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF':
                            continue
                        jar.extract(e, dest)
                        listing.add(n)


def drop_stale(dest, listing):
    """Every build compiles all sources again (R.java is rewritten), so anything in the output dir
    that no AAR put there is a class of an earlier build: delete it, lest a class whose source has
    left the build (or was renamed) still satisfies the compiler."""
    for root, _, files in os.walk(dest):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dest).replace(os.sep, '/')
            if rel not in listing:
                os.remove(os.path.join(root, f))


def manifest_package(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    m = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', text, re.S)
    return m.group(1) if m else None


def framework_info(cache):
    """(API level, names of the android: attrs) of framework-res.apk: 29 on Debian 12,
    Android 14 beta on Debian 13 (packages aapt/android-framework-res 1:14~beta1)."""
    if not os.path.exists(cache):
        badging = subprocess.run(['aapt', 'dump', 'badging', FRAMEWORK_RES], capture_output=True, text=True).stdout
        levels = [int(x) for x in re.findall(r"(?:versionCode|sdkVersion:)='?(\d+)'", badging)] or [29]
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r' android:attr/(\w+):', out)))
        open(cache, 'w').write(f'{max(levels)}\n' + '\n'.join(names))
    lines = open(cache).read().split()
    return int(lines[0]), set(lines[1:])


# ---- rewrites so that aapt v1 (API 29 framework) accepts current AAR resources ----
def strip_unknown_android_attrs(s, fw_attrs):
    """android:X="..." attributes and <item name="android:X"> style items with X newer than the
    framework (e.g. android:dataExtractionRules, android:windowSplashScreen*) can't be compiled by
    aapt v1 against it: drop them (a device that old would ignore them too)."""
    s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw_attrs else '', s)
    return re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in fw_attrs else '', s)


def fix_resources(res_dirs, fw_api, fw_attrs, drop_newer):
    macros = {}
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, 'values*', '*.xml')):
            for n, v in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[n] = v.strip()

    def expand(s):
        for _ in range(10):
            s2 = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if s2 == s:
                return s
            s = s2
        return s

    standins = set()
    for d in res_dirs:
        for sub in os.listdir(d) if drop_newer else []:
            # library res/*-v31+ (Material You dynamic colours...) refer to framework resources
            # that API 29 lacks (@android:color/system_*, android:lStar): drop those folders
            m = re.search(r'-v(\d+)$', sub)
            if m and int(m.group(1)) > fw_api:
                shutil.rmtree(os.path.join(d, sub))
        for f in glob.glob(os.path.join(d, '**', '*.xml'), recursive=True):
            s = open(f, encoding='utf-8').read()
            o = s
            s = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)   # aapt2-only <macro>
            if '@macro/' in s:
                s = expand(s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)  # <id/> tag
            s = s.replace('"@id/', '"@+id/')                                           # forward id refs
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([\d.]+%p?)\s*</dimen>',         # fractions in <dimen>
                       r'<item name="\1" type="dimen">\2</item>', s)
            # format= on an android: attr inside a styleable means "define it" to aapt v1
            # and <attr name="android:X"/> with X newer than API 29 can't be found: swap in an app
            # attr "android_X", so R.styleable.Foo_android_X (read by library code) still exists
            s = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"(?:\s+format="[^"]*")?\s*/>',
                       lambda m: f'<attr name="android{":" if m.group(1) in fw_attrs else "_"}{m.group(1)}"/>', s)
            s = strip_unknown_android_attrs(s, fw_attrs)
            for n in re.findall(r'<attr name="android_(\w+)"/>', s):
                if n not in fw_attrs:
                    standins.add(n)
            if s != o:
                open(f, 'w', encoding='utf-8').write(s)
    return standins


def run_aapt(args, manifest, app_res, lib_res, gen, ap, symbols_dir, extra_values):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK_RES, '-J', gen, '-F', ap,
           '--output-text-symbols', symbols_dir, '--min-sdk-version', args.min_sdk,
           '--target-sdk-version', args.target_sdk]
    for d in [app_res] + lib_res + [extra_values]:
        if os.path.isdir(d):
            cmd += ['-S', d]
    if args.assets and os.path.isdir(args.assets):
        cmd += ['-A', args.assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f'aapt failed ({r.returncode})')


def parse_rtxt(path):
    """R.txt: 'int attr foo 0x7f01..' / 'int[] styleable Foo { .. }' -> {(javatype, type, name): value}"""
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            out[(parts[0], parts[1], parts[2])] = parts[3]
    return out


def write_library_r(pkg, wanted, app_syms, gen, missing):
    by_type = {}
    for (jt, t, n) in wanted:
        v = app_syms.get((jt, t, n))
        if v is None:
            missing.append(f'{pkg}.R.{t}.{n}')
            v = '{ }' if jt == 'int[]' else '0'
        by_type.setdefault(t, []).append((jt, n, v))
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'/* generated by tools/android-res.py from the library R.txt */\npackage {pkg};\n\npublic final class R {{\n')
        for t in sorted(by_type):
            f.write(f'  public static final class {t} {{\n')
            for jt, n, v in sorted(by_type[t], key=lambda x: x[1]):
                f.write(f'    public static final {jt} {n} = {v};\n')
            f.write('  }\n')
        f.write('}\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--main-aars', required=True)
    ap.add_argument('--test-aars', required=True)
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--assets')
    ap.add_argument('--classes', required=True)
    ap.add_argument('--test-classes', required=True)
    ap.add_argument('--gen', required=True)
    ap.add_argument('--work', required=True)
    ap.add_argument('--min-sdk', default='23')
    ap.add_argument('--target-sdk', default='35')
    ap.add_argument('--extra-r', default='', help='project packages that get a copy of the app R')
    a = ap.parse_args()

    if not shutil.which('aapt') or not os.path.exists(FRAMEWORK_RES):
        sys.exit('needs Debian packages aapt and android-framework-res: apt-get install -y aapt android-framework-res')

    main_aars = read_list(a.main_aars)
    test_aars = [p for p in read_list(a.test_aars) if p not in set(main_aars)]
    os.makedirs(a.work, exist_ok=True)

    # 1. classes (skipped when the AAR set is unchanged and the outputs exist)
    stamp = os.path.join(a.work, 'classes.stamp')
    lists = [os.path.join(a.work, 'aar-classes.txt'), os.path.join(a.work, 'aar-test-classes.txt')]
    key = hashlib.sha1('\n'.join(main_aars + ['--'] + test_aars).encode()).hexdigest()
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(a.classes)
            and all(os.path.exists(p) for p in lists)):
        main_list, test_list = set(), set()
        for aar in main_aars:
            extract_classes(aar, a.classes, main_list)
        for aar in test_aars:
            extract_classes(aar, a.test_classes, test_list)
        for p, l in zip(lists, (main_list, test_list)):
            open(p, 'w').write('\n'.join(sorted(l)))
        open(stamp, 'w').write(key)
    drop_stale(a.classes, set(open(lists[0]).read().split('\n')))
    drop_stale(a.test_classes, set(open(lists[1]).read().split('\n')))

    # 2. resources: unpack each AAR's res/ (fresh), rewrite, aapt
    res_root = os.path.join(a.work, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    lib_res, libs = [], []  # libs: (package, R.txt symbols)
    for i, aar in enumerate(main_aars):
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            pkg = manifest_package(z.read('AndroidManifest.xml').decode('utf-8')) if 'AndroidManifest.xml' in names else None
            rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res_files:
                d = os.path.join(res_root, f'{i:03d}-{os.path.basename(aar)[:-4]}')
                for n in res_files:
                    z.extract(n, d)
                lib_res.append(os.path.join(d, 'res'))
            if pkg and rtxt.strip():
                libs.append((pkg, rtxt))
    # the app's own res and manifest get the same rewrites, on copies under target/
    app_res = os.path.join(a.work, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    if os.path.isdir(a.res):
        shutil.copytree(a.res, app_res)
    fw_api, fw_attrs = framework_info(os.path.join(a.work, 'framework.txt'))
    standins = fix_resources(lib_res, fw_api, fw_attrs, drop_newer=True)
    standins |= fix_resources([app_res], fw_api, fw_attrs, drop_newer=False)  # keep the app's -v31 styles
    manifest = os.path.join(a.work, 'AndroidManifest.xml')
    with open(manifest, 'w', encoding='utf-8') as f:
        f.write(strip_unknown_android_attrs(open(a.manifest, encoding='utf-8').read(), fw_attrs))
    extra = os.path.join(a.work, 'standin-res')
    shutil.rmtree(extra, ignore_errors=True)
    if standins:
        os.makedirs(os.path.join(extra, 'values'))
        with open(os.path.join(extra, 'values', 'standins.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(f'  <attr name="android_{n}" format="float|integer|reference|color|dimension|boolean|string"/>\n'
                                              for n in sorted(standins)) + '</resources>\n')

    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen)
    apk = os.path.join(a.work, 'resources.ap_')
    run_aapt(a, manifest, app_res, lib_res, a.gen, apk, a.work, extra)

    app_syms = parse_rtxt(os.path.join(a.work, 'R.txt'))
    app_pkg = manifest_package(open(a.manifest, encoding='utf-8').read())
    # other packages of the project whose R the code imports: the same table under their name
    app_r = open(os.path.join(a.gen, *app_pkg.split('.'), 'R.java'), encoding='utf-8').read()
    for pkg in filter(None, a.extra_r.split(',')):
        d = os.path.join(a.gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(
            app_r.replace(f'package {app_pkg};', f'package {pkg};', 1))
    missing, done = [], {app_pkg}
    for pkg, rtxt in libs:
        if pkg in done:
            continue
        done.add(pkg)
        wanted = set()
        for line in rtxt.splitlines():
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                wanted.add((parts[0], parts[1], parts[2]))
        write_library_r(pkg, wanted, app_syms, a.gen, missing)
    with open(os.path.join(a.work, 'missing-r-fields.txt'), 'w') as f:
        f.write(''.join(m + '\n' for m in sorted(set(missing))))
    if missing:
        print(f'[android-res] {len(missing)} library R fields have no resource (value 0; list in '
              f'{os.path.join(a.work, "missing-r-fields.txt")}), mostly from the dropped res/*-vNN dirs')

    # 3. Robolectric
    d = os.path.join(a.test_classes, 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.abspath(apk)}\n'
                f'android_merged_manifest={os.path.abspath(manifest)}\n'
                f'android_custom_package={app_pkg}\n')
        if a.assets and os.path.isdir(a.assets):
            f.write(f'android_merged_assets={os.path.abspath(a.assets)}\n')
    print(f'[android-res] {len(main_aars)} AARs ({len(test_aars)} test-only), {len(lib_res)} res dirs, '
          f'{len(done) - 1} library R classes, {len(app_syms)} resources, framework API {fw_api}, '
          f'stand-in attrs: {sorted(standins)}')


if __name__ == '__main__':
    main()
