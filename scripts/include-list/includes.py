#!/usr/bin/env python3
"""Rewrites $TOP/pom.xml's compiler include list from a fixpoint.py output list (argument).
A folder all of whose files (in src/main/java and stubs/, recursively) compile becomes folder/**."""
import os, re, sys
top=os.environ.get('TOP','/work/main')
ok=set(); kt=[]
for l in open(sys.argv[1]):
    l=l.strip()
    if l.endswith('.kt'): kt.append(l); continue
    if l.startswith('src/main/java/'): ok.add(l[len('src/main/java/'):])
    elif l.startswith('stubs/'): ok.add(l[len('stubs/'):])
allf=set()
for root in (top+'/src/main/java', top+'/stubs'):
    for d,_,fs in os.walk(root):
        for f in fs:
            if f.endswith('.java') and not re.search(r'\.\d+\.java$', f):
                allf.add(os.path.relpath(os.path.join(d,f),root))
def folder_ok(a): return all(r in ok for r in allf if r.startswith(a+'/'))
chosen=set()
for r in ok:
    parts=os.path.dirname(r).split('/')
    for i in range(2,len(parts)+1):
        a='/'.join(parts[:i])
        if folder_ok(a): chosen.add(a); break
chosen=sorted(c for c in chosen if not any(c.startswith(o+'/') for o in chosen))
covered={r for r in ok if any(r.startswith(c+'/') for c in chosen)}
lines=[f'            <include>{c}/**/*.java</include>' for c in chosen]+[f'            <include>{r}</include>' for r in sorted(ok-covered)]
p=top+'/pom.xml'; s=open(p).read()
s=re.sub(r'(            <!--INCLUDES-->\n).*?(          </includes>)', lambda m:m.group(1)+'\n'.join(lines)+('\n' if lines else '')+m.group(2), s, flags=re.S)
kl=''.join(f'                <sourceDir>${{project.basedir}}/{k}</sourceDir>\n' for k in sorted(kt))
s=re.sub(r'(                <!--KOTLIN-->\n).*?(              </sourceDirs>)', lambda m:m.group(1)+kl+m.group(2), s, flags=re.S)
open(p,'w').write(s)
print(len(lines),'include lines;',len(ok),'files;',len(kt),'kotlin files')
