#!/usr/bin/env bash
# Makes the stand-in server's certificate (once): one key pair whose SAN holds every host
# name in stubs/hosts; the same PKCS12 file is the server's keystore and the JVM's trust store.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target/stand-in-tls}
p12=$out/stand-in.p12
# the hosts file the tests use: stubs/hosts, pointed at the loopback address the server binds
ip=${2:-127.0.0.1}
mkdir -p "$out"; sed "s/^127\.0\.0\.1 /$ip /" stubs/hosts > "$out/hosts"
[ -f "$p12" ] && [ "$p12" -nt stubs/hosts ] && exit 0
mkdir -p "$out"; rm -f "$p12"
san=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) print "dns:"$i}' stubs/hosts | sort -u | paste -sd, -)
keytool -genkeypair -noprompt -storetype PKCS12 -keystore "$p12" -storepass changeit -keypass changeit \
  -alias stand-in -keyalg EC -groupname secp256r1 -validity 3650 -dname CN=stand-in \
  -ext "SAN=${san},ip:127.0.0.1"
