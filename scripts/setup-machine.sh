#!/usr/bin/env bash
# What a new machine needs besides Java 17 and Maven: Debian's aapt (v1) and the framework resources it links
# against (android-framework-res, API 29). Idempotent; run as root (CI and sessions are).
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
aapt version
