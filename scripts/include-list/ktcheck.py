#!/usr/bin/env python3
"""usage: ktcheck.py TOP CLASSES_DIR OUT_LIST -- which src/main/java .kt files compile against the
built Java classes (drops failing files until none fails); appends 'src/main/java/...kt' lines."""
import os, re, subprocess, sys, tempfile, shutil
top, classes, outl = sys.argv[1:4]
kcp=open('/tmp/tools/kcp.txt').read().strip()
stdlib=[c for c in kcp.split(':') if 'kotlin-stdlib-2' in c][0]
cp=[c for c in open('/tmp/cp.txt').read().strip().split(':') if c.endswith('.jar')]
ks=[]
for d,_,fs in os.walk(top+'/src/main/java'):
    ks+=[os.path.join(d,f) for f in fs if f.endswith('.kt')]
out=tempfile.mkdtemp(prefix='ktc')
while ks:
    shutil.rmtree(out,ignore_errors=True); os.makedirs(out)
    r=subprocess.run(['java','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-nowarn','-jvm-target','17','-d',out,'-cp',':'.join(cp+[classes,stdlib])]+ks,capture_output=True,text=True)
    if r.returncode==0: break
    bad={os.path.abspath(b) for b in re.findall(r'^([^:\s]+\.kt):\d+:\d+: error', r.stderr, re.M)}
    if not bad: print(r.stderr[:1000]); ks=[]; break
    left=[k for k in ks if os.path.abspath(k) not in bad]
    if len(left)==len(ks): print(r.stderr[:1000]); ks=[]; break
    ks=left
shutil.rmtree(out,ignore_errors=True)
with open(outl,'a') as f:
    for k in sorted(ks): f.write(os.path.relpath(k,top)+'\n')
print('kotlin files compiling:',len(ks))
