#!/usr/bin/env bash
# Stand-in for the update server: serves this stubs folder on 127.0.0.1 with Python's http.server.
# Usage: bash stubs/update-server.sh [port]   (port defaults to 8000)
cd "$(dirname "$0")" && exec python3 -m http.server "${1:-8000}" --bind 127.0.0.1
