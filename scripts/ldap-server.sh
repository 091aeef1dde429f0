#!/usr/bin/env bash
# Starts the configuration store: the UnboundID LDAP SDK's in-memory directory server (Maven Central
# com.unboundid:unboundid-ldapsdk) on the host and port of src/main/resources/ldap/ldap.properties,
# seeded from src/main/resources/ldap/configuration.ldif. Does nothing when that port is listening
# already. The server keeps its data in memory: a restart serves the LDIF again.
set -euo pipefail
cd "$(dirname "$0")/.."
props=src/main/resources/ldap/ldap.properties
prop() { sed -n "s/^$1=//p" "$props"; }
host=$(prop ldap.host)
port=$(prop ldap.port)
listening() { (exec 3<>"/dev/tcp/$host/$port") 2>/dev/null; }
if listening; then
	exit 0
fi
version=7.0.6
dir=target/ldap-server
jar=$dir/unboundid-ldapsdk-$version.jar
if [ ! -f "$jar" ]; then
	mvn -q -B -Dstyle.color=never dependency:copy -Dartifact=com.unboundid:unboundid-ldapsdk:$version -DoutputDirectory="$dir"
fi
setsid nohup java -cp "$jar" com.unboundid.ldap.listener.InMemoryDirectoryServerTool --port "$port" \
	--baseDN "$(prop ldap.baseDN)" --ldifFile src/main/resources/ldap/configuration.ldif \
	--additionalBindDN "$(prop ldap.principal)" --additionalBindPassword "$(prop ldap.credentials)" \
	</dev/null >"$dir/server.log" 2>&1 &
for _ in $(seq 1 120); do
	if listening; then
		echo "LDAP server on $host:$port (log: $dir/server.log)"
		exit 0
	fi
	sleep 0.5
done
echo "the LDAP server did not start, see $dir/server.log" >&2
exit 1
