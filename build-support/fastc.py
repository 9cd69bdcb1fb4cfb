#!/usr/bin/env python3
"""Fast compile check outside Maven (a developer helper; the build does not use it).
usage: fastc.py [--loop] [--repo DIR]
Needs one prior `mvn -q process-sources` in DIR (R classes + AAR classes in target/classes); the
class path goes to target/deps-cp.txt (dependency:build-classpath, made when missing).
Without --loop: copies src/main/java less build-excludes.txt, plus stubs/, runs kotlinc then javac,
writes target/fastc-kt.log / target/fastc-java.log and lists the failing files.
With --loop: adds every failing file to build-excludes.txt (kept sorted) until all compile.
FASTC_XMX sets kotlinc's heap (default 3g)."""
import os, re, subprocess, sys, shutil, fnmatch
R = os.path.expanduser('~/.m2/repository')
KV = '2.2.21'
args = sys.argv[1:]
repo = os.getcwd()
if '--repo' in args: repo = os.path.abspath(args[args.index('--repo')+1])
loop = '--loop' in args
T = os.path.join(repo, 'target')
def cp():
    f = os.path.join(T, 'deps-cp.txt')
    if not os.path.exists(f) or os.path.getmtime(f) < os.path.getmtime(os.path.join(repo,'pom.xml')):
        subprocess.run(['mvn','-q','-B','-o','dependency:build-classpath','-Dmdep.outputFile='+f], cwd=repo, check=True, stdout=subprocess.DEVNULL)
    return open(f).read().strip()
KC = ':'.join([f'{R}/org/jetbrains/kotlin/kotlin-compiler-embeddable/{KV}/kotlin-compiler-embeddable-{KV}.jar',
    f'{R}/org/jetbrains/kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar',
    f'{R}/org/jetbrains/kotlin/kotlin-script-runtime/{KV}/kotlin-script-runtime-{KV}.jar',
    f'{R}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
    f'{R}/org/jetbrains/kotlin/kotlin-daemon-embeddable/{KV}/kotlin-daemon-embeddable-{KV}.jar',
    f'{R}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar', f'{R}/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
def patterns():
    return [l.strip() for l in open(os.path.join(repo,'build-excludes.txt')) if l.strip() and not l.startswith('#')]
def excluded(rel, pats):
    for p in pats:
        if p.endswith('/**'):
            if rel.startswith(p[:-2]): return True
        elif '*' in p or '?' in p:
            if fnmatch.fnmatch(rel, p): return True
        elif rel == p: return True
    return False
def sync():
    src = os.path.join(repo,'src/main/java'); dst = os.path.join(T,'fastc-src')
    if os.path.exists(dst): shutil.rmtree(dst)
    pats = patterns(); files=[]
    for root,_,fs in os.walk(src):
        for f in fs:
            rel = os.path.relpath(os.path.join(root,f), src)
            if excluded(rel, pats): continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src,rel), os.path.join(dst,rel)); files.append(rel)
    stubs = os.path.join(repo,'stubs')
    for root,_,fs in os.walk(stubs):
        for f in fs:
            if not f.endswith(('.kt','.java')): continue
            rel = os.path.relpath(os.path.join(root,f), stubs)
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(stubs,rel), os.path.join(dst,rel))
    return dst, files
def run_kt(dst, classpath):
    out = os.path.join(T,'fastc-kt'); shutil.rmtree(out, ignore_errors=True)
    cmd = ['java','-Xmx'+os.environ.get('FASTC_XMX','3g'),'-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect',
           '-jvm-target','17','-Xplugin='+os.path.join(T,'kotlin-plugins/kotlin-parcelize-compiler.jar'),
           '-Xnullability-annotations=@android.annotation:warn','-nowarn','-cp', os.path.join(T,'classes')+':'+classpath,'-d',out, dst]
    p = subprocess.run(cmd, capture_output=True, text=True)
    open(os.path.join(T,'fastc-kt.log'),'w').write(p.stdout+p.stderr)
    errs = {}
    for m in re.finditer(r'^(?:e: )?(?:file://)?(?:' + re.escape(dst) + r'|target/fastc-src)/([^:\s]+):(\d+):(\d+):? (?:error: )?(.*)$', p.stdout+p.stderr, re.M):
        errs.setdefault(m.group(1), []).append(m.group(4))
    if p.returncode != 0 and not errs: print((p.stdout+p.stderr)[-3000:])
    return p.returncode, errs, out
def run_java(dst, classpath, ktout):
    files = [os.path.join(r,f) for r,_,fs in os.walk(dst) for f in fs if f.endswith('.java')]
    out = os.path.join(T,'fastc-java'); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    argf = os.path.join(T,'fastc-java.args'); open(argf,'w').write('\n'.join(files))
    cmd = ['javac','-J-Xmx3g','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','--release','17','-proc:none','-cp', ktout+':'+os.path.join(T,'classes')+':'+classpath,'-d',out,'@'+argf]
    p = subprocess.run(cmd, capture_output=True, text=True)
    open(os.path.join(T,'fastc-java.log'),'w').write(p.stdout+p.stderr)
    errs = {}
    for m in re.finditer(r'^(?:' + re.escape(dst) + r'|target/fastc-src)/([^:]+):(\d+): error: (.*)$', p.stdout+p.stderr, re.M):
        errs.setdefault(m.group(1), []).append(m.group(3))
    if p.returncode != 0 and not errs: print((p.stdout+p.stderr)[-3000:])
    return p.returncode, errs
def add_excludes(files):
    path = os.path.join(repo,'build-excludes.txt')
    lines = [l.rstrip('\n') for l in open(path)]
    head = []
    for l in lines:
        if l.startswith('#'): head.append(l)
        else: break
    body = set(l for l in lines[len(head):] if l.strip())
    body |= set(x.replace('$','?') for x in files)
    open(path,'w').write('\n'.join(head + sorted(body)) + '\n')
classpath = cp()
it = 0
while True:
    it += 1
    dst, files = sync()
    rc, errs, ktout = run_kt(dst, classpath)
    print(f'[{it}] kotlin: {len(files)} files, rc={rc}, {len(errs)} files with errors', flush=True)
    if errs:
        for f,e in sorted(errs.items()): print(f'  K {f}: {len(e)} e.g. {e[0][:150]}')
        if loop: add_excludes(errs); continue
        sys.exit(1)
    if rc != 0: sys.exit(1)
    rc, jerrs = run_java(dst, classpath, ktout)
    print(f'[{it}] java: rc={rc}, {len(jerrs)} files with errors', flush=True)
    if jerrs:
        for f,e in sorted(jerrs.items()): print(f'  J {f}: {len(e)} e.g. {e[0][:150]}')
        if loop: add_excludes(jerrs); continue
        sys.exit(1)
    if rc != 0: sys.exit(1)
    print('ALL COMPILE'); break
