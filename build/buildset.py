#!/usr/bin/env python3
"""Works out the build set: every file of src/main/java that compiles together with the others.
Starts from all files, compiles (Kotlin first, then javac with Kotlin's classes on the class
path), drops each file that has an error, and repeats until a round is clean. Writes the files left
out to build/excluded.txt (prepare.sh copies all the others into target/build-src).
Needs target/cp.txt and target/aars (one `mvn -q compile` first)."""
import os, re, subprocess, tempfile, glob

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
os.chdir(ROOT)
HOME = os.path.expanduser('~/.m2/repository')
KC = HOME + '/org/jetbrains/kotlin'
KOTLINC = ':'.join([KC + '/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar',
                    KC + '/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar',
                    KC + '/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar',
                    HOME + '/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
                    HOME + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar',
                    HOME + '/org/jetbrains/annotations/13.0/annotations-13.0.jar'])


def aapt(rdir):
    res, pkgs = [], []
    for d in sorted(glob.glob('target/aars/*/')):
        name = os.path.basename(d.rstrip('/'))
        if name.startswith('androidx.test') or not os.path.exists(d + 'AndroidManifest.xml'):
            continue
        m = re.search(r'package="([^"]*)"', open(d + 'AndroidManifest.xml').read())
        if os.path.isdir(d + 'res') and os.listdir(d + 'res'):
            res += ['-S', d + 'res']
        if m:
            pkgs.append(m.group(1))
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res'] + res +
                   ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rdir,
                    '--extra-packages', ':'.join(sorted(set(pkgs)))], check=True)


def main():
    tmp = tempfile.mkdtemp()
    rdir = tmp + '/r'
    os.makedirs(rdir)
    aapt(rdir)
    cp = 'target/classes:' + open('target/cp.txt').read().strip()
    files = set()
    for dp, _, fs in os.walk('src/main/java'):
        files |= {os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt'))}
    rfiles = [os.path.join(dp, f) for dp, _, fs in os.walk(rdir) for f in fs]
    stubs = [os.path.join(dp, f) for dp, _, fs in os.walk('stubs/src') for f in fs]
    rnd = 0
    while True:
        rnd += 1
        bad = set()
        kout = tmp + '/kout%d' % rnd
        kt = [f for f in files if f.endswith('.kt')]
        if kt:
            p = subprocess.run(['java', '-Xmx3g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '-nowarn', '-api-version', '1.9', '-Xnullability-annotations=@android.annotation:ignore',
                                '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-cp', cp, '-d', kout]
                               + sorted(files) + stubs + rfiles, capture_output=True, text=True)
            bad |= {m for m in re.findall(r'^(src/main/java/\S+?\.kt):\d+:\d+: error', p.stderr, re.M)}
        if not bad:
            jfiles = [f for f in files if f.endswith('.java')] + [s for s in stubs if s.endswith('.java')] + rfiles
            argf = tmp + '/files'
            open(argf, 'w').write('\n'.join(jfiles))
            p = subprocess.run(['javac', '-J-Xmx3g', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                                '-d', tmp + '/jout%d' % rnd, '-cp', kout + ':' + cp, '-sourcepath', '', '@' + argf],
                               capture_output=True, text=True)
            bad |= set(re.findall(r'^(src/main/java/\S+?\.java):\d+: error', p.stdout + p.stderr, re.M))
        print('round %d: %d files, %d with errors' % (rnd, len(files), len(bad)), flush=True)
        if not bad:
            break
        files -= bad
    every = set()
    for dp, _, fs in os.walk('src/main/java'):
        every |= {os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt'))}
    out = sorted(os.path.relpath(f, 'src/main/java') for f in every - files)
    with open('build/excluded.txt', 'w') as fh:
        fh.write('# Files of src/main/java left out of the build: they do not compile yet (written by\n'
                 '# build/buildset.py; build/check.sh tells why). Everything else is built.\n')
        fh.write(''.join(f + '\n' for f in out))
    print('built: %d files, left out: %d' % (len(files), len(out)))


main()
