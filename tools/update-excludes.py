#!/usr/bin/env python3
"""Recomputes the compiler exclude lists of every module's pom.xml.

Per module, in build order: javac compiles all its sources (against the libraries and the modules it
depends on), the files with errors are left out, and javac runs again until the rest compiles. The
files left out are written into the <excludes> of the module's maven-compiler-plugin; test files that
do not compile into its <testExcludes>. Run from anywhere after one `mvn -B test` (for the libraries'
classpath in 001_de/target/classpath.txt):  python3 tools/update-excludes.py
"""
import os
import re
import shutil
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ORDER = ["001_de", "004_garvovio", "002_garvovio", "003_garvovio", "005_awzel", "008_dta", "006_bundesbank",
         "007_banking", "009_imports", "010_mt101", "012_bka", "013_sepa", "014_update", "015_yubikey"]
DEPS = {
    "001_de": [], "004_garvovio": ["001_de"], "002_garvovio": ["001_de", "004_garvovio"],
    "003_garvovio": ["001_de", "004_garvovio", "002_garvovio"], "005_awzel": ["001_de", "003_garvovio"],
    "008_dta": ["001_de", "003_garvovio", "004_garvovio"],
    "006_bundesbank": ["001_de", "003_garvovio", "004_garvovio", "008_dta"],
    "007_banking": ["001_de", "003_garvovio"], "009_imports": ["001_de", "003_garvovio"],
    "010_mt101": ["001_de", "003_garvovio"], "012_bka": ["001_de", "002_garvovio"],
    "013_sepa": ["001_de", "003_garvovio", "004_garvovio", "008_dta"], "014_update": ["001_de"],
    "015_yubikey": ["001_de"],
}
# 002_garvovio compiles 011_mt940's sources too; 011 holds the fuller copies of these four classes.
ALWAYS_OUT = {"002_garvovio": ["002_garvovio/src/main/java/de/garvovio/banking/mt940/" + n + ".java" for n in
                               ("BookingInfoPage", "AccountFilterDialog", "ConversionImportWizard",
                                "AutomaticExporterEclipse")]}
def closure(m):
    """The modules m depends on, directly or through others (Maven hands them on)."""
    seen = []
    for d in DEPS[m]:
        for x in closure(d) + [d]:
            if x not in seen:
                seen.append(x)
    return seen


ERROR = re.compile(r"^(/\S+\.java):\d+: error:")


def javac(files, classpath, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    argfile = os.path.join(out, "..", os.path.basename(out) + ".files")
    with open(argfile, "w") as f:
        f.write("\n".join(files))
    res = subprocess.run(["javac", "-J-Xmx8g", "-encoding", "UTF-8", "--release", "17", "-nowarn",
                          "-Xmaxerrs", "1000000", "-implicit:none", "-sourcepath", "", "-d", out,
                          "-cp", classpath, "@" + argfile], capture_output=True, text=True)
    bad = {m.group(1) for line in (res.stdout + res.stderr).splitlines() for m in [ERROR.match(line)] if m}
    if res.returncode != 0 and not bad:
        sys.exit("javac failed without a file to leave out:\n" + (res.stdout + res.stderr)[-3000:])
    return res.returncode == 0, bad


def compile_all(files, classpath, out):
    """Leaves out failing files until the rest compiles; returns the files left out."""
    left_out = set()
    while True:
        rest = sorted(set(files) - left_out)
        if not rest:
            return left_out
        ok, bad = javac(rest, classpath, out)
        if ok:
            return left_out
        left_out |= bad


def java_files(root):
    return [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".java")]


def replace_block(pom, tag, item, entries, after):
    block = ""
    if entries:
        block = (f"          <{tag}>\n" + "".join(f"            <{item}>{e}</{item}>\n" for e in entries)
                 + f"          </{tag}>\n")
    pattern = re.compile(rf"          <{tag}>\n(?:.*\n)*?          </{tag}>\n")
    if pattern.search(pom):
        return pattern.sub(lambda m: block, pom, count=1)
    return pom.replace(after, after + block, 1)


def main():
    libs = open(os.path.join(ROOT, "001_de", "target", "classpath.txt")).read().strip()
    work = tempfile.mkdtemp(prefix="excludes-")
    for m in ORDER:
        roots = [os.path.join(ROOT, m, "src", "main", "java")]
        if m == "002_garvovio":
            roots.append(os.path.join(ROOT, "011_mt940", "src", "main", "java"))
        base = ROOT if m == "002_garvovio" else roots[0]
        always = set(ALWAYS_OUT.get(m, []))
        files = [p for r in roots for p in java_files(r) if os.path.relpath(p, base) not in always]
        classpath = libs + "".join(":" + os.path.join(work, d) for d in closure(m))
        out = os.path.join(work, m)
        left_out = compile_all(files, classpath, out)
        tests_out = set()
        test_root = os.path.join(ROOT, m, "src", "test", "java")
        if os.path.isdir(test_root):
            tests_out = compile_all(java_files(test_root), classpath + ":" + out, out + "-tests")
        excludes = sorted({os.path.relpath(p, base) for p in left_out} | always)
        test_excludes = sorted(os.path.relpath(p, test_root) for p in tests_out)
        pom_path = os.path.join(ROOT, m, "pom.xml")
        pom = open(pom_path).read()
        pom = replace_block(pom, "excludes", "exclude", excludes or ["none"], "<configuration>\n")
        pom = replace_block(pom, "testExcludes", "testExclude", test_excludes, "          </excludes>\n")
        open(pom_path, "w").write(pom)
        print(f"{m}: {len(files) - len(left_out)} of {len(files)} files compile; tests left out: {len(tests_out)}")
    shutil.rmtree(work, ignore_errors=True)


if __name__ == "__main__":
    main()
