#!/usr/bin/env python3
"""Stand-in for the coffee maker: plays the machine on both of its links (a small working replacement, not its
firmware). Standard library only (Python 3.11); `openssl` makes the certificates, `keytool` the phone's trust store.

    python3 stubs/machine/machine.py setup [--state DIR]          certificates and the broker's configuration
    python3 stubs/machine/machine.py serve [--state DIR] [--port 8893] [--broker-port 8883]
    python3 stubs/machine/machine.py list | new [--keep] | show THING      (ask the running machine process)
    python3 stubs/machine/machine.py set [THING] KEY=VALUE ...          change what the machine reports
    python3 stubs/machine/machine.py error [THING] CODE [STATE]         a machine error (hex, as its log gives it)
    python3 stubs/machine/machine.py off [THING] | on [THING]            unplug it (offline: the broker's last will) or plug it in
    python3 stubs/machine/machine.py release VERSION                    the maker publishes a host firmware

Bluetooth (BluFi). The phone's radio under Robolectric (stubs/machine/android/MachineRadio.kt) reaches this process
on 127.0.0.1:PORT, one JSON request a line, one JSON answer a line:
- {"op": "machines"} -> {"machines": [{"thing", "address", "rssi", "advertisement": hex}]}: the machines in range,
  the newest nearest. The advertisement is the raw scan record a phone gets: flags, the BluFi service 0xFFFF, the
  thing name as local name, and last the manufacturer data (company 0xFFFF): the share token while guest mode is on
  (read from the backend's <state>/things/<thing>/share-token), then two bytes of firmware version.
- {"op": "connect", "thing"} opens a link on this connection; then {"op": "negotiate"} -> {"status": 0},
  {"op": "wifi_scan"} -> {"status": 0, "networks": [{"ssid", "rssi"}]}, {"op": "custom", "data": json} ->
  {"reply": json}: link -> {"response": "ok", "link_token", "thing_name"}; auth (that thing and a link token given
  on this link) -> {"response": "ok"}; set_wifi -> joins a network of NETWORKS: {"response": "ok"}, or
  "wrong_password" / "no_ap". Other commands get {"response": "unknown_command"}.
- {"op": "new", "keep": bool, "wifi": ssid, "thing": name} powers on another machine (kept only with keep; on that
  network of NETWORKS already, and with that thing name, when given); {"op": "state", "thing"} gives a machine's shadow
  (and its firmware);
  {"op": "set", "thing", "reported": {...}} and {"op": "error", "thing", "code", "state"} play the machine's parts;
  {"op": "release", "version"} publishes a host firmware that a firmware check then installs;
  {"op": "power", "thing", "on": bool} unplugs it (its broker connection drops unannounced) or plugs it in again.

Cloud (MQTT). Each machine holds a client certificate (CN = thing name) of the local authority that the backend
stand-in signs the app's certificates with, and keeps one connection to the broker (mosquitto, TLS with client
certificates, topics limited to the thing of the certificate). It plays the device shadow service too:
- $aws/things/T/shadow/get -> .../get/accepted {"state": {"reported": {...}}, "version", "timestamp"};
  every change -> .../update/documents {"previous", "current", "timestamp"}. Values are strings, as the app reads
  them; "connected" is "true" once the machine has joined Wi-Fi (the last will says "false").
- T/host, hex commands: 06NN prepares slot NN (brew program; 0b-0e the rinse, cleaning, descaling and filter
  programs), 04 stops, 1100 hopper flush, 1102 recovers from MACHINEERROR, 1109 skips the preheat or cool-down.
  Each runs a PROGRAM: steps of (seconds, reported changes); a command the machine's state refuses is logged.
  The date of a cleaning or descaling run to its end goes to <state>/things/T/care (the cloud's record of it).
- T/bridge {"command": "check_ota_updates"} -> T/log {"type": "ota_state", "state": "checking"}, then "no_updates";
  or, when the published firmware (`release`) is newer than the machine's: "host_available", "host_updating",
  "connected" false while it installs, true again, and T/link.
- T/link carries the machine's record (JSON) each time the backend stand-in changes it (<state>/things/T/record):
  the cloud's word to the owner's app that the device list is to be fetched again.
- T/log carries host errors {"type": "host_error", "code", "value", "state"} (decimal strings).
State folder (--state, default <repo>/target/stand-in): machine/<thing>/ (key.pem, cert.pem, machine.json), mqtt/
(broker configuration, its certificate, the phone's trust store), ca/ (shared with the backend stand-in).
"""

import argparse
import hashlib
import json
import secrets
import socket
import socketserver
import subprocess
import sys
import tempfile
import threading
import time
from pathlib import Path

sys.path.insert(0, str(Path(__file__).resolve().parent))
import mqtt  # noqa: E402

HERE = Path(__file__).resolve().parent
ENDPOINT = "mqtt.iot.us-east-1.localhost"  # res/values/settings.xml aws_iot_endpoint; stubs/machine/hosts
TRUST_PASSWORD = "changeit"
FIRMWARE = (2, 11)  # major, minor: the last two bytes of the advertisement
FACTORY = json.loads((HERE.parent / "backend" / "catalogue.json").read_text())["machine"]["current_host_version"]
NETWORKS = [("Home Wi-Fi", "coffee-time", -48), ("Upstairs", "up-and-away", -63), ("Cafe downstairs", "espresso42", -77)]
READY = {"MachineStatus": "STANDBY", "ProcessStatus": "WAITFORUSER", "RecipeNumber": "0", "ShotCount": "0"}
REPORTED = {**READY, "BrewerStatus": "OK", "GrinderStatus": "OK", "RingheaterStatus": "OK", "SpinnMotorStatus": "OK",
            "TransportMotorStatus": "OK", "SpoutMotorStatus": "OK", "FillingSystemStatus": "OK",
            "WaterSystemStatus": "OK", "HopperReservoir": "OK", "ResidueBin": "OK", "ResidueBinCapacity": "400",
            "WaterTank": "OK", "WaterVolume": "1200", "DripTray": "PLACED", "DripTrayCapacity": "500"}
BLOCKED = {"WaterTank": ("EMPTY", "REMOVED", "EMPTYORREMOVED"), "DripTray": ("REMOVED",), "ResidueBin": ("FULL", "REMOVED")}
CLEANING_SLOTS = {0x0B: 4, 0x0C: 15, 0x0D: 15, 0x0E: 5}  # rinse, cleaning, descaling, filter flush: their shots
# Halfway through a cleaning or descaling the machine waits for the person at it (the drip tray to be emptied, the
# water tank refilled); HOLD seconds later it has noticed and goes on.
WAITS_FOR, HOLD = {0x0C: "WAITFORDRIPTRAY", 0x0D: "WAITFORWATER"}, 6


def brew(slot):
    """Preparing a drink from a cookbook slot (0-7) or the clean shot (10)."""
    steps = ["WAITFORPREHEAT", "WAITFORGRINDMODE", "WAITFORTAMPINGSPEED", "DISPENSEWATEREXTRACTION", "WAITFOREXTRACTIONTIME"]
    return ([(1, {"MachineStatus": "PREPAREDRINK", "ProcessStatus": steps[0], "RecipeNumber": str(slot), "ShotCount": "1"})]
            + [(1, {"ProcessStatus": s}) for s in steps[1:]]
            + [(1, {"MachineStatus": "READY", "ProcessStatus": "WAITFORDRYINGTIME"})])


def cleaning(slot, after=None):
    """A rinse, cleaning, descaling or filter programme: CLEANING while the shots count down, with the step it waits
    for halfway (WAITS_FOR); a rinse tells which programme it rinses after (CLEANINGRINSE, DESCALINGRINSE)."""
    shots, seconds = CLEANING_SLOTS[slot], 1 if slot in WAITS_FOR else 2
    process = ("DESCALINGRINSE" if after == 0x0D else "CLEANINGRINSE") if slot == 0x0B else "WAIT"
    steps = [(seconds, {"MachineStatus": "CLEANING", "ProcessStatus": process, "RecipeNumber": str(slot),
                        "ShotCount": str(n)}) for n in range(shots, 0, -1)]
    if slot in WAITS_FOR:
        steps.insert(shots // 2, (HOLD, {"ProcessStatus": WAITS_FOR[slot]}))
    return steps


PROGRAMS = {  # (command, parameter or None for any, the machine) -> program of (seconds, reported changes)
    (0x06, None): lambda p, m: cleaning(p, m.cared) if p in CLEANING_SLOTS else brew(p),
    (0x11, 0x00): lambda p, m: [(4, {"MachineStatus": "SPECIALTASK", "ProcessStatus": "WAIT"})],
    (0x11, 0x02): lambda p, m: [(3, {"MachineStatus": "RECOVERING", "ProcessStatus": "WAIT"})],
}


def log(text):
    print(time.strftime("%H:%M:%S"), text, flush=True)


def openssl(*args, stdin=None):
    result = subprocess.run(["openssl", *args], input=stdin, capture_output=True)
    if result.returncode:
        raise RuntimeError("openssl %s: %s" % (args[0], result.stderr.decode(errors="replace").strip()))
    return result.stdout


def certificate(state, folder, name, extensions):
    """A key and a certificate of the local authority (made once, as the backend stand-in makes it)."""
    ca = state / "ca"
    if not (ca / "ca.pem").exists():
        ca.mkdir(parents=True, exist_ok=True)
        openssl("genrsa", "-out", str(ca / "ca.key"), "2048")
        openssl("req", "-x509", "-new", "-key", str(ca / "ca.key"), "-sha256", "-days", "3650",
                "-subj", "/CN=Local coffee maker CA", "-out", str(ca / "ca.pem"))
    key, cert = folder / "key.pem", folder / "cert.pem"
    if not cert.exists():
        folder.mkdir(parents=True, exist_ok=True)
        openssl("genrsa", "-out", str(key), "2048")
        csr = openssl("req", "-new", "-key", str(key), "-subj", "/CN=" + name)
        with tempfile.NamedTemporaryFile("w", suffix=".ext") as ext:
            ext.write("basicConstraints=CA:FALSE\n" + extensions)
            ext.flush()
            openssl("x509", "-req", "-CA", str(ca / "ca.pem"), "-CAkey", str(ca / "ca.key"), "-set_serial",
                    "0x" + secrets.token_hex(16), "-days", "3650", "-sha256", "-extfile", ext.name, "-out", str(cert),
                    stdin=csr)
    return key, cert


def setup(state, broker_port):
    """The broker's certificate and configuration, and the trust store that lets the phone trust the broker."""
    folder = state / "mqtt"
    certificate(state, folder, "localhost", "extendedKeyUsage=serverAuth\n"
                "subjectAltName=DNS:localhost,DNS:%s,IP:127.0.0.1\n" % ENDPOINT)
    trust = folder / "trust.p12"
    if not trust.exists():
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "local-ca", "-file", str(state / "ca" / "ca.pem"),
                        "-keystore", str(trust), "-storetype", "PKCS12", "-storepass", TRUST_PASSWORD],
                       check=True, capture_output=True)
    (folder / "acl").write_text("pattern readwrite $aws/things/%u/shadow/#\npattern readwrite %u/#\n")
    (folder / "mosquitto.conf").write_text("\n".join([
        "per_listener_settings false", "user root", "persistence false", "log_dest stdout", "log_type error", "log_type warning",
        "listener %d 127.0.0.1" % broker_port, "cafile " + str(state / "ca" / "ca.pem"),
        "certfile " + str(folder / "cert.pem"), "keyfile " + str(folder / "key.pem"), "require_certificate true",
        "use_identity_as_username true", "tls_version tlsv1.2", "acl_file " + str(folder / "acl"), ""]))


# ------------------------------------------------------------------------------------------------ the machine


class Machine:
    def __init__(self, box, thing, keep):
        self.box, self.thing, self.keep = box, thing, keep
        self.folder = box.state / "machine" / thing
        self.key, self.cert = certificate(box.state, self.folder, thing, "extendedKeyUsage=clientAuth\n")
        saved = json.loads((self.folder / "machine.json").read_text()) if (self.folder / "machine.json").exists() else {}
        self.wifi, self.made = saved.get("wifi"), saved.get("made", time.time())
        self.firmware = saved.get("firmware", FACTORY)
        self.reported = {**REPORTED, "connected": "true" if self.wifi else "false"}
        self.version, self.lock, self.client = 1, threading.RLock(), None
        self.program, self.stop, self.skip, self.power = None, threading.Event(), threading.Event(), threading.Event()
        self.power.set()
        self.cared = None
        self.save()
        threading.Thread(target=self.online, daemon=True).start()
        threading.Thread(target=self.watch_record, daemon=True).start()

    def save(self):
        if self.keep:
            (self.folder / "machine.json").write_text(json.dumps({"wifi": self.wifi, "made": self.made, "firmware": self.firmware}))

    def advertisement(self):
        token_file = self.box.state / "things" / self.thing / "share-token"
        token = token_file.read_text().strip().encode() if token_file.exists() else b""
        name = self.thing.encode()
        return (bytes([2, 0x01, 0x06, 3, 0x03, 0xFF, 0xFF, len(name) + 1, 0x09]) + name
                + bytes([len(token) + 5, 0xFF, 0xFF, 0xFF]) + token + bytes(FIRMWARE))

    def address(self):
        return ":".join("%02X" % b for b in hashlib.sha256(self.thing.encode()).digest()[:6])

    # ---------------------------------------------------------------------------------- cloud link

    def topic(self, kind):
        return {"get": "$aws/things/%s/shadow/get", "accepted": "$aws/things/%s/shadow/get/accepted",
                "documents": "$aws/things/%s/shadow/update/documents", "host": "%s/host", "bridge": "%s/bridge",
                "log": "%s/log", "link": "%s/link"}[kind] % self.thing

    def online(self):
        """Keeps the connection to the broker, coming back after a lost connection."""
        while True:
            self.power.wait()
            closed = threading.Event()
            client = mqtt.Client(self.thing, self.message, on_close=closed.set)
            will = json.dumps({"current": {"state": {"reported": {"connected": "false"}}}})
            try:
                client.connect("127.0.0.1", self.box.broker_port, str(self.box.state / "ca" / "ca.pem"), str(self.cert),
                               str(self.key), "localhost", will=(self.topic("documents"), will, 1, False))
                client.subscribe(self.topic("get"), self.topic("host"), self.topic("bridge"))
                self.client = client
                self.report({})  # a machine that comes online reports its state
                log("%s is on the broker" % self.thing)
                closed.wait()
                log("%s lost the broker" % self.thing)
            except (OSError, ConnectionError) as e:
                if not getattr(self, "_told", False):
                    log("%s cannot reach the broker: %s" % (self.thing, e))
                    self._told = True
            self.client = None
            time.sleep(2)

    def watch_record(self):
        """The cloud's word that the machine's record changed (the backend stand-in writes it) goes out on T/link."""
        path = self.box.state / "things" / self.thing / "record"
        seen = path.stat().st_mtime_ns if path.exists() else None
        while True:
            time.sleep(1)
            stamp = path.stat().st_mtime_ns if path.exists() else None
            if stamp != seen:
                seen = stamp
                if stamp is not None:
                    self.publish("link", json.loads(path.read_text()))

    def plug(self, on):
        """Unplugged, the machine stops and its connection drops without a goodbye: the broker sends its last will."""
        if on:
            return self.power.set()
        self.power.clear()
        self.stop.set()
        client, self.client = self.client, None
        if client:
            try:
                client.sock.shutdown(socket.SHUT_RDWR)  # at once, as a pulled plug: the reader wakes, the broker sees the end
            except OSError:
                pass
            client._close()

    def publish(self, kind, document):
        client = self.client
        if client:
            try:
                client.publish(self.topic(kind), json.dumps(document))
            except (OSError, ConnectionError):
                pass

    def document(self):
        return {"state": {"reported": dict(self.reported)}, "version": self.version, "timestamp": int(time.time())}

    def report(self, changes):
        with self.lock:
            previous = self.document()
            self.reported.update({k: str(v) for k, v in changes.items()})
            self.version += 1
            self.publish("documents", {"previous": previous, "current": self.document(), "timestamp": int(time.time())})

    def message(self, topic, payload):
        if topic == self.topic("get"):
            with self.lock:
                self.publish("accepted", self.document())
        elif topic == self.topic("host"):
            self.command(payload.decode(errors="replace").strip())
        elif topic == self.topic("bridge"):
            try:
                command = json.loads(payload or b"{}").get("command")
            except ValueError:
                command = None
            log("%s: bridge command %s" % (self.thing, command))
            if command == "check_ota_updates" and self.wifi:
                threading.Thread(target=self.check_updates, daemon=True).start()

    def check_updates(self):
        """Installs the firmware that the maker published last (`machine.py release`) when it is newer: offline while
        it installs, then it runs it (<state>/things/T/firmware, the versions the backend stand-in gives) and tells
        the owner's app on T/link."""
        release = self.box.release or self.firmware
        newer = tuple(map(int, release.split("."))) > tuple(map(int, self.firmware.split(".")))
        for state in ("checking", "host_available", "host_updating") if newer else ("checking", "no_updates"):
            self.publish("log", {"type": "ota_state", "state": state})
            time.sleep(2)
        if newer:
            self.report({"connected": "false"})
            time.sleep(3)
            self.firmware = release
            self.save()
            installed = self.box.state / "things" / self.thing / "firmware"
            installed.parent.mkdir(parents=True, exist_ok=True)
            installed.write_text(release + "\n")
            self.report({"connected": "true"})
            log("%s runs firmware %s" % (self.thing, release))
            self.publish("link", {"thing_name": self.thing, "current_host_version": release})

    def host_error(self, code, state=0):
        """A machine error: the machine stops, reports MACHINEERROR and logs the code (hex: subsystem, error)."""
        self.stop.set()
        self.report({"MachineStatus": "MACHINEERROR", "ProcessStatus": "WAIT"})
        self.publish("log", {"type": "host_error", "code": str(int(code, 16)), "value": str(int(state, 16)),
                             "state": "MACHINEERROR"})

    def command(self, text):
        """A host command: two hex digits and an optional parameter byte."""
        try:
            code, parameter = int(text[:2], 16), int(text[2:4], 16) if len(text) >= 4 else None
        except ValueError:
            return log("%s: not a command: %r" % (self.thing, text))
        log("%s: host command %s" % (self.thing, text))
        if not self.wifi:
            return
        status = self.reported["MachineStatus"]
        if code == 0x04:
            self.stop.set()
            return self.report(READY)
        if (code, parameter) == (0x11, 0x09):
            return self.skip.set()
        make = PROGRAMS.get((code, parameter)) or PROGRAMS.get((code, None))
        if not make:
            return log("%s: no program for %s" % (self.thing, text))
        recovering = (code, parameter) == (0x11, 0x02)
        if recovering != (status == "MACHINEERROR"):
            return log("%s: %s refused while %s" % (self.thing, text, status))
        if self.program and self.program.is_alive():
            return log("%s: busy, %s refused" % (self.thing, text))
        blocked = [k for k, v in BLOCKED.items() if self.reported.get(k) in v]
        if blocked and not recovering:
            return self.publish("log", {"type": "host_error", "code": str(0xC10010), "value": "0", "state": status})
        self.stop.clear()
        self.program = threading.Thread(target=self.run, args=(make(parameter, self),), daemon=True)
        if code == 0x06 and parameter in WAITS_FOR:
            self.cared = parameter  # what the next rinse rinses after
        self.program.start()

    def run(self, program):
        """Reports each step, holding it for its seconds (a skip ends a preheat or cool-down), then back to ready."""
        for seconds, changes in program:
            self.skip.clear()
            self.report(changes)
            end = time.time() + seconds
            while time.time() < end and not self.stop.is_set():
                if self.skip.wait(0.1) and self.reported["ProcessStatus"] in ("WAITFORPREHEAT", "WAITFORCOOLDOWN"):
                    break
            if self.stop.is_set():
                return
        self.report(READY)
        kind = {"12": "cleaning", "13": "descaling"}.get(program[0][1].get("RecipeNumber"))
        if kind:  # the cloud keeps the date of a cleaning or descaling run to its end (the backend stand-in reads it)
            cared = self.box.state / "things" / self.thing / "care"
            cared.parent.mkdir(parents=True, exist_ok=True)
            done = json.loads(cared.read_text()) if cared.exists() else {}
            cared.write_text(json.dumps(done | {kind: time.strftime("%Y-%m-%dT%H:%M:%S+00:00", time.gmtime())}))

    # ---------------------------------------------------------------------------------- Bluetooth link

    def custom(self, link, data):
        try:
            request = json.loads(data)
        except ValueError:
            return {"response": "bad_json"}
        command = request.get("command")
        if command == "link":
            token = secrets.token_hex(8)
            link["tokens"].add(token)
            return {"response": "ok", "link_token": token, "thing_name": self.thing}
        if command == "auth":
            ok = request.get("thing_name") == self.thing and request.get("link_token") in link["tokens"]
            return {"response": "ok" if ok else "auth_failed"}
        if command == "set_wifi":
            time.sleep(1)  # trying the network
            known = {ssid: password for ssid, password, _ in NETWORKS}
            if request.get("ssid") not in known:
                return {"response": "no_ap"}
            if request.get("key") != known[request["ssid"]]:
                log("%s: wrong password for %s" % (self.thing, request["ssid"]))
                return {"response": "wrong_password"}
            self.wifi = request["ssid"]
            self.save()
            self.report({"connected": "true"})
            log("%s joined %s" % (self.thing, self.wifi))
            return {"response": "ok"}
        return {"response": "unknown_command"}


class Box:
    """All the machines of this process."""

    def __init__(self, state, broker_port):
        self.state, self.broker_port, self.machines, self.release = state, broker_port, {}, None
        kept = sorted((json.loads((f / "machine.json").read_text()).get("made", 0), f.name)
                      for f in (state / "machine").glob("*") if (f / "machine.json").exists())
        for _, thing in kept:
            self.machines[thing] = Machine(self, thing, True)
        if not self.machines:
            self.new(True)

    def new(self, keep, thing=None):
        machine = Machine(self, thing or "coffeemaker-" + secrets.token_hex(3), keep)
        self.machines[machine.thing] = machine
        log("powered on %s" % machine.thing)
        return machine

    def find(self, thing):
        return self.machines.get(thing) if thing else list(self.machines.values())[0]

    def entry(self, machine, rank):
        return {"thing": machine.thing, "address": machine.address(), "rssi": -40 - 6 * rank,
                "advertisement": machine.advertisement().hex()}


class Radio(socketserver.StreamRequestHandler):
    """One connection: requests to the machines, or one Bluetooth link once it asked to connect."""

    def handle(self):
        box, link = self.server.box, {"machine": None, "tokens": set()}
        for line in self.rfile:
            try:
                request = json.loads(line)
                answer = self.answer(box, link, request)
            except (ValueError, KeyError, AttributeError, RuntimeError) as e:
                answer = {"error": str(e)}
            self.wfile.write(json.dumps(answer).encode() + b"\n")

    def answer(self, box, link, request):
        op, machine = request.get("op"), link["machine"]
        if op == "machines":
            newest = sorted(box.machines.values(), key=lambda m: -m.made)
            return {"machines": [box.entry(m, rank) for rank, m in enumerate(newest)]}
        if op == "new":
            if request.get("thing") in box.machines:
                return {"error": "%s runs already" % request["thing"]}
            machine = box.new(bool(request.get("keep")), request.get("thing"))
            if request.get("wifi"):  # one that was set up before: on that network already
                machine.custom(link, json.dumps({"command": "set_wifi", "ssid": request["wifi"],
                                                 "key": dict((s, p) for s, p, _ in NETWORKS).get(request["wifi"])}))
            return box.entry(machine, 0)
        if op == "release":  # the maker publishes a host firmware (none: takes it back)
            box.release = request.get("version")
            return {"release": box.release}
        if op == "connect":
            link["machine"] = box.machines.get(request.get("thing"))
            return {"ok": link["machine"] is not None}
        if op in ("state", "set", "error", "power"):
            target = box.find(request.get("thing"))
            if op == "power":
                target.plug(bool(request.get("on")))
            elif op == "set":
                target.report(request.get("reported") or {})
            elif op == "error":
                target.host_error(request["code"], request.get("state") or "0")
            return {"thing": target.thing, "wifi": target.wifi, "firmware": target.firmware, **target.document()}
        if machine is None:
            return {"error": "no link"}
        if op == "negotiate":
            return {"status": 0}
        if op == "wifi_scan":
            return {"status": 0, "networks": [{"ssid": s, "rssi": r} for s, _, r in NETWORKS]}
        if op == "custom":
            return {"reply": json.dumps(machine.custom(link, request["data"]))}
        return {"error": "unknown op %s" % op}


class Server(socketserver.ThreadingTCPServer):
    daemon_threads, allow_reuse_address = True, True


def ask(port, request):
    with socket.create_connection(("127.0.0.1", port), timeout=10) as s:
        s.sendall(json.dumps(request).encode() + b"\n")
        return json.loads(s.makefile().readline())


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the coffee maker.")
    parser.add_argument("action", choices=["setup", "serve", "list", "new", "show", "set", "error", "off", "on", "release"])
    parser.add_argument("args", nargs="*")
    parser.add_argument("--state", default=str(HERE.parent.parent / "target" / "stand-in"))
    parser.add_argument("--port", type=int, default=8893, help="the Bluetooth side (the phone's radio)")
    parser.add_argument("--broker-port", type=int, default=8883)
    parser.add_argument("--keep", action="store_true", help="new: the machine stays after a restart")
    options = parser.parse_args()
    state, args = Path(options.state).resolve(), options.args
    if options.action == "setup":
        return setup(state, options.broker_port)
    if options.action == "serve":
        server = Server(("127.0.0.1", options.port), Radio)
        server.box = Box(state, options.broker_port)
        log("machines on 127.0.0.1:%d: %s" % (options.port, ", ".join(server.box.machines)))
        return server.serve_forever()
    # A thing name comes first when given: it has a dash, which neither KEY=VALUE nor a hex code starts with.
    thing = args.pop(0) if args and "-" in args[0] and "=" not in args[0] else None
    if options.action == "error":
        request = {"op": "error", "thing": thing, "code": args[0], "state": args[1] if len(args) > 1 else "0"}
    elif options.action == "release":
        request = {"op": "release", "version": args[0] if args else None}
    else:
        request = {"list": {"op": "machines"}, "new": {"op": "new", "keep": options.keep},
                   "show": {"op": "state", "thing": thing}, "off": {"op": "power", "thing": thing, "on": False},
                   "on": {"op": "power", "thing": thing, "on": True},
                   "set": {"op": "set", "thing": thing, "reported": dict(a.split("=", 1) for a in args)}}[options.action]
    print(json.dumps(ask(options.port, request), indent=1))


if __name__ == "__main__":
    main()
