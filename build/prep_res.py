# Makes AAR res readable by Debian's aapt v1: <id> tags as <item type="id">, no attr twice in one
# styleable, no format given to an android: attr, and every @id/ a layout names declared.
import re, sys, glob, os
for res in sys.argv[1:]:
    ids = set()
    for f in glob.glob(res + '/*/*.xml'):
        s = open(f, encoding='utf-8').read(); o = s
        if '/values' in f:
            s = re.sub(r'<id name="([^"]*)"\s*(/>|>[^<]*</id>)', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            def dedupe(m):
                seen = set(); out = []
                for line in m.group(0).split('\n'):
                    a = re.search(r'<attr name="([^"]+)"\s*/>', line)
                    if a and a.group(1) in seen: continue
                    if a: seen.add(a.group(1))
                    out.append(line)
                return '\n'.join(out)
            s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, s, flags=re.S)
        else:
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', s))
        if s != o: open(f, 'w', encoding='utf-8').write(s)
    if ids:
        os.makedirs(res + '/values', exist_ok=True)
        open(res + '/values/aapt_ids.xml', 'w').write('<resources>\n' + ''.join(
            '<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
