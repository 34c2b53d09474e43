#!/bin/sh
# Stand-in build: compiles ffmpeglauncher.c into <out-dir>/libffmpeglauncher.so for the host JVM.
set -e
out=${1:-target/native}
mkdir -p "$out"
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libffmpeglauncher.so" "$(dirname "$0")/ffmpeglauncher.c"
