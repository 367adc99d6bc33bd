#!/usr/bin/env python3
"""Build step run by Maven before compiling (see README).

1. Unpacks the classes.jar of every AAR that Maven copied to <build>/aar onto <build>/classes.
2. Pins every resource that src/main/res defines to the id that the two hand R files
   (the record of the app's resource ids) give it: <build>/aapt/res/values/public.xml,
   and <build>/aapt/res/values/ids.xml for the ids they list.
3. Runs Debian's aapt: resources .ap_ and the generated R for the app and com.EvlaTix.Core.
4. Writes com/android/tools/test_config.properties, read by Robolectric.
"""
import os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
R_FILES = ['src/main/r-record/com/android/EvlaTix/lzt/R.java', 'src/main/r-record/com/EvlaTix/Core/R.java']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.android.EvlaTix.lzt'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'integer': 'integer',
              'bool': 'bool', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'attr': 'attr', 'drawable': 'drawable', 'plurals': 'plurals', 'fraction': 'fraction'}


def unpack_aars():
    folder = os.path.join(BUILD, 'aar')
    classes = os.path.join(BUILD, 'classes')
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith('.aar'):
            continue
        stamp = os.path.join(BUILD, 'aar', name + '.unpacked')
        if os.path.exists(stamp):
            continue
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            if 'classes.jar' in aar.namelist():
                with aar.open('classes.jar') as jar, zipfile.ZipFile(jar) as classes_jar:
                    for entry in classes_jar.namelist():
                        if entry.endswith('.class'):
                            classes_jar.extract(entry, classes)
        open(stamp, 'w').close()


def recorded_ids():
    """(type, name) -> id from the hand R files; the app's R first."""
    ids = {}
    for path in R_FILES:
        kind = None
        for line in open(os.path.join(ROOT, path), encoding='utf-8'):
            m = re.search(r'\bclass\s+(\w+)', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
                continue
            m = re.search(r'(?:\bint\s+|^\s*)(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)  # also blank finals set in static blocks
            if m and kind and kind != 'styleable':
                ids.setdefault((kind, m.group(1)), int(m.group(2), 0))
    return ids


def defined_resources():
    """(type, R name) -> resource name, for what src/main/res defines."""
    found = {}
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        for name in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, name)
            if kind == 'values':
                root = ET.parse(path).getroot()
                for item in root:
                    tag, rname = item.tag, item.get('name')
                    if tag == 'declare-styleable':
                        for attr in item.findall('attr'):
                            if not attr.get('name').startswith('android:'):
                                found[('attr', attr.get('name'))] = attr.get('name')
                        continue
                    kind_of = item.get('type') if tag == 'item' else VALUE_TAGS.get(tag)
                    if kind_of and rname:
                        found[(kind_of, rname.replace('.', '_'))] = rname
            else:
                base = name.split('.')[0]
                found[(kind, base)] = base
                if name.endswith('.xml'):
                    for rid in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                        found[('id', rid)] = rid
    return found


def main():
    unpack_aars()
    out = os.path.join(BUILD, 'aapt')
    values = os.path.join(out, 'res', 'values')
    gen = os.path.join(out, 'gen')
    os.makedirs(values, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    ids = recorded_ids()
    defined = defined_resources()
    with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name) in sorted(ids):
            if kind == 'id':
                f.write('  <item type="id" name="%s"/>\n' % name)
                defined[('id', name)] = name
        f.write('</resources>\n')
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, rname), name in sorted(defined.items()):
            # aapt needs type 0x01 to be attr: attrs and the record's anim ids (0x7f01....) are left to aapt
            if (kind, rname) in ids and kind != 'attr' and ids[(kind, rname)] >> 16 & 0xff != 1:
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[(kind, rname)]))
        f.write('</resources>\n')
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-A', ASSETS,
                    '-S', RES, '-S', os.path.join(out, 'res'), '-I', FRAMEWORK,
                    '-F', os.path.join(out, 'resources.ap_'), '-J', gen, '--extra-packages', 'com.EvlaTix.Core'],
                   check=True)
    config = os.path.join(out, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(out, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
