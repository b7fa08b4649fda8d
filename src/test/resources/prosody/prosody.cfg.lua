-- The XMPP server of the tests and of .ci/run: Debian's prosody on 127.0.0.1:5222 (ConnectionUtils' port; the
-- portal stand-in hands out host 127.0.0.1 and domain "localhost"). No TLS and no server-to-server links; accounts
-- live in memory and are registered in-band by the tests; the family group of the portal stand-in's users is a
-- shared roster group (family.txt), so its members see each other's presence.
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
http_ports = { }
https_ports = { }
modules_enabled = { "roster", "saslauth", "disco", "register", "groups", "ping" }
modules_disabled = { "s2s", "offline" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
storage = "memory"
groups_file = "family.txt"
log = { info = "*console" }
certificates = "."

VirtualHost "localhost"
