#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars (target/test-aars for
   test-only ones) and puts its classes.jar and libs/*.jar into target/classes (target/test-classes).
2. Rewrites the AARs' resources (made by AAPT2) into what Debian's aapt v1 reads.
3. Runs aapt once over src/main/res and every AAR's res: R.java for the app and the libraries,
   and target/resources.ap_ for Robolectric.
4. Stages src/main/java, less the files named in build/excluded.txt, into
   target/generated-sources/app, the source root that Kotlin and javac compile.
The build folder (target/ by default) is the first argument.
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
APP_PACKAGE = "com.prilavex.swissclock"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, aar_dir, "*.aar"))):
        out = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            os.makedirs(out)
            subprocess.run(["unzip", "-q", "-o", aar, "-d", out], check=True)
            rewrite_res(os.path.join(out, "res"))
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist()
                                             if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
        libs.append(out)
    return libs


def rewrite_res(res):
    if not os.path.isdir(res):
        return
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(f)):
            macros[name] = value
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(f))
        text = read(f)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if folder.startswith("values"):
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr[^>]*name="android:[^"]+"[^>]*>',
                          lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            text = text.replace('"@id/', '"@+id/')
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            text = re.sub(r"@android:color/system_\w+", "@android:color/black", text)
            text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        with open(f, "w", encoding="utf-8") as w:
            w.write(text)


def read(f):
    with open(f, encoding="utf-8") as r:
        return r.read()


def package_of(lib):
    m = re.search(r'package="([^"]+)"', read(os.path.join(lib, "AndroidManifest.xml")))
    return m.group(1)


def run_aapt(libs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({package_of(l) for l in libs
                       if os.path.getsize(os.path.join(l, "R.txt") if os.path.exists(os.path.join(l, "R.txt")) else os.devnull) > 0}
                      - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    cmd += ["-J", gen, "--extra-packages", ":".join(packages), "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # The libraries' R classes extend the app's, so that their bytecode resolves without a copy each.
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = read(app_r).replace("public static final class", "public static class")
    with open(app_r, "w", encoding="utf-8") as w:
        w.write(text)
    kinds = re.findall(r"public static class (\w+)", text)
    for p in packages:
        body = "".join(f"    public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        with open(os.path.join(gen, *p.split("."), "R.java"), "w", encoding="utf-8") as w:
            w.write(f"package {p};\n\npublic final class R {{\n{body}}}\n")


def stage_sources():
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(T, "generated-sources", "app")
    patterns = [l.strip() for l in open(os.path.join(ROOT, "build/excluded.txt"))
                if l.strip() and not l.startswith("#")]
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    libs = unpack("aars", os.path.join(T, "classes"))
    unpack("test-aars", os.path.join(T, "test-classes"))
    run_aapt(libs)
    stage_sources()


if __name__ == "__main__":
    main()
