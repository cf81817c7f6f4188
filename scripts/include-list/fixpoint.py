#!/usr/bin/env python3
"""Finds which files of src/main/java and stubs/ compile together (javac, repeated, dropping every
file with an error until none has one). Generated R is always in.
env: TOP (checkout, default /work/main), FP_OK (output list, default $TOP/../fp-ok.txt is NOT used:
default /tmp/tools/ok-<pid>.txt printed at the end), FP_ERR (first round's javac errors).
args: [--only SUBSTR ...] restrict src/main/java candidates to paths containing a SUBSTR
(stubs/ always candidates).
Output list lines: 'src/main/java/<rel>' or 'stubs/<rel>'."""
import os, re, subprocess, sys, collections, tempfile, shutil
top=os.environ.get('TOP','/work/main')
cpf='/tmp/cp.txt'
cp=[c for c in open(cpf).read().strip().split(':') if c.endswith('.jar')]+[top+'/target/aar-classes']
if not os.path.isdir(top+'/target/aar-classes'):
    sys.exit('run: cd %s && bash scripts/aapt.sh   (makes target/aar-classes and R) first'%top)
def files(root):
    out=[]
    for d,_,fs in os.walk(root):
        for f in fs:
            if (f.endswith('.java')) and not re.search(r'\.\d+\.java$', f): out.append(os.path.join(d,f))
    return out
src=files(top+'/src/main/java')
if len(sys.argv)>1 and sys.argv[1]=='--only':
    pre=sys.argv[2:]; src=[f for f in src if any(p in f for p in pre)]
cand=set(src)|set(files(top+'/stubs'))
fixed=files(top+'/target/generated-sources/r')
okf=os.environ.get('FP_OK','/tmp/tools/ok-%d.txt'%os.getpid())
errf=os.environ.get('FP_ERR',okf.replace('.txt','')+'-errors.txt')
first=None; rnd=0
out=tempfile.mkdtemp(prefix='fp')
ktout=tempfile.mkdtemp(prefix='kt')
ktall=[]
for d,_,fs in os.walk(top+'/src/main/java'):
    ktall+= [os.path.join(d,f) for f in fs if f.endswith('.kt')]
ktok=[]
allcand=set(cand)
def ktcheck(javas):
    # compiles the .kt files with the given Java sources (read for resolution only, as the Kotlin
    # maven step reads src/main/java); drops failing .kt files until none fails
    kcp=open('/tmp/tools/kcp.txt').read().strip()
    stdlib=[c for c in kcp.split(':') if 'kotlin-stdlib-2' in c][0]
    ks=list(ktall)
    while ks:
        shutil.rmtree(ktout,ignore_errors=True); os.makedirs(ktout)
        r=subprocess.run(['java','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-nowarn','-jvm-target','17','-d',ktout,'-cp',':'.join(cp+[stdlib])]+ks+sorted(javas)+fixed,capture_output=True,text=True)
        bad={os.path.abspath(m) for m in re.findall(r'(?:file://)?([^:\s]+\.kt):\d+:\d+: error', r.stderr)}
        if r.returncode==0: return ks
        left=[k for k in ks if os.path.abspath(k) not in bad]
        if not bad or len(left)==len(ks):
            print('kotlin failed without file errors:', r.stderr[:500]); return []
        ks=left
    return []
kpass=0
if os.environ.get('FP_KT'):
    # the .kt files first, read against all Java sources (as the Kotlin maven step does), then the
    # Java fixpoint once with their classes on the class path
    ktok=ktcheck(allcand)
    print('kotlin files compiling:',len(ktok),'of',len(ktall), flush=True)
    kd=tempfile.mkdtemp(prefix='ktc'); shutil.copytree(ktout,kd,dirs_exist_ok=True)
    cp.append(kd); kpass=99
while True:
    rnd+=1
    argf=tempfile.mktemp(prefix='args'); open(argf,'w').write('\n'.join(sorted(cand)+fixed))
    shutil.rmtree(out,ignore_errors=True); os.makedirs(out)
    r=subprocess.run(['javac','-nowarn','-proc:none','-implicit:none','-encoding','UTF-8','-Xmaxerrs','100000','-d',out,'-cp',':'.join(cp),'@'+argf],capture_output=True,text=True)
    os.unlink(argf)
    errs=collections.defaultdict(list)
    for m in re.finditer(r'^(/[^:\n]+\.java):(\d+): error: (.*)$', r.stderr, re.M):
        errs[m.group(1)].append(m.group(2)+': '+m.group(3))
    if rnd==1 or (rnd==2 and 'cannot find symbol' not in first):
        # a syntax error anywhere stops javac after parsing: round 2 then shows the real errors
        first=r.stderr; open(errf,'w' if rnd==1 else 'a').write(r.stderr)
    bad=set(errs)&cand
    print(f'round {rnd}: {len(cand)} candidates, {len(bad)} with errors', flush=True)
    if set(errs)-cand:
        print('errors in generated R?', sorted(set(errs)-cand)[:5]); print(r.stderr[:2000]); break
    if not bad:
        if r.returncode!=0: print(r.stderr[:3000])
        if os.environ.get('FP_KT') and kpass<3:
            # kotlin against the Java that compiled last (all candidates the first time), then the
            # Java again with those kotlin classes, until the kotlin set stays the same
            kpass+=1
            new=ktcheck(allcand if kpass==1 else cand)
            print('kotlin files compiling:',len(new),'of',len(ktall), flush=True)
            if new and sorted(new)!=sorted(ktok):
                ktok=new
                kd=tempfile.mkdtemp(prefix='ktc'); shutil.copytree(ktout,kd,dirs_exist_ok=True)
                cp=[c for c in cp if '/ktc' not in c]+[kd]; cand=set(allcand); continue
            ktok=new
        break
    cand-=bad
shutil.rmtree(out,ignore_errors=True)
open(okf,'w').write('\n'.join(sorted(os.path.relpath(f,top) for f in list(cand)+list(ktok)))+'\n')
print('compiling:',len(cand),'->',okf,'; first-round errors ->',errf)
