#!/usr/bin/env bash
# The DTO database: installs PostgreSQL from Debian if missing, starts it on localhost unless it runs, creates the
# user and database of src/main/resources/db/dto-db.properties and applies every *.sql file of
# src/main/resources/db/ (each one can be applied again). Running it again changes nothing.
set -euo pipefail
cd "$(dirname "$0")/.."
DB_DIR=src/main/resources/db
setting() { sed -n "s/^$1=//p" "$DB_DIR/dto-db.properties" | tr -d '\r'; }
HOST=$(setting dto.db.host)
PORT=$(setting dto.db.port)
NAME=$(setting dto.db.name)
DBUSER=$(setting dto.db.user)
PASS=$(setting dto.db.password)

# one run at a time (tests of several builds may start it together)
exec 9>/tmp/ehr-postgres.lock
flock 9

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }
if ! pg_isready -q -h "$HOST" -p "$PORT"; then
	if [ -z "$(pg_lsclusters -h)" ]; then
		pg_createcluster -p "$PORT" "$(ls /usr/lib/postgresql | sort -n | tail -1)" main >/dev/null
	fi
	read -r VER CLUSTER _ < <(pg_lsclusters -h)
	pg_ctlcluster "$VER" "$CLUSTER" start 9>&-
	for _ in $(seq 30); do pg_isready -q -h "$HOST" -p "$PORT" && break; sleep 1; done
fi
psql_admin() { as_postgres psql -q -v ON_ERROR_STOP=1 -p "$PORT" -tA "$@"; }
if [ -z "$(psql_admin -c "SELECT 1 FROM pg_roles WHERE rolname = '$DBUSER'")" ]; then
	psql_admin -c "CREATE ROLE \"$DBUSER\" LOGIN PASSWORD '$PASS'"
fi
if [ -z "$(psql_admin -c "SELECT 1 FROM pg_database WHERE datname = '$NAME'")" ]; then
	psql_admin -c "CREATE DATABASE \"$NAME\" OWNER \"$DBUSER\""
fi
for f in "$DB_DIR"/*.sql; do
	PGPASSWORD="$PASS" PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -h "$HOST" -p "$PORT" -U "$DBUSER" -d "$NAME" -f "$f"
done
