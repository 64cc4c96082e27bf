"""A small MQTT 3.1.1 client over TLS for the stand-in coffee maker (standard library only).

Just what the machine needs: connect with a client certificate and a last will, subscribe, publish with
QoS 0 or 1 (QoS 1 messages that arrive are acknowledged), keep the connection alive. Messages go to
on_message(topic, payload) on the reader thread; on_close() runs once when the connection ends.
"""

import select
import socket
import ssl
import struct
import threading

CONNECT, CONNACK, PUBLISH, PUBACK, SUBSCRIBE, SUBACK, PINGREQ, PINGRESP, DISCONNECT = 1, 2, 3, 4, 8, 9, 12, 13, 14


def _string(text):
    data = text.encode() if isinstance(text, str) else text
    return struct.pack("!H", len(data)) + data


def _packet(kind, flags, body):
    length, header = len(body), bytearray([kind << 4 | flags])
    while True:
        byte, length = length % 128, length // 128
        header.append(byte | (0x80 if length else 0))
        if not length:
            return bytes(header) + body


class Client:
    def __init__(self, client_id, on_message, on_close=None, keepalive=30):
        self.client_id, self.on_message, self.on_close, self.keepalive = client_id, on_message, on_close, keepalive
        self.sock, self.lock, self.ids, self.closed = None, threading.Lock(), 0, threading.Event()

    def connect(self, host, port, cafile, certfile, keyfile, server_hostname, will=None, timeout=10):
        """Opens the TLS connection and logs in; will = (topic, payload, qos, retain). Raises on refusal."""
        context = ssl.create_default_context(cafile=cafile)
        context.load_cert_chain(certfile, keyfile)
        raw = socket.create_connection((host, port), timeout=timeout)
        self.sock = context.wrap_socket(raw, server_hostname=server_hostname)
        flags, payload = 0x02, _string(self.client_id)
        if will:
            topic, message, qos, retain = will
            flags |= 0x04 | qos << 3 | (0x20 if retain else 0)
            payload += _string(topic) + _string(message)
        self._send(_packet(CONNECT, 0, _string("MQTT") + bytes([4, flags]) + struct.pack("!H", self.keepalive) + payload))
        kind, _, body = self._read()
        if kind != CONNACK or body[1] != 0:
            self.sock.close()
            raise ConnectionError("the broker refused the connection (%s)" % (body[1] if kind == CONNACK else kind))
        self.sock.settimeout(0.5)
        threading.Thread(target=self._reader, daemon=True).start()
        threading.Thread(target=self._pinger, daemon=True).start()

    def subscribe(self, *topics, qos=1):
        body = struct.pack("!H", self._next_id()) + b"".join(_string(t) + bytes([qos]) for t in topics)
        self._send(_packet(SUBSCRIBE, 2, body))

    def publish(self, topic, payload, qos=1, retain=False):
        data = payload.encode() if isinstance(payload, str) else payload
        body = _string(topic) + (struct.pack("!H", self._next_id()) if qos else b"") + data
        self._send(_packet(PUBLISH, qos << 1 | (1 if retain else 0), body))

    def disconnect(self):
        try:
            self._send(_packet(DISCONNECT, 0, b""))
        finally:
            self._close()

    def _next_id(self):
        with self.lock:
            self.ids = self.ids % 65535 + 1
            return self.ids

    def _send(self, data):
        if self.closed.is_set():
            raise ConnectionError("not connected")
        with self.lock:
            self.sock.sendall(data)

    def _exact(self, count):
        data = b""
        while len(data) < count:
            # A TLS connection is not read and written at once from two threads: once data is there, it
            # is read under the writers' lock (briefly: a read that finds no whole record times out).
            if not self.sock.pending():
                select.select([self.sock], [], [])
            with self.lock:
                try:
                    chunk = self.sock.recv(count - len(data))
                except (TimeoutError, ssl.SSLWantReadError):
                    continue
            if not chunk:
                raise ConnectionError("connection closed")
            data += chunk
        return data

    def _read(self):
        first = self._exact(1)[0]
        length, shift = 0, 0
        while True:
            byte = self._exact(1)[0]
            length |= (byte & 0x7F) << shift
            shift += 7
            if not byte & 0x80:
                break
        return first >> 4, first & 0x0F, self._exact(length)

    def _reader(self):
        try:
            while True:
                kind, flags, body = self._read()
                if kind == PUBLISH:
                    size = struct.unpack("!H", body[:2])[0]
                    topic, rest = body[2:2 + size].decode(), body[2 + size:]
                    if flags >> 1 & 3:
                        self._send(_packet(PUBACK, 0, rest[:2]))
                        rest = rest[2:]
                    self.on_message(topic, rest)
        except (OSError, ConnectionError, ValueError):
            pass
        finally:
            self._close()

    def _pinger(self):
        while not self.closed.wait(self.keepalive / 2):
            try:
                self._send(_packet(PINGREQ, 0, b""))
            except OSError:
                break

    def _close(self):
        if self.closed.is_set():
            return
        self.closed.set()
        try:
            self.sock.close()
        except OSError:
            pass
        if self.on_close:
            self.on_close()
