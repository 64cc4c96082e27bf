#!/usr/bin/env python3
"""Local stand-in for the app's REST backend (a small working replacement, not the real service).

It serves only the endpoints that the app's Retrofit interfaces declare (src/main/java/com/bravitra/api/rest),
with real behaviour on an in-memory store seeded from catalogue.json: every answer is computed from the request
and the store. Standard library only (Python 3.11); `openssl` makes the machines' certificates and `convert`
reads a photo's mean colour.

    python3 stubs/backend/server.py [--port 8080] [--host 127.0.0.1] [--token-ttl 600] [--state DIR]

Bases (one process):  http://HOST:PORT/marketplace/   (auth, account, catalogue, carts, orders, ...)
                      http://HOST:PORT/iot/           (link/api, log/api, stats/api, recipe/api, notification/api,
                                                       average-consumer/api, recognition/api)
Image URLs in answers are built from the request's Host header, so they work from wherever the app calls.

Contracts
- Errors: {"errors": {"message": ..., "code": ..., "<field>": {"message": ...}}}; "ok" answers {"success": true}.
- Session: login/register/sign-in answer {"account": User, "token": Token}. The access token lives --token-ttl
  seconds; an unknown or expired Bearer token gets 401 (the app then refreshes). POST auth/token takes the stored
  Token and answers a new access token (same refresh token, valid 30 days until logout).
- Social sign-in stand-ins: POST auth/facebook takes {"token": "fb-<hex>"}, POST auth/amazon {"token": "amzn-<hex>"};
  one local account per token, made on first use (email user<hex>@example.com).
- Cards: POST account/cards takes a one-time token "tok_..." from the billing stand-in plus brand, last4, exp_month,
  exp_year. A card whose last4 is in settings.declined_card_last4 ("0002") or whose expiry has passed is declined
  when charged: POST mobile/orders then answers 200 with the cart and "billing_errors".
- Machines: POST link/api/applications answers the Device with "certificate" {"id" (SHA-256 of the DER),
  "certificate_pem", "certificate_private_key" (PKCS#1)}, an X.509 client certificate (CN = thing name) signed by a
  local CA made once under the state folder. Guest mode on makes a new share token; the machine stand-in reads it
  from <state>/things/<thing>/share-token (removed when guest mode goes off), and publishes on its <thing>/link
  topic each change of the record that <state>/things/<thing>/record holds. Requests naming a machine with a
  wrong Authorization-Share-Token get 403 {"errors": {"code": "INVALID_SHARE_TOKEN"}}.
- Reviews: GET reviews/<name>-original, an id that is no product's, answers the coffee makers' reviews together
  (the app asks for them so).
- Recognition (a plain stand-in: no model): POST recognition/api/recognize (multipart "image") takes the picture's
  mean colour (`convert <file> -resize 1x1 txt:-`). When a product's catalogue recognition_colour lies within
  settings.recognition_threshold (RGB distance), the nearest comes first and up to four others within three times
  the threshold follow as alternatives; otherwise the result is empty. Feedback and coffee info on a recognition
  are taken with or without a signed-in user (the scanner needs no sign-in), and noted in the log.
State folder (--state, default <repo>/target/stand-in): ca/ (ca.key, ca.pem), things/<thing>/ (key.pem, cert.pem,
share-token, record). Everything else lives in memory and is lost on restart.
"""

import argparse
import base64
import email.parser
import email.policy
import hashlib
import hmac
import json
import math
import random
import re
import secrets
import struct
import subprocess
import tempfile
import threading
import time
import traceback
import zlib
from datetime import datetime, timedelta, timezone
from decimal import Decimal, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit, unquote

HERE = Path(__file__).resolve().parent
CENT = Decimal("0.01")
REFRESH_LIFE = timedelta(days=30)
SOCIAL_NAMES = {"fb": ("Social", "User"), "amzn": ("Retail", "User")}  # first and last name of a new account
SLOTS = 8  # 0-3 user buttons, 4 coffee, 5 lungo, 6 espresso, 7 temporary slot

# ------------------------------------------------------------------------------------------------ helpers


def now():
    return datetime.now(timezone.utc)


def iso(dt):
    if dt is None:
        return None
    dt = dt.astimezone(timezone.utc)
    return dt.strftime("%Y-%m-%dT%H:%M:%S.") + "%03dZ" % (dt.microsecond // 1000)


def parse_date(value):
    if value in (None, ""):
        return None
    if isinstance(value, (int, float)):
        return datetime.fromtimestamp(value / 1000, timezone.utc)
    try:
        dt = datetime.fromisoformat(str(value))
    except ValueError:
        raise ApiError(400, "Not a date: %s" % value, "INVALID_DATE")
    return dt if dt.tzinfo else dt.replace(tzinfo=timezone.utc)


def money(value):
    return Decimal(str(value or 0)).quantize(CENT, ROUND_HALF_UP)


def new_id(prefix):
    return prefix + secrets.token_hex(8)


def hex_colour(text):
    text = text.lstrip("#")
    return tuple(int(text[i:i + 2], 16) for i in (0, 2, 4))


def colour_of(key):
    digest = hashlib.sha256(key.encode()).digest()
    return tuple(60 + b % 160 for b in digest[:3])


def add_interval(start, period, count):
    count = max(int(count or 1), 1)
    if period == "daily":
        return start + timedelta(days=count)
    if period == "monthly":
        return start + timedelta(days=30 * count)
    if period == "yearly":
        return start + timedelta(days=365 * count)
    return start + timedelta(weeks=count)


def png(rgb, size=96):
    """A solid-colour RGB PNG."""
    raw = (b"\x00" + bytes(rgb) * size) * size

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class ApiError(Exception):
    def __init__(self, status, message, code=None, fields=None):
        super().__init__(message)
        self.status, self.message, self.code, self.fields = status, message, code, fields or {}

    def body(self):
        errors = {"message": self.message}
        if self.code:
            errors["code"] = self.code
        errors.update({k: {"message": v} for k, v in self.fields.items()})
        return {"errors": errors}


def fail(status, message, code=None, **fields):
    raise ApiError(status, message, code, fields)


def require(body, *names):
    missing = {n: "This field is required" for n in names if body.get(n) in (None, "") or
               (isinstance(body.get(n), str) and not body[n].strip())}
    if missing:
        raise ApiError(400, "Missing: " + ", ".join(missing), "REQUIRED", missing)


class JsonEncoder(json.JSONEncoder):
    def default(self, o):
        if isinstance(o, Decimal):
            return float(o)
        if isinstance(o, datetime):
            return iso(o)
        return super().default(o)


# ------------------------------------------------------------------------------------------------ store


class Store:
    """Everything the server knows; one lock guards it (each request runs under it)."""

    def __init__(self, catalogue, state, token_ttl):
        self.lock = threading.RLock()
        self.state, self.token_ttl = state, token_ttl
        self.cat = catalogue
        self.settings = catalogue["settings"]
        self.products = {p["id"]: p for p in catalogue["products"]}
        self.by_slug = {p["slug"]: p for p in catalogue["products"]}
        self.roasters = {r["id"]: r for r in catalogue["roasters"]}
        self.reviews = [dict(r, date_created=parse_date(r["date_created"]), account_id=None)
                        for r in catalogue["reviews"]]
        self.recipes = catalogue["recipes"]
        self.states = {(s["country"], s["id"]): s for s in catalogue["states"]}
        self.countries = {c["id"]: c for c in catalogue["countries"]}
        self.secret = secrets.token_bytes(32)
        self.users, self.emails, self.social = {}, {}, {}
        self.sessions, self.access = {}, {}
        self.carts, self.orders, self.quizzes = {}, [], {}
        self.favorites, self.beanlists, self.subscriptions = {}, {}, {}
        self.coupon_uses, self.redeemed, self.used_card_tokens = set(), set(), set()
        self.uploads, self.referral_codes, self.requests_log = {}, {}, []
        self.machines, self.custom_recipes, self.setup_tokens = {}, {}, {}
        self.machine_logs, self.guest_activities, self.backlog_status = [], [], {}
        self.push_tokens, self.push_sessions, self.notification_settings = {}, [], {}
        self.recognitions, self.order_number = {}, 100000
        self.png_cache = {}


STORE = None

# ------------------------------------------------------------------------------------------------ routing

ROUTES = []


def route(method, base, pattern, auth="user"):
    """auth: none (no check), optional (a Bearer token is checked when sent), user (a valid Bearer token is
    needed), iot (like optional; the handler checks the machine with machine_access)."""
    regex = re.compile("^" + re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", pattern) + "$")

    def register(fn):
        ROUTES.append((method, base, regex, auth, fn))
        return fn
    return register


class Request:
    def __init__(self, method, base, path, query, headers, raw):
        self.method, self.base, self.path, self.query, self.headers, self.raw = method, base, path, query, headers, raw
        self.host = headers.get("Host") or "127.0.0.1"
        self.user, self.params, self._body = None, {}, None

    @property
    def body(self):
        if self._body is None:
            if not self.raw.strip():
                self._body = {}
            else:
                try:
                    self._body = json.loads(self.raw.decode("utf-8"))
                except (ValueError, UnicodeDecodeError):
                    fail(400, "The body is not valid JSON", "INVALID_JSON")
            if self._body is None:
                self._body = {}
            if not isinstance(self._body, dict):
                fail(400, "The body must be a JSON object", "INVALID_JSON")
        return self._body

    def q(self, name, default=None):
        values = self.query.get(name) or self.query.get(name + "[]")
        return values[0] if values else default

    def qlist(self, name):
        return [v for v in (self.query.get(name, []) + self.query.get(name + "[]", [])) if v != ""]

    def qint(self, name, default=None):
        value = self.q(name)
        try:
            return int(value) if value not in (None, "") else default
        except ValueError:
            fail(400, "%s must be a number" % name, "INVALID_PARAMETER")

    def qfloat(self, name):
        value = self.q(name)
        try:
            return float(value) if value not in (None, "") else None
        except ValueError:
            fail(400, "%s must be a number" % name, "INVALID_PARAMETER")

    def qbool(self, name):
        value = self.q(name)
        return None if value in (None, "") else value.lower() in ("true", "1", "yes")

    def url(self, path):
        return "http://%s/marketplace/%s" % (self.host, path)


def page_of(req, items, default_limit=16):
    limit = req.qint("limit", default_limit)
    offset = req.qint("offset")
    if limit is None or limit <= 0:
        chosen = items[offset or 0:]
    else:
        start = offset if offset is not None else (max(req.qint("page", 1), 1) - 1) * limit
        chosen = items[start:start + limit]
    return len(items), chosen


# ------------------------------------------------------------------------------------------------ accounts


def hash_password(password, salt=None):
    salt = salt or secrets.token_bytes(16)
    return salt, hashlib.pbkdf2_hmac("sha256", password.encode(), salt, 100_000)


def check_password(user, password):
    if not user.get("password"):
        return False
    salt, digest = user["password"]
    return hmac.compare_digest(hash_password(password or "", salt)[1], digest)


EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
EMAIL_TAKEN = "An account with this email already exists"


def check_email(email, user_id=None):
    email = (email or "").strip()
    if not EMAIL_RE.match(email):
        fail(400, "Enter a valid email address", "INVALID_EMAIL", email="Enter a valid email address")
    owner = STORE.emails.get(email.lower())
    if owner and owner != user_id:
        fail(409, EMAIL_TAKEN, "UNIQUE", email=EMAIL_TAKEN)
    return email


def check_new_password(password):
    if not password or len(password) < 8:
        fail(400, "The password needs at least 8 characters", "INVALID_PASSWORD",
             password="The password needs at least 8 characters")


def create_user(email, first="", last="", password=None, **extra):
    user = {"id": new_id("acc"), "email": email, "first_name": first or "", "last_name": last or "",
            "password": hash_password(password) if password else None, "profile_image": None, "facebook_id": None,
            "social": None, "balance": Decimal("0.00"), "cart_id": None, "beanlist_id": None, "coffee_quiz_id": None,
            "accepted_credits_tos": False, "need_update": True, "addresses": [], "cards": [], "created": now(),
            "deletion_requested": None}
    user.update(extra)
    STORE.users[user["id"]] = user
    STORE.emails[email.lower()] = user["id"]
    return user


def issue_token(user):
    refresh, access = secrets.token_urlsafe(32), secrets.token_urlsafe(32)
    created = now()
    STORE.sessions[refresh] = {"user": user["id"], "expires": created + REFRESH_LIFE, "access": {access}}
    STORE.access[access] = {"user": user["id"], "expires": created + timedelta(seconds=STORE.token_ttl),
                            "refresh": refresh}
    user["last_login"] = created
    return token_json(access, refresh, created, user)


def token_json(access, refresh, created, user):
    return {"access_token": access, "refresh_token": refresh, "token_type": "Bearer", "expires_in": STORE.token_ttl,
            "date_created": int(created.timestamp() * 1000), "last_login_date": iso(user.get("last_login"))}


def auth_answer(req, user):
    return {"account": user_json(req, user), "token": issue_token(user)}


def bearer_user(req, required):
    header = req.headers.get("Authorization") or ""
    if not header.startswith("Bearer "):
        if required:
            fail(401, "Sign in first", "UNAUTHORIZED")
        return None
    entry = STORE.access.get(header[7:].strip())
    if not entry or entry["user"] not in STORE.users:
        fail(401, "Unknown access token", "INVALID_TOKEN")
    if entry["expires"] <= now():
        fail(401, "The access token has expired", "TOKEN_EXPIRED")
    return STORE.users[entry["user"]]


def address_json(a):
    return {k: a.get(k) for k in ("id", "name", "first_name", "last_name", "address1", "address2", "city", "state",
                                  "country", "zip", "phone")} | {"primary": bool(a.get("primary"))}


def card_json(c):
    return {"id": c["id"], "exp_month": c["exp_month"], "exp_year": c["exp_year"], "brand": c["brand"],
            "last4": c["last4"], "cvc_check": c.get("cvc_check"), "billing": address_json(c.get("billing") or {}),
            "primary": c["primary"]}


def primary(items):
    return next((i for i in items if i.get("primary")), None)


def billing_json(user, card):
    if not card:
        return None
    return {"method": "card", "account_card_id": card["id"], "card": card_json(card),
            "zip": (card.get("billing") or {}).get("zip"), "first_name": user["first_name"],
            "last_name": user["last_name"]}


def user_json(req, u):
    card, address = primary(u["cards"]), primary(u["addresses"])
    return {"id": u["id"], "type": "individual", "group": "buyers", "email": u["email"],
            "name": (u["first_name"] + " " + u["last_name"]).strip(), "first_name": u["first_name"],
            "last_name": u["last_name"], "cards": {"results": [card_json(c) for c in u["cards"]]},
            "addresses": {"results": [address_json(a) for a in u["addresses"]]}, "billing": billing_json(u, card),
            "shipping": address_json(address) if address else None, "balance": u["balance"],
            "beanlist_id": u["beanlist_id"], "cart_id": u["cart_id"], "need_update": u["need_update"],
            "profile_image": u["profile_image"], "coffee_quiz_id": u["coffee_quiz_id"], "facebook_id": u["facebook_id"],
            "intercom_android_hash": hmac.new(STORE.secret, u["id"].encode(), hashlib.sha256).hexdigest(),
            "accepted_credits_tos": u["accepted_credits_tos"]}


@route("POST", "marketplace", "auth/login", auth="none")
def login(req):
    body = req.body
    require(body, "email")
    user = STORE.users.get(STORE.emails.get(str(body["email"]).strip().lower(), ""))
    if not user:
        fail(400, "No account uses this email", "NOT_FOUND", email="No account uses this email")
    if not check_password(user, body.get("password")):
        fail(400, "Wrong password", "INVALID_PASSWORD", password="Wrong password")
    return auth_answer(req, user)


@route("POST", "marketplace", "auth/register/{reg_type}", auth="none")
def register(req):
    body = req.body
    if req.params["reg_type"] != "buyer":
        fail(400, "Only buyers can register here", "INVALID_TYPE")
    email = check_email(body.get("email"))
    if not body.get("facebook_id"):
        check_new_password(body.get("password"))
    elif body.get("password"):
        check_new_password(body["password"])
    user = create_user(email, body.get("first_name"), body.get("last_name"), body.get("password"),
                       facebook_id=body.get("facebook_id"), profile_image=body.get("profile_image"),
                       need_update=bool(body.get("need_update", True)),
                       accepted_credits_tos=bool(body.get("accepted_credits_tos")))
    if body.get("facebook_id"):
        user["social"] = "fb"
    log("registered %s" % email)
    return auth_answer(req, user)


def social_login(req, kind):
    token = str(req.body.get("token") or "")
    match = re.fullmatch(kind + r"-([0-9a-f]{8,64})", token)
    if not match:
        fail(400, "This sign-in token is not valid", "INVALID_TOKEN")
    user = STORE.users.get(STORE.social.get(token, ""))
    if not user:
        email = "user%s@example.com" % match.group(1)
        if email.lower() in STORE.emails:
            fail(409, EMAIL_TAKEN, "UNIQUE", email=EMAIL_TAKEN)
        first, last = SOCIAL_NAMES[kind]
        user = create_user(email, first, last, social=kind, need_update=False,
                           facebook_id=match.group(1) if kind == "fb" else None)
        STORE.social[token] = user["id"]
        log("made the account of %s" % email)
    return auth_answer(req, user)


@route("POST", "marketplace", "auth/facebook", auth="none")
def login_fb(req):
    return social_login(req, "fb")


@route("POST", "marketplace", "auth/amazon", auth="none")
def login_amzn(req):
    return social_login(req, "amzn")


@route("GET", "marketplace", "account/is-fb", auth="none")
def is_fb(req):
    user = STORE.users.get(STORE.emails.get((req.q("email") or "").strip().lower(), ""))
    if not user:
        fail(404, "No account uses this email", "NOT_FOUND", email="No account uses this email")
    return {"isAccountFB": user["social"] == "fb"}


@route("POST", "marketplace", "auth/token", auth="none")
def refresh_token(req):
    session = STORE.sessions.get(str(req.body.get("refresh_token") or ""))
    if not session or session["expires"] <= now() or session["user"] not in STORE.users:
        fail(401, "The session has ended; sign in again", "INVALID_REFRESH_TOKEN")
    user = STORE.users[session["user"]]
    refresh = req.body["refresh_token"]
    access, created = secrets.token_urlsafe(32), now()
    session["access"].add(access)
    STORE.access[access] = {"user": user["id"], "expires": created + timedelta(seconds=STORE.token_ttl),
                            "refresh": refresh}
    return {"account": user_json(req, user), "token": token_json(access, refresh, created, user)}


@route("POST", "marketplace", "auth/logout", auth="none")
def logout(req):
    session = STORE.sessions.pop(str(req.body.get("refresh_token") or ""), None)
    for access in (session or {}).get("access", set()) | {str(req.body.get("access_token") or "")}:
        STORE.access.pop(access, None)
    return {"success": True}


@route("POST", "marketplace", "auth/reset-password", auth="optional")
def reset_password(req):
    email = str(req.body.get("email") or "").strip()
    if not STORE.emails.get(email.lower()):
        fail(404, "No account uses this email", "NOT_FOUND", email="No account uses this email")
    STORE.requests_log.append({"kind": "password-reset", "email": email, "token": secrets.token_urlsafe(16),
                               "date": now()})
    log("password reset mail for %s (not sent: stand-in)" % email)
    return {"success": True}


@route("GET", "marketplace", "account")
def get_account(req):
    return user_json(req, req.user)


@route("PUT", "marketplace", "account")
def update_account(req):
    u, body = req.user, req.body
    if "email" in body and body["email"] is not None and body["email"].strip().lower() != u["email"].lower():
        email = check_email(body["email"], u["id"])
        STORE.emails.pop(u["email"].lower(), None)
        STORE.emails[email.lower()] = u["id"]
        u["email"] = email
    if body.get("password") is not None:
        check_new_password(body["password"])
        u["password"] = hash_password(body["password"])
    for key in ("first_name", "last_name"):
        if body.get(key) is not None:
            u[key] = body[key].strip()
    if body.get("profile_image") is not None:
        u["profile_image"] = body["profile_image"] or None
    if body.get("cart_id") is not None:
        cart = STORE.carts.get(body["cart_id"])
        if body["cart_id"] and (not cart or cart["user"] not in (None, u["id"])):
            fail(404, "No such cart", "NOT_FOUND")
        if cart:
            cart["user"] = u["id"]
        u["cart_id"] = body["cart_id"] or None
    if body.get("coffee_quiz_id") is not None:
        quiz = STORE.quizzes.get(body["coffee_quiz_id"])
        if body["coffee_quiz_id"] and (not quiz or quiz["account_id"] != u["id"]):
            fail(404, "No such coffee quiz", "NOT_FOUND")
        u["coffee_quiz_id"] = body["coffee_quiz_id"] or None
    if body.get("accepted_credits_tos") is not None:
        u["accepted_credits_tos"] = bool(body["accepted_credits_tos"])
    if u["first_name"] and u["last_name"]:
        u["need_update"] = False
    return user_json(req, u)


@route("POST", "marketplace", "images/upload")
def upload_image(req):
    body = req.body
    require(body, "src")
    src = re.sub(r"^data:[^,]*,", "", str(body["src"]))
    try:
        data = base64.urlsafe_b64decode(src.replace("+", "-").replace("/", "_") + "=" * (-len(src) % 4))
    except ValueError:
        fail(400, "src is not base64", "INVALID_IMAGE")
    kind = image_type(data)
    if not kind:
        fail(400, "src is not a PNG, JPEG, GIF or WebP image", "INVALID_IMAGE")
    stem = re.sub(r"[^A-Za-z0-9._-]", "_", str(body.get("filename") or "image")).rsplit(".", 1)[0][:60]
    name = "%s-%s.%s" % (secrets.token_hex(4), stem, kind.split("/")[1])
    STORE.uploads[name] = (data, kind, req.user["id"])
    return {"url": req.url("images/uploads/" + name)}


def image_type(data):
    if data.startswith(b"\x89PNG"):
        return "image/png"
    if data.startswith(b"\xff\xd8"):
        return "image/jpeg"
    if data[:4] == b"GIF8":
        return "image/gif"
    if data[:4] == b"RIFF" and data[8:12] == b"WEBP":
        return "image/webp"
    return None


@route("GET", "marketplace", "gdpr")
def gdpr_export(req):
    u = req.user
    export = {"account": user_json(req, u),
              "orders": [order_json(req, o) for o in STORE.orders if o["user"] == u["id"]],
              "reviews": [review_json(r) for r in STORE.reviews if r["account_id"] == u["id"]]}
    STORE.requests_log.append({"kind": "gdpr-export", "user": u["id"], "date": now(), "data": export})
    size = len(json.dumps(export, cls=JsonEncoder))
    log("data export of %s ready (%d bytes; not mailed: stand-in)" % (u["email"], size))
    return {"success": True}


@route("DELETE", "marketplace", "gdpr")
def gdpr_delete(req):
    req.user["deletion_requested"] = req.user["deletion_requested"] or now()
    STORE.requests_log.append({"kind": "gdpr-deletion", "user": req.user["id"], "date": now()})
    log("deletion of the data of %s requested" % req.user["email"])
    return {"success": True}


# ------------------------------------------------------------------------------------------------ catalogue


def variant_prices(v):
    original = money(v["original_price"])
    sale = money(v["sale_price"]) if v.get("sale_price") else None
    return original, sale, sale or original


def default_variant(p):
    wanted = {val["id"] for o in p["options"] for val in o["values"] if val.get("primary")}
    return next((v for v in p["variants"] if wanted <= set(v["option_value_ids"])), p["variants"][0])


def find_variant(p, variant_id):
    return next((v for v in p["variants"] if v["id"] == variant_id), None) if variant_id else default_variant(p)


def current_price(p):
    return variant_prices(default_variant(p))[2]


def variant_json(v):
    original, sale, price = variant_prices(v)
    return {"id": v["id"], "active": v.get("active", True), "option_value_ids": v["option_value_ids"],
            "price": price, "original_price": original, "sale_price": sale}


def product_reviews(p):
    return [r for r in STORE.reviews if r["product_id"] == p["id"]]


def rating(p):
    ratings = [r["rating"] for r in product_reviews(p)]
    return round(sum(ratings) / len(ratings), 1) if ratings else None


def image_url(req, kind, key):
    return req.url("images/%s/%s.png" % (kind, key))


def roaster_json(req, r):
    count = sum(1 for p in STORE.cat["products"] if p.get("roaster") == r["id"] and p["active"] and p["type"] == "standard")
    return {"id": r["id"], "name": r["name"], "slug": r["slug"], "path": r["path"], "active": r["active"],
            "active_products_count": count, "geo_position": r["geo_position"],
            "shipping": address_json(r["shipping"]), "short_description": r["short_description"],
            "logo": image_url(req, "roasters", r["id"] + "-logo"),
            "header_image": image_url(req, "roasters", r["id"] + "-header"),
            "website_protocol": r.get("website_protocol"), "website_url": r.get("website_url"),
            "instagram_slug": r.get("instagram_slug"), "facebook_slug": r.get("facebook_slug"),
            "twitter_slug": r.get("twitter_slug")}


def product_json(req, p):
    original, sale, _ = variant_prices(default_variant(p))
    url = image_url(req, "products", p["id"])
    data = {"id": p["id"], "name": p["name"], "slug": p["slug"], "type": p["type"], "active": p["active"],
            "price": original, "sale_price": sale,
            "all_variants": {"results": [variant_json(v) for v in p["variants"]]},
            "options": p["options"], "images": [{"file": {"url": url, "cover": False, "deprecated": False}}],
            "image": url, "review_rating": rating(p), "reviews_approved_count": len(product_reviews(p)),
            "description": p.get("description"), "status": p.get("status"),
            "spinn_product_type": p.get("spinn_product_type"), "is_calibrated": bool(p.get("is_calibrated")),
            "non_compatible": False, "scraped": False, "attributes": p.get("attributes"),
            "compatibility": p.get("compatibility")}
    if p["type"] == "standard":
        data.update({"origins": p["origins"], "tasting": [dict(t, type="TASTING_NOTE") for t in p["tasting"]],
                     "roast": {"type": p["roast"]}, "bean": p["bean"], "roaster_notes": p.get("roaster_notes"),
                     "varieties": p.get("varieties"), "process": p.get("process"),
                     "producers": {"index%d" % i: item for i, item in enumerate(p.get("producers", []))}})
    if p.get("roaster"):
        data["roaster"] = roaster_json(req, STORE.roasters[p["roaster"]])
    return data


def product_data_json(req, p, v, unit_price=None):
    original, sale, price = variant_prices(v) if v else (money(0),) * 3
    weight = None
    for option in p["options"]:
        if option["name"] == "weight":
            weight = next((val for val in option["values"] if v and val["id"] in v["option_value_ids"]), None)
    return {"id": p["id"], "slug": p["slug"], "name": p["name"], "type": p["type"],
            "roaster": roaster_json(req, STORE.roasters[p["roaster"]]) if p.get("roaster") else None,
            "image": image_url(req, "products", p["id"]), "price": unit_price if unit_price is not None else price,
            "original_price": original, "sale_price": sale, "weight": weight and weight.get("shipment_weight"),
            "measure": weight and weight.get("measure")}


def item_json(req, item):
    p = STORE.products.get(item["product_id"])
    v = find_variant(p, item.get("variant_id")) if p else None
    return {"product_id": item["product_id"], "variant_id": v["id"] if v else item.get("variant_id"),
            "quantity": item["quantity"], "product_slug": p["slug"] if p else item.get("product_slug"),
            "product": product_json(req, p) if p else None, "variant": variant_json(v) if v else None}


def find_product(key):
    p = STORE.products.get(key) or STORE.by_slug.get(key)
    if not p:
        fail(404, "No product %s" % key, "NOT_FOUND")
    return p


def distance_km(a_lat, a_lng, b_lat, b_lng):
    la1, la2, dl = math.radians(a_lat), math.radians(b_lat), math.radians(b_lng - a_lng)
    dp = la2 - la1
    h = math.sin(dp / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin(dl / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(h))


def roaster_distance(req, roaster):
    lat, lng = req.qfloat("latitude"), req.qfloat("longitude")
    if lat is None or lng is None or not roaster:
        return None
    return distance_km(lat, lng, roaster["geo_position"]["lat"], roaster["geo_position"]["lng"])


def words(text):
    return [w for w in re.split(r"\W+", (text or "").lower()) if w]


def text_score(terms, weighted_texts):
    """0 when a term matches nothing; otherwise the weighted count of matches."""
    score = 0
    for term in terms:
        hits = sum(weight for text, weight in weighted_texts if term in (text or "").lower())
        if not hits:
            return 0
        score += hits
    return score


def product_text(p):
    roaster = STORE.roasters.get(p.get("roaster"), {})
    origin = " ".join("%s %s" % (o["country"], o["region_name"]) for o in p.get("origins", []))
    notes = " ".join("%s %s" % (t["label"], t["value"]) for t in p.get("tasting", []))
    return [(p["name"], 3), (roaster.get("name"), 2), (origin, 2), (notes, 1), (p.get("description"), 1)]


# Blended roasts count as the darker of the two, as the app groups them (Roast.getTypeFilter).
ROAST_GROUP = {"light_medium": "medium", "medium_dark": "dark"}


def roast_matches(p, wanted):
    roast = p.get("roast") or ""
    return any(w == ROAST_GROUP.get(roast, roast) or (w == "decaf" and p.get("decaf")) for w in wanted)


@route("GET", "marketplace", "products/search", auth="none")
def products_search(req):
    ptype = req.q("type") or "standard"
    roast, tasting = [w.lower() for w in req.qlist("roast_type")], [w.lower() for w in req.qlist("tasting")]
    countries = [w.lower() for w in req.qlist("country")]
    terms, lo, hi = words(req.q("search")), req.qfloat("min_price"), req.qfloat("max_price")
    max_km, roaster_slug = req.qfloat("maxDistance"), req.q("roaster_slug")
    hits = []
    for p in STORE.cat["products"]:
        if p["type"] != ptype or not p["active"]:
            continue
        roaster = STORE.roasters.get(p.get("roaster"))
        price = current_price(p)
        checks = [
            not roaster_slug or (roaster and roaster["slug"] == roaster_slug),
            not roast or roast_matches(p, roast),
            not tasting or any(t["value"] in tasting for t in p.get("tasting", [])),
            not countries or any(o["country"].lower() in countries for o in p.get("origins", [])),
            req.qbool("organic") is not True or p.get("bean", {}).get("is_organic"),
            req.qbool("single_origin") is not True or p.get("bean", {}).get("type") == "single_origin",
            req.qbool("sale") is not True or any(v.get("sale_price") for v in p["variants"]),
            req.qbool("featured") is not True or p.get("featured"),
            req.qbool("is_calibrated") is not True or p.get("is_calibrated"),
            lo is None or price >= money(lo), hi is None or price <= money(hi),
        ]
        if not all(checks):
            continue
        score = text_score(terms, product_text(p)) if terms else 0
        if terms and not score:
            continue
        km = roaster_distance(req, roaster)
        if max_km is not None and km is not None and km > max_km:
            continue
        hits.append((p, score, km))
    sort = (req.q("sort") or "").strip().lower()
    if sort == "date_created desc":
        hits.sort(key=lambda h: h[0]["date_created"], reverse=True)
    elif sort == "review_rating desc":
        hits.sort(key=lambda h: (rating(h[0]) or 0, len(product_reviews(h[0]))), reverse=True)
    elif sort in ("current_price asc", "current_price desc"):
        hits.sort(key=lambda h: current_price(h[0]), reverse=sort.endswith("desc"))
    elif sort == "":
        hits.sort(key=lambda h: (-h[1], h[2] if h[2] is not None else 0, not h[0].get("featured"),
                                 -(rating(h[0]) or 0)))
    else:
        fail(400, "Unknown sort: %s" % sort, "INVALID_SORT")
    count, chosen = page_of(req, [h[0] for h in hits])
    return {"count": count, "results": [product_json(req, p) for p in chosen]}


@route("GET", "marketplace", "products", auth="none")
def products_by_type(req):
    ptype = req.q("type") or "standard"
    items = [p for p in STORE.cat["products"] if p["type"] == ptype and p["active"]]
    items.sort(key=lambda p: (current_price(p), p["name"]))
    count, chosen = page_of(req, items, default_limit=0)
    return {"count": count, "results": [product_json(req, p) for p in chosen]}


@route("GET", "marketplace", "spinn-products", auth="none")
def own_products(req):
    ptype = req.q("type")
    if ptype not in ("maintenance", "coffee_maker", "coffee_maker_v2"):
        fail(400, "type must be maintenance or coffee_maker", "INVALID_TYPE")
    return products_by_type(req)


@route("GET", "marketplace", "products/{key}", auth="none")
def product_get(req):
    return product_json(req, find_product(req.params["key"]))


@route("GET", "marketplace", "get-similar-products", auth="none")
def similar_products(req):
    base = find_product(req.q("slug") or "")
    notes = {t["value"] for t in base.get("tasting", [])}
    scored = []
    for p in STORE.cat["products"]:
        if p is base or p["type"] != base["type"] or not p["active"]:
            continue
        score = 3 * (p.get("roast") == base.get("roast")) + len(notes & {t["value"] for t in p.get("tasting", [])})
        countries = {o["country"] for o in base.get("origins", [])}
        score += 2 * bool(countries & {o["country"] for o in p.get("origins", [])})
        if score:
            scored.append((score, p))
    scored.sort(key=lambda s: (-s[0], -(rating(s[1]) or 0)))
    return {"products": [{"product_slug": p["slug"], "product": product_json(req, p)} for _, p in scored[:6]]}


def review_json(r):
    return {"id": r["id"], "account_id": r.get("account_id"), "comments": r["comments"],
            "date_created": r["date_created"],
            "name": r["name"], "product_slug": STORE.products[r["product_id"]]["slug"], "rating": r["rating"],
            "title": r["title"], "account": {"name": r["name"], "profile_image": r.get("profile_image")}}


@route("GET", "marketplace", "reviews/{product_id}/owner")
def own_reviews(req):
    p = find_product(req.params["product_id"])
    mine = [review_json(r) for r in product_reviews(p) if r["account_id"] == req.user["id"]]
    return {"count": len(mine), "results": mine}


@route("GET", "marketplace", "reviews/{product_id}", auth="none")
def reviews_list(req):
    pid = req.params["product_id"]
    if pid.endswith("-original") and pid not in STORE.products and pid not in STORE.by_slug:
        # The app asks for the coffee makers' reviews together, under one fixed id of this form.
        items = [r for p in STORE.cat["products"] if p["type"] == "coffee_maker" for r in product_reviews(p)]
    else:
        items = list(product_reviews(find_product(pid)))
    for key in reversed(req.qlist("sort") or ["date_created desc"]):
        field, _, direction = key.strip().partition(" ")
        if field not in ("date_created", "rating"):
            fail(400, "Unknown sort: %s" % key, "INVALID_SORT")
        items.sort(key=lambda r: r[field], reverse=direction.lower() != "asc")
    count, chosen = page_of(req, items, default_limit=-1)
    return {"count": count, "results": [review_json(r) for r in chosen]}


def save_review(req, product, review=None):
    body = req.body
    try:
        stars = float(body.get("rating") or 0)
    except (TypeError, ValueError):
        stars = 0
    if not 1 <= stars <= 5:
        fail(400, "Give a rating from 1 to 5", "INVALID_RATING", rating="Give a rating from 1 to 5")
    u = req.user
    if review is None:
        review = {"id": new_id("rv"), "product_id": product["id"], "account_id": u["id"], "date_created": now()}
        STORE.reviews.append(review)
    review.update({"title": (body.get("title") or "").strip(), "comments": (body.get("comments") or "").strip(),
                   "rating": stars,
                   "name": (u["first_name"] + (" %s." % u["last_name"][:1] if u["last_name"] else "")).strip()
                   or "Customer",
                   "profile_image": u["profile_image"]})
    return review_json(review)


@route("POST", "marketplace", "products/{product_id}/reviews")
def review_create(req):
    p = find_product(req.params["product_id"])
    if any(r["account_id"] == req.user["id"] for r in product_reviews(p)):
        fail(409, "You have already reviewed this product", "UNIQUE")
    return save_review(req, p)


@route("PUT", "marketplace", "products/{product_id}/reviews/{review_id}")
def review_update(req):
    p = find_product(req.params["product_id"])
    review = next((r for r in product_reviews(p) if r["id"] == req.params["review_id"]), None)
    if not review or review["account_id"] != req.user["id"]:
        fail(404, "No such review of yours", "NOT_FOUND")
    return save_review(req, p, review)


@route("POST", "marketplace", "mobile/coffee-maker/reviews")
def maker_review(req):
    maker = next(p for p in STORE.cat["products"] if p["type"] == "coffee_maker")
    mine = next((r for r in product_reviews(maker) if r["account_id"] == req.user["id"]), None)
    return save_review(req, maker, mine)


def roaster_list(req, roasters):
    return [roaster_json(req, r) for r in roasters]


@route("GET", "marketplace", "roasters/featured", auth="none")
def roasters_featured(req):
    items = [r for r in STORE.cat["roasters"] if r.get("featured") and r["active"]]
    return {"count": len(items), "results": roaster_list(req, items)}


@route("GET", "marketplace", "roasters/search/mobile", auth="none")
def roasters_search(req):
    if req.q("limit") in (None, ""):
        fail(400, "limit is required", "REQUIRED")
    terms, max_km = words(req.q("search")), req.qfloat("maxDistance")
    hits = []
    for r in STORE.cat["roasters"]:
        if not r["active"]:
            continue
        texts = [(r["name"], 3), (r["short_description"], 1), (r["shipping"]["city"], 2), (r["shipping"]["state"], 1)]
        score = text_score(terms, texts) if terms else 0
        km = roaster_distance(req, r)
        if (terms and not score) or (max_km is not None and km is not None and km > max_km):
            continue
        hits.append((r, score, km))
    sort = (req.q("sort") or "").strip().lower()
    if sort == "date_created desc":
        hits.sort(key=lambda h: h[0]["date_created"], reverse=True)
    elif sort == "name asc":
        hits.sort(key=lambda h: h[0]["name"].lower())
    elif sort == "":
        hits.sort(key=lambda h: (-h[1], h[2] if h[2] is not None else 0, h[0]["name"].lower()))
    else:
        fail(400, "Unknown sort: %s" % sort, "INVALID_SORT")
    count, chosen = page_of(req, [h[0] for h in hits])
    return {"count": count, "results": roaster_list(req, chosen)}


@route("GET", "marketplace", "roasters", auth="none")
def roasters_get(req):
    items = [r for r in STORE.cat["roasters"] if r["active"]]
    if req.q("path") is not None:
        items = [r for r in items if r["path"].lower() == req.q("path").strip().lstrip("@").lower()]
    items.sort(key=lambda r: r["name"].lower())
    count, chosen = page_of(req, items, default_limit=0)
    return {"count": count, "results": roaster_list(req, chosen)}


@route("GET", "marketplace", "images/{kind}/{name}", auth="none")
def image_get(req):
    kind, name = req.params["kind"], unquote(req.params["name"])
    if kind == "uploads":
        if name not in STORE.uploads:
            fail(404, "No such image", "NOT_FOUND")
        return Raw(STORE.uploads[name][0], STORE.uploads[name][1])
    key = name[:-4] if name.endswith(".png") else name
    if kind == "products" and key in STORE.products:
        colour = STORE.products[key].get("colour")
    elif kind == "roasters" and key.rsplit("-", 1)[0] in STORE.roasters:
        colour = STORE.roasters[key.rsplit("-", 1)[0]]["colour"]
        if key.endswith("-header"):
            colour = "#%02x%02x%02x" % tuple(min(255, c + 60) for c in hex_colour(colour))
    elif kind == "recipes" and any(r["slug"] == key for r in STORE.recipes):
        colour = None
    else:
        fail(404, "No such image", "NOT_FOUND")
    rgb = hex_colour(colour) if colour else colour_of(key)
    if rgb not in STORE.png_cache:
        STORE.png_cache[rgb] = png(rgb)
    return Raw(STORE.png_cache[rgb], "image/png")


class Raw:
    def __init__(self, data, content_type):
        self.data, self.content_type = data, content_type


@route("GET", "marketplace", "app-settings", auth="none")
def app_settings(req):
    fields = req.qlist("fields") or ["countries", "states"]
    answer = {}
    if "countries" in fields:
        answer["countries"] = STORE.cat["countries"]
    if "states" in fields:
        answer["states"] = [{"country": s["country"], "id": s["id"], "name": s["name"]} for s in STORE.cat["states"]]
    return answer


@route("GET", "marketplace", "app-settings/referral", auth="none")
def referral_settings(req):
    return STORE.cat["referral_settings"]


# ------------------------------------------------------------------------------------------------ addresses, cards


def check_address(body):
    require(body, "first_name", "last_name", "address1", "city", "zip", "country")
    country = STORE.countries.get(str(body["country"]).upper())
    if not country:
        fail(400, "We do not ship to %s" % body["country"], "UNSUPPORTED_COUNTRY", country="We do not ship there")
    state = str(body.get("state") or "").upper()
    if country.get("state_label") and (country["id"], state) not in STORE.states:
        fail(400, "Choose a %s of %s" % (country["state_label"].lower(), country["name"]), "INVALID_STATE",
             state="Choose a %s" % country["state_label"].lower())
    fields = ("first_name", "last_name", "address1", "address2", "city", "zip", "phone")
    address = {k: (str(body[k]).strip() if body.get(k) is not None else None) for k in fields}
    address.update(country=country["id"], state=state or None,
                   name=(address["first_name"] + " " + address["last_name"]).strip())
    return address


def set_primary(items, chosen):
    for item in items:
        item["primary"] = item is chosen


def find_owned(items, item_id, what):
    found = next((i for i in items if i["id"] == item_id), None)
    if not found:
        fail(404, "No such %s on this account" % what, "NOT_FOUND")
    return found


@route("POST", "marketplace", "account/addresses")
def address_add(req):
    u = req.user
    address = dict(check_address(req.body), id=new_id("adr"), primary=False)
    u["addresses"].append(address)
    if req.body.get("primary") or len(u["addresses"]) == 1:
        set_primary(u["addresses"], address)
    return address_json(address)


@route("PUT", "marketplace", "account/addresses/{address_id}")
def address_update(req):
    u = req.user
    address = find_owned(u["addresses"], req.params["address_id"], "address")
    address.update(check_address(req.body))
    if req.body.get("primary"):
        set_primary(u["addresses"], address)
    return address_json(address)


@route("DELETE", "marketplace", "account/addresses/{address_id}")
def address_delete(req):
    u = req.user
    address = find_owned(u["addresses"], req.params["address_id"], "address")
    u["addresses"].remove(address)
    if address["primary"] and u["addresses"]:
        set_primary(u["addresses"], u["addresses"][0])
    for cart in STORE.carts.values():
        if cart["user"] == u["id"] and cart.get("address_id") == address["id"]:
            cart["address_id"] = None
    return user_json(req, u)


def card_expired(card):
    today = now()
    return (card["exp_year"], card["exp_month"]) < (today.year, today.month)


def check_card_fields(body, card=None):
    card = card or {}
    for key in ("exp_month", "exp_year"):
        if body.get(key) is not None:
            try:
                card[key] = int(body[key])
            except (TypeError, ValueError):
                fail(400, "%s must be a number" % key, "INVALID_CARD", **{key: "Must be a number"})
    if card.get("exp_year", 0) < 100:
        card["exp_year"] = card.get("exp_year", 0) + 2000
    if not 1 <= card.get("exp_month", 0) <= 12:
        fail(400, "The expiry month is not valid", "INVALID_CARD", exp_month="Not a month")
    if card_expired(card):
        fail(400, "The card has expired", "EXPIRED_CARD", exp_year="The card has expired")
    if body.get("billing") is not None:
        card["billing"] = {k: body["billing"].get(k) for k in ("zip", "first_name", "last_name", "address1", "city",
                                                                "state", "country")}
    return card


@route("POST", "marketplace", "account/cards")
def card_add(req):
    u, body = req.user, req.body
    require(body, "token", "brand", "last4", "exp_month", "exp_year")
    token = str(body["token"])
    if not re.fullmatch(r"tok_[A-Za-z0-9]{8,64}", token):
        fail(400, "The card token is not valid", "INVALID_TOKEN")
    if token in STORE.used_card_tokens:
        fail(409, "This card token has already been used", "TOKEN_USED")
    if not re.fullmatch(r"\d{4}", str(body["last4"])):
        fail(400, "last4 must be four digits", "INVALID_CARD", last4="Four digits")
    card = check_card_fields(body, {"id": new_id("card_"), "brand": str(body["brand"]), "last4": str(body["last4"]),
                                    "cvc_check": body.get("cvc_check"), "billing": {}, "primary": False})
    STORE.used_card_tokens.add(token)
    u["cards"].append(card)
    if body.get("primary") or len(u["cards"]) == 1:
        set_primary(u["cards"], card)
    return card_json(card)


@route("PUT", "marketplace", "account/cards/{card_id}")
def card_update(req):
    u = req.user
    card = find_owned(u["cards"], req.params["card_id"], "card")
    check_card_fields(req.body, card)
    if req.body.get("primary"):
        set_primary(u["cards"], card)
    return card_json(card)


@route("DELETE", "marketplace", "account/cards/{card_id}")
def card_delete(req):
    u = req.user
    card = find_owned(u["cards"], req.params["card_id"], "card")
    u["cards"].remove(card)
    if card["primary"] and u["cards"]:
        set_primary(u["cards"], u["cards"][0])
    return user_json(req, u)


# ------------------------------------------------------------------------------------------------ codes


def coupon_json(c, code=None):
    return {"id": c["id"], "active": c["active"], "name": c.get("name") or code, "description": c["description"],
            "date_expired": c.get("date_expired")}


def referral_coupon(code):
    owner = STORE.referral_codes.get((code or "").upper())
    template = next(c for c in STORE.cat["coupons"] if c["id"] == STORE.cat["referral_settings"]["active_coupon_id"])
    if not owner:
        return None
    return dict(template, id="ref-" + code.upper(), code=code.upper(), name=code.upper(), referrer=owner)


def find_coupon(key):
    """A coupon by id or code (case-insensitive), including the referral codes of the accounts."""
    key = (key or "").strip()
    if not key:
        return None
    for c in STORE.cat["coupons"]:
        if c.get("code") and (c["id"] == key or c["code"].upper() == key.upper()):
            return c
    return referral_coupon(key[4:] if key.startswith("ref-") else key)


def find_credit_code(key):
    key = (key or "").strip().upper()
    return next((c for c in STORE.cat["credit_codes"] if key and (c["id"].upper() == key or c["code"] == key)), None)


def coupon_problem(user, coupon):
    """Why this coupon cannot be used by this account now, or None."""
    if not coupon["active"]:
        return "This coupon is no longer active"
    if coupon.get("date_expired") and parse_date(coupon["date_expired"]) < now():
        return "This coupon has expired"
    if coupon.get("referrer") == user["id"]:
        return "You cannot use your own referral code"
    if coupon.get("once_per_user") and (user["id"], coupon["id"]) in STORE.coupon_uses:
        return "You have already used this coupon"
    return None


@route("POST", "marketplace", "coupons/{code}/validate")
def coupon_validate(req):
    coupon = find_coupon(req.params["code"])
    if not coupon:
        fail(404, "No coupon uses this code", "NOT_FOUND")
    if coupon.get("referrer") == req.user["id"]:
        fail(400, "You cannot use your own referral code", "INVALID_COUPON")
    answer = coupon_json(coupon, req.params["code"].upper())
    if coupon_problem(req.user, coupon):
        answer["active"] = False
    return answer


@route("GET", "marketplace", "credit-codes")
def credit_codes(req):
    code = find_credit_code(req.q("code"))
    results = []
    if code and code["code"] == (req.q("code") or "").strip().upper():
        results.append({k: code[k] for k in ("id", "code", "name", "description", "amount", "multiple", "active")})
    return {"results": results}


@route("POST", "marketplace", "credit-codes/{code}/apply")
def credit_apply(req):
    code = find_credit_code(req.params["code"])
    if not code or code["code"] != req.params["code"].strip().upper():
        fail(404, "No credit code uses this code", "NOT_FOUND")
    if not code["active"]:
        fail(400, "This credit code is no longer active", "INACTIVE")
    if code["multiple"]:
        fail(400, "This code is a cart discount: apply it to the cart", "NOT_A_CREDIT")
    if (req.user["id"], code["id"]) in STORE.redeemed:
        fail(409, "You have already redeemed this code", "ALREADY_REDEEMED")
    STORE.redeemed.add((req.user["id"], code["id"]))
    req.user["balance"] += money(code["amount"])
    return {"success": True}


# ------------------------------------------------------------------------------------------------ pricing


def lines_of(items, strict=True):
    """(product, variant, quantity) for each item; unknown products fail (strict) or are left out."""
    lines = []
    for item in items or []:
        p = STORE.products.get(item.get("product_id")) or STORE.by_slug.get(item.get("product_slug") or "")
        if not p:
            if strict:
                fail(400, "Unknown product %s" % item.get("product_id"), "UNKNOWN_PRODUCT")
            continue
        v = find_variant(p, item.get("variant_id"))
        if not v:
            fail(400, "Unknown variant %s of %s" % (item.get("variant_id"), p["slug"]), "UNKNOWN_VARIANT")
        quantity = int(item.get("quantity") or 1)
        if quantity < 1:
            fail(400, "Quantities start at 1", "INVALID_QUANTITY")
        lines.append((p, v, quantity))
    return lines


def price(user, lines, country=None, state=None, coupon=None, credit_code=None, subscription=False):
    settings = STORE.settings
    sub_total = sum((variant_prices(v)[2] * q for p, v, q in lines), Decimal("0.00"))
    credits = sum((variant_prices(v)[2] * q for p, v, q in lines if p["type"] == "credit"), Decimal("0.00"))
    goods = sub_total - credits
    discount, labels = Decimal("0.00"), []
    if coupon and not coupon_problem(user, coupon):
        if coupon.get("percent_off"):
            coffee = sum((variant_prices(v)[2] * q for p, v, q in lines if p["type"] == "standard"), Decimal("0"))
            discount += money(coffee * Decimal(str(coupon["percent_off"])) / 100)
        elif coupon.get("amount_off") and goods >= money(coupon.get("min_subtotal", 0)):
            discount += money(coupon["amount_off"])
        elif coupon.get("free_item"):
            bags = [variant_prices(v)[2] for p, v, q in lines if p["type"] == "standard"]
            discount += min(bags) if bags else Decimal("0")
    if credit_code and credit_code["active"] and credit_code["multiple"]:
        discount += money(credit_code["amount"])
    discount = min(discount, goods)
    country = country or settings["default_country"]
    rule = settings["shipping"].get(country)
    if rule is None:
        fail(400, "We do not ship to %s" % country, "UNSUPPORTED_COUNTRY")
    shipping = Decimal("0.00")
    if goods > 0:
        if subscription and settings.get("subscription_free_shipping"):
            labels.append("Free shipping for coffee plans")
        elif goods - discount >= money(rule["free_over"]):
            labels.append("Free shipping on orders over $%s" % money(rule["free_over"]))
        else:
            shipping = money(rule["rate"])
            labels.append("Standard shipping to %s: $%s" % (STORE.countries[country]["name"], shipping))
    rate = STORE.states.get((country, (state or "").upper()), {}).get("tax_rate", 0)
    tax = money((goods - discount) * Decimal(str(rate)))
    grand = sub_total - discount + shipping + tax
    by_credit = min(user["balance"], max(grand - credits, Decimal("0.00"))) if user else Decimal("0.00")
    return {"sub_total": sub_total, "discount_total": discount, "shipment_total": shipping, "tax_total": tax,
            "grand_total": grand, "pay_by_credit_total": by_credit, "labels": labels}


@route("POST", "marketplace", "checkout")
def checkout(req):
    body = req.body
    code = body.get("coupon_code")
    coupon, credit_code = find_coupon(code), find_credit_code(code)
    if code and not coupon and not (credit_code and credit_code["multiple"]):
        fail(404, "No coupon uses this code", "NOT_FOUND")
    country = (body.get("shipping_country") or "").upper() or None
    totals = price(req.user, lines_of(body.get("items")), country, body.get("shipping_state"), coupon, credit_code,
                   bool(body.get("is_subscription")))
    return {k: totals[k] for k in ("sub_total", "shipment_total", "grand_total", "tax_total", "pay_by_credit_total")}


# ------------------------------------------------------------------------------------------------ carts, orders


def cart_codes(cart, body):
    """Reads the codes of a cart body: each of promocode_id, coupon_id and coupon_code may name a coupon or a
    cart-discount credit code, by id or by code."""
    cart["coupon_id"], cart["promocode_id"] = None, None
    for key in (body.get("promocode_id"), body.get("coupon_id"), body.get("coupon_code")):
        coupon, credit = find_coupon(key), find_credit_code(key)
        if coupon and not cart["coupon_id"]:
            cart["coupon_id"] = coupon["id"]
        elif credit and credit["multiple"] and not cart["promocode_id"]:
            cart["promocode_id"] = credit["id"]


def cart_address(user, cart):
    return next((a for a in user["addresses"] if a["id"] == cart.get("address_id")), None) or primary(user["addresses"])


def cart_totals(cart):
    user = STORE.users.get(cart["user"])
    address = user and cart_address(user, cart) or {}
    return price(user, lines_of(cart["items"], strict=False), address.get("country"), address.get("state"),
                 find_coupon(cart["coupon_id"]), find_credit_code(cart["promocode_id"]))


def cart_json(req, cart):
    totals = cart.get("frozen") or cart_totals(cart)
    coupon, credit = find_coupon(cart["coupon_id"]), find_credit_code(cart["promocode_id"])
    return {"id": cart["id"], "status": cart["status"], "promocode_id": cart["promocode_id"],
            "promocode": credit and {k: credit[k] for k in ("id", "code", "name", "description", "amount", "multiple",
                                                             "active")},
            "coupon": coupon and coupon_json(coupon), "billing_errors": cart.get("billing_errors"),
            "date_updated": cart["date_updated"], "items": [item_json(req, i) for i in cart["items"]],
            "shipping": {"shipping_price_details": [{"label": text} for text in totals["labels"]]},
            "isNeedUpdate": False} | {k: totals[k] for k in ("sub_total", "discount_total", "shipment_total",
                                                               "grand_total", "tax_total", "pay_by_credit_total")}


def store_items(items):
    lines = lines_of(items)
    merged = {}
    for p, v, q in lines:
        key = (p["id"], v["id"])
        merged[key] = merged.get(key, 0) + q
    return [{"product_id": pid, "variant_id": vid, "quantity": q} for (pid, vid), q in merged.items()]


def own_cart(req, cart_id):
    cart = STORE.carts.get(cart_id)
    if not cart or cart["user"] != (req.user or {}).get("id"):
        fail(404, "No such cart", "NOT_FOUND")
    return cart


@route("POST", "marketplace", "mobile/carts", auth="optional")
def cart_create(req):
    cart = {"id": new_id("cart"), "user": (req.user or {}).get("id"), "status": "active", "date_updated": now(),
            "items": store_items(req.body.get("items")), "address_id": None}
    cart_codes(cart, req.body)
    STORE.carts[cart["id"]] = cart
    if req.user:
        req.user["cart_id"] = cart["id"]
    return cart_json(req, cart)


@route("PUT", "marketplace", "mobile/carts/{cart_id}", auth="optional")
def cart_update(req):
    cart = own_cart(req, req.params["cart_id"])
    if cart["status"] == "active":
        cart["items"] = store_items(req.body.get("items"))
        cart_codes(cart, req.body)
        cart["date_updated"], cart["billing_errors"] = now(), None
    return cart_json(req, cart)


@route("GET", "marketplace", "mobile/carts/{cart_id}", auth="optional")
def cart_get(req):
    return cart_json(req, own_cart(req, req.params["cart_id"]))


@route("PUT", "marketplace", "cart/shipping")
def cart_shipping(req):
    u = req.user
    address = find_owned(u["addresses"], req.body.get("account_address_id"), "address")
    cart = STORE.carts.get(u["cart_id"] or "")
    if not cart or cart["status"] != "active":
        fail(404, "There is no open cart", "NOT_FOUND")
    cart["address_id"], cart["date_updated"] = address["id"], now()
    return cart_json(req, cart)


def card_declined(card):
    if card_expired(card):
        return {"message": "Your card has expired.", "code": "expired_card"}
    if card["last4"] in STORE.settings.get("declined_card_last4", []):
        return {"message": "Your card was declined.", "code": "card_declined"}
    return None


def place_order(req, user, lines, address, card, coupon=None, credit_code=None, source="cart", subscription=False):
    """Prices and charges an order; answers (order, None) or (None, billing error)."""
    if not lines:
        return None, {"message": "There is nothing to order.", "code": "empty_order"}
    physical = any(p["type"] != "credit" for p, v, q in lines)
    if physical and not address:
        return None, {"message": "Add a shipping address first.", "code": "address_required"}
    address = address or {}
    totals = price(user, lines, address.get("country"), address.get("state"), coupon, credit_code, subscription)
    due = totals["grand_total"] - totals["pay_by_credit_total"]
    if due > 0:
        if not card:
            return None, {"message": "Add a payment card first.", "code": "card_required"}
        problem = card_declined(card)
        if problem:
            return None, problem
    STORE.order_number += 1
    order_id = new_id("ord")
    items = []
    for n, (p, v, q) in enumerate(lines, 1):
        items.append({"id": "%s-%d" % (order_id, n), "status": "auto-ordered" if source == "beanlist" else "pending",
                      "product_id": p["id"], "variant_id": v["id"],
                      "quantity": q, "unit_price": variant_prices(v)[2]})
    order = {"id": order_id, "number": str(STORE.order_number), "user": user["id"], "date_created": now(),
             "delivery_date": now() + timedelta(days=STORE.settings["delivery_days"]) if physical else None,
             "items": items, "status": "unfulfilled" if physical else "complete", "totals": totals,
             "address": dict(address) if physical else None, "card_id": card and card["id"], "source": source,
             "charged": due}
    STORE.orders.append(order)
    user["balance"] -= totals["pay_by_credit_total"]
    for p, v, q in lines:
        if p["type"] == "credit":
            user["balance"] += money(p.get("credit_amount") or variant_prices(v)[2]) * q
    if coupon and not coupon_problem(user, coupon):
        STORE.coupon_uses.add((user["id"], coupon["id"]))
        if coupon.get("referrer") in STORE.users:
            STORE.users[coupon["referrer"]]["balance"] += money(STORE.cat["referral_settings"]["person_value"])
    log("order %s of %s: %s charged to %s, %s from credit" % (order["number"], user["email"], due,
                                                              card and card["last4"], totals["pay_by_credit_total"]))
    return order, None


@route("POST", "marketplace", "mobile/orders")
def order_create(req):
    u, body = req.user, req.body
    cart = own_cart(req, body.get("cart_id") or "")
    if cart["status"] != "active":
        fail(409, "This cart has already been ordered", "CART_CONVERTED")
    if body.get("address_id"):
        address = find_owned(u["addresses"], body["address_id"], "address")
    else:
        address = cart_address(u, cart)
    card = find_owned(u["cards"], body["card_id"], "card") if body.get("card_id") else primary(u["cards"])
    order, problem = place_order(req, u, lines_of(cart["items"]), address, card, find_coupon(cart["coupon_id"]),
                                 find_credit_code(cart["promocode_id"]))
    if problem:
        cart["billing_errors"] = problem
        return cart_json(req, cart)
    cart.update(status="converted", frozen=order["totals"], billing_errors=None, date_updated=now(), order=order["id"])
    return cart_json(req, cart)


def order_json(req, o):
    t = o["totals"]
    items = []
    for item in o["items"]:
        p = STORE.products[item["product_id"]]
        v = find_variant(p, item["variant_id"])
        items.append({"id": item["id"], "status": item["status"], "product_id": p["id"], "variant_id": v["id"],
                      "quantity": item["quantity"], "product_slug": p["slug"], "quantity_total": item["quantity"],
                      "product_data": product_data_json(req, p, v, item["unit_price"]),
                      "shipments": [{"tracking_code": t["code"], "tracking_link": t["link"]} for t in item.get("shipments", [])],
                      "product": product_json(req, p), "variant": variant_json(v)})
    return {"id": o["id"], "number": o["number"], "date_created": o["date_created"],
            "delivery_date": o["delivery_date"], "items": items, "status": o["status"],
            "shipment_total": t["shipment_total"],
            "discount_total": t["discount_total"], "account_credit_amount": t["pay_by_credit_total"],
            "grand_total": t["grand_total"], "tax_total": t["tax_total"],
            "shipping": address_json(o["address"]) if o["address"] else None,
            "batch_name": {"beanlist": "Auto-order", "subscription": "Coffee plan"}.get(o["source"])}


@route("POST", "marketplace", "orders/{order_id}/shipments", auth="none")
def order_ship(req):
    """The roaster's side (no roaster accounts here): ships the order's items under one tracking code."""
    o = next((o for o in STORE.orders if o["id"] == req.params["order_id"]), None)
    if not o:
        fail(404, "No such order", "NOT_FOUND")
    code = req.body.get("tracking_code") or secrets.token_hex(6).upper()
    link = req.body.get("tracking_link") or "https://tracking.example/" + code
    for item in o["items"]:
        item["status"] = "shipped"
        item.setdefault("shipments", []).append({"code": code, "link": link})
    o["status"] = "shipped"
    log("order %s shipped: %s" % (o["number"], code))
    return order_json(req, o)


@route("GET", "marketplace", "orders")
def orders_list(req):
    statuses, ptype, beanlist = set(req.qlist("filter")), req.q("type"), req.qbool("beanlist")
    mine = []
    for o in reversed(STORE.orders):
        if o["user"] != req.user["id"]:
            continue
        if beanlist is not None and (o["source"] == "beanlist") != beanlist:
            continue
        if statuses and not any(i["status"] in statuses for i in o["items"]):
            continue
        if ptype and not any(STORE.products[i["product_id"]]["type"] == ptype for i in o["items"]):
            continue
        mine.append(o)
    count, chosen = page_of(req, mine)
    return {"count": count, "results": [order_json(req, o) for o in chosen]}


# ------------------------------------------------------------------------------------------------ lists, plans


def favorites_json(req, user):
    return {"items": [item_json(req, i) for i in STORE.favorites.get(user["id"], [])]}


@route("GET", "marketplace", "mobile/favorites")
def favorites_get(req):
    return favorites_json(req, req.user)


@route("PUT", "marketplace", "mobile/favorites")
def favorites_put(req):
    items = []
    for p, v, q in lines_of(req.body.get("items")):
        if not any(i["product_id"] == p["id"] and i["variant_id"] == v["id"] for i in items):
            items.append({"product_id": p["id"], "variant_id": v["id"], "quantity": 1})
    STORE.favorites[req.user["id"]] = items
    return favorites_json(req, req.user)


INTERVALS = ("", "daily", "weekly", "monthly", "yearly")


def beanlist_json(req, b):
    return {"id": b["id"], "bags_count": b["bags_count"], "shuffle": b["shuffle"],
            "next_order_date": b["next_order_date"], "active": b["active"], "interval": b["interval"],
            "interval_count": b["interval_count"],
            "items": [dict(item_json(req, i), id=i["id"]) for i in b["items"]]}


def save_beanlist(req):
    body, u = req.body, req.user
    b = STORE.beanlists.get(u["id"]) or {"id": new_id("bl"), "user": u["id"], "next_order_date": None}
    if body.get("interval") not in (None,) + INTERVALS:
        fail(400, "interval must be one of daily, weekly, monthly, yearly", "INVALID_INTERVAL")
    items = []
    for item in body.get("items") or []:
        p, v, q = lines_of([item])[0]
        items.append({"id": item.get("id") or new_id("bli"), "product_id": p["id"], "variant_id": v["id"],
                      "quantity": q})
    b.update(items=items, bags_count=max(int(body.get("bags_count") or 1), 1), shuffle=bool(body.get("shuffle")),
             active=bool(body.get("active")), interval=body.get("interval") or "weekly",
             interval_count=max(int(body.get("interval_count") or 1), 1))
    if "next_order_date" in body:
        b["next_order_date"] = parse_date(body["next_order_date"])
    if not b["active"]:
        b["next_order_date"] = None
    elif not b["next_order_date"]:
        b["next_order_date"] = add_interval(now(), b["interval"], b["interval_count"])
    STORE.beanlists[u["id"]] = b
    u["beanlist_id"] = b["id"]
    return b


@route("GET", "marketplace", "mobile/beanlist")
def beanlist_get(req):
    b = STORE.beanlists.get(req.user["id"])
    if not b:
        fail(404, "There is no auto-order list yet", "NOT_FOUND")
    return beanlist_json(req, b)


@route("POST", "marketplace", "mobile/beanlist")
def beanlist_post(req):
    return beanlist_json(req, save_beanlist(req))


@route("PUT", "marketplace", "mobile/beanlist")
def beanlist_put(req):
    return beanlist_json(req, save_beanlist(req))


@route("POST", "marketplace", "mobile/beanlist/order-next")
def beanlist_order_next(req):
    # The body's items are the bags of this order (the list's next ones as the user left them); the list and its
    # settings stay as they are, and the next order is one interval from now.
    u = req.user
    b = STORE.beanlists.get(u["id"])
    if not b or not b["items"]:
        fail(400, "The auto-order list is empty", "EMPTY_BEANLIST")
    chosen = store_items(req.body.get("items"))
    if not chosen:
        fail(400, "The order is empty", "EMPTY_ORDER")
    order, problem = place_order(req, u, lines_of(chosen), primary(u["addresses"]), primary(u["cards"]),
                                 source="beanlist")
    if problem:
        fail(402 if problem["code"] in ("card_declined", "expired_card") else 400, problem["message"], problem["code"])
    used = sum(item["quantity"] for item in chosen) % len(b["items"])
    if not b["shuffle"]:
        b["items"] = b["items"][used:] + b["items"][:used]
    interval = req.body.get("interval") if req.body.get("interval") in INTERVALS[1:] else b["interval"]
    count = max(int(req.body.get("interval_count") or b["interval_count"]), 1)
    b["next_order_date"] = add_interval(now(), interval, count) if b["active"] else None
    return beanlist_json(req, b)


def subscription_json(req, s):
    user = STORE.users[s["user"]]
    card = next((c for c in user["cards"] if c["id"] == s["card_id"]), None)
    address = next((a for a in user["addresses"] if a["id"] == s["address_id"]), None)
    return {"id": s["id"], "active": s["active"], "cancelled": s["cancelled"], "paused": False,
            "next_order_date": s["next_order_date"], "last_order_date": s["last_order_date"],
            "billing": billing_json(user, card), "shipping": address_json(address) if address else None,
            "address_id": s["address_id"], "period": s["period"], "frequency": s["frequency"],
            "items": [item_json(req, i) for i in s["items"]]}


def subscription_fields(req, s, creating):
    body, u = req.body, req.user
    if creating or body.get("items") is not None:
        items = store_items(body.get("items"))
        if not items or any(STORE.products[i["product_id"]]["type"] != "standard" for i in items):
            fail(400, "A coffee plan needs at least one coffee", "INVALID_ITEMS")
        s["items"] = items
    if creating or body.get("address_id"):
        s["address_id"] = find_owned(u["addresses"], body.get("address_id"), "address")["id"]
    if creating or body.get("card_id"):
        s["card_id"] = find_owned(u["cards"], body.get("card_id"), "card")["id"]
    if creating or body.get("period") is not None:
        if body.get("period") not in INTERVALS[1:]:
            fail(400, "period must be one of daily, weekly, monthly, yearly", "INVALID_INTERVAL")
        s["period"] = body["period"]
    if creating or body.get("frequency") is not None:
        s["frequency"] = max(int(body.get("frequency") or 1), 1)


@route("GET", "marketplace", "spinn-subscriptions/first-bag-discount")
def first_bag(req):
    u = req.user
    coupon = find_coupon(STORE.settings["first_bag_coupon"])
    free = not any(s["user"] == u["id"] for s in STORE.subscriptions.values()) and not coupon_problem(u, coupon)
    return {"is_first_bag_free": free, "coupon_code": coupon["code"] if free else None}


@route("GET", "marketplace", "spinn-subscriptions")
def subscriptions_list(req):
    mine = [s for s in STORE.subscriptions.values() if s["user"] == req.user["id"]]
    return {"results": [subscription_json(req, s) for s in mine]}


@route("POST", "marketplace", "spinn-subscriptions")
def subscription_create(req):
    u = req.user
    s = {"id": new_id("sub"), "user": u["id"], "active": True, "cancelled": False, "cancel_reason": None}
    subscription_fields(req, s, True)
    code = req.body.get("coupon_code")
    coupon = find_coupon(code)
    if code and not coupon:
        fail(404, "No coupon uses this code", "NOT_FOUND")
    address = next(a for a in u["addresses"] if a["id"] == s["address_id"])
    card = next(c for c in u["cards"] if c["id"] == s["card_id"])
    order, problem = place_order(req, u, lines_of(s["items"]), address, card, coupon, source="subscription",
                                 subscription=True)
    if problem:
        fail(402 if problem["code"] in ("card_declined", "expired_card") else 400, problem["message"], problem["code"])
    s["last_order_date"] = order["date_created"]
    s["next_order_date"] = add_interval(now(), s["period"], s["frequency"])
    STORE.subscriptions[s["id"]] = s
    return subscription_json(req, s)


def own_subscription(req):
    s = STORE.subscriptions.get(req.params["subscription_id"])
    if not s or s["user"] != req.user["id"]:
        fail(404, "No such coffee plan", "NOT_FOUND")
    return s


@route("PUT", "marketplace", "spinn-subscriptions/{subscription_id}")
def subscription_update(req):
    s = own_subscription(req)
    if s["cancelled"]:
        fail(409, "This coffee plan was cancelled", "CANCELLED")
    subscription_fields(req, s, False)
    return subscription_json(req, s)


@route("PUT", "marketplace", "spinn-subscriptions/{subscription_id}/{action}")
def subscription_action(req):
    s = own_subscription(req)
    if req.params["action"] != "cancel":
        fail(400, "Unknown action %s" % req.params["action"], "INVALID_ACTION")
    require(req.body, "cancel_reason")
    s.update(active=False, cancelled=True, next_order_date=None, cancel_reason=req.body["cancel_reason"])
    return subscription_json(req, s)


@route("POST", "marketplace", "referrals/link")
def referral_link(req):
    if req.body.get("referral_program") != STORE.settings["referral_program"]:
        fail(400, "Unknown referral programme", "INVALID_PROGRAM")
    if not STORE.cat["referral_settings"]["is_active"]:
        fail(400, "The referral programme is paused", "INACTIVE")
    code = next((c for c, uid in STORE.referral_codes.items() if uid == req.user["id"]), None)
    if not code:
        code = "REF" + secrets.token_hex(3).upper()
        STORE.referral_codes[code] = req.user["id"]
    return {"code": code, "link": req.url("referrals/" + code)}


# ------------------------------------------------------------------------------------------------ quiz


def quiz_json(q):
    return {"id": q["id"], "answers": q["answers"], "account_id": q["account_id"]}


def quiz_answers(body):
    answers = body.get("answers") or {}
    return {k: [str(v) for v in answers.get(k) or []] for k in ("roast", "tastingNotes", "cupsADay")}


@route("POST", "marketplace", "coffee-quiz")
def quiz_create(req):
    quiz = {"id": new_id("quiz"), "account_id": req.user["id"], "answers": quiz_answers(req.body)}
    STORE.quizzes[quiz["id"]] = quiz
    return quiz_json(quiz)


def own_quiz(req):
    quiz = STORE.quizzes.get(req.params["quiz_id"])
    if not quiz or quiz["account_id"] != req.user["id"]:
        fail(404, "No such coffee quiz", "NOT_FOUND")
    return quiz


@route("PUT", "marketplace", "coffee-quiz/{quiz_id}")
def quiz_update(req):
    quiz = own_quiz(req)
    quiz["answers"] = quiz_answers(req.body)
    return quiz_json(quiz)


@route("GET", "marketplace", "coffee-quiz/{quiz_id}")
def quiz_matches(req):
    answers = own_quiz(req)["answers"]
    roasts = {r.lower() for r in answers["roast"]} - {"", "dont_know"}
    notes = {n.lower() for n in answers["tastingNotes"]} - {"", "dont_know"}
    scored = []
    for p in STORE.cat["products"]:
        if p["type"] != "standard" or (req.qbool("active") is not False and not p["active"]):
            continue
        if p.get("decaf") and "decaf" not in roasts:
            continue
        score = (3 if p["roast"] in roasts else 1 if roast_matches(p, roasts) else 0) if roasts else 0
        score += len(notes & {t["value"] for t in p["tasting"]})
        if score or not (roasts or notes):
            scored.append((score, p))
    scored.sort(key=lambda s: (-s[0], -(rating(s[1]) or 0), s[1]["name"]))
    count, chosen = page_of(req, [p for _, p in scored])
    return {"count": count, "results": [product_json(req, p) for p in chosen]}


# ------------------------------------------------------------------------------------------------ machines

THING_RE = re.compile(r"[A-Za-z0-9_.:-]{1,128}")


def openssl(*args, stdin=None):
    result = subprocess.run(["openssl", *args], input=stdin, capture_output=True)
    if result.returncode:
        raise RuntimeError("openssl %s: %s" % (args[0], result.stderr.decode(errors="replace").strip()))
    return result.stdout


def ensure_ca():
    ca = STORE.state / "ca"
    if not (ca / "ca.pem").exists():
        ca.mkdir(parents=True, exist_ok=True)
        openssl("genrsa", "-out", str(ca / "ca.key"), "2048")
        openssl("req", "-x509", "-new", "-key", str(ca / "ca.key"), "-sha256", "-days", "3650",
                "-subj", "/CN=Local coffee maker CA", "-out", str(ca / "ca.pem"))
        log("made the certificate authority in %s" % ca)
    return ca


def machine_certificate(thing):
    """The machine's client certificate signed by the local CA (made once, then kept in the state folder)."""
    folder = STORE.state / "things" / thing
    key, cert = folder / "key.pem", folder / "cert.pem"
    if not cert.exists():
        ca = ensure_ca()
        folder.mkdir(parents=True, exist_ok=True)
        openssl("genrsa", "-traditional", "-out", str(key), "2048")
        csr = openssl("req", "-new", "-key", str(key), "-subj", "/CN=" + thing)
        with tempfile.NamedTemporaryFile("w", suffix=".ext") as ext:
            ext.write("basicConstraints=CA:FALSE\nkeyUsage=digitalSignature,keyEncipherment\n"
                      "extendedKeyUsage=clientAuth\n")
            ext.flush()
            openssl("x509", "-req", "-CA", str(ca / "ca.pem"), "-CAkey", str(ca / "ca.key"), "-set_serial",
                    "0x" + secrets.token_hex(16), "-days", "3650", "-sha256", "-extfile", ext.name, "-out", str(cert),
                    stdin=csr)
        log("issued the certificate of %s" % thing)
    der = openssl("x509", "-in", str(cert), "-outform", "DER")
    return {"id": hashlib.sha256(der).hexdigest(), "certificate_pem": cert.read_text(),
            "certificate_private_key": key.read_text()}


def machine_facts(thing):
    """What a machine reports about itself; fixed per thing name."""
    d = hashlib.sha256(thing.encode()).digest()
    m = STORE.cat["machine"]
    mac = lambda offset: ":".join("%02X" % b for b in d[offset:offset + 6])
    facts = {k: m[k] for k in ("current_bridge_version", "current_host_version", "embedded_version",
                               "ext_host_version", "flash_chip_size", "partition_table_size")}
    installed = STORE.state / "things" / thing / "firmware"  # a firmware the stand-in machine installed since
    if installed.exists():
        facts |= dict.fromkeys(("current_host_version", "embedded_version", "ext_host_version"), installed.read_text().strip())
    return facts | {"part_number": "%s-%d" % (m["part_prefix"], 4 if d[0] % 2 else 1),
                    "serial_number": "SN" + d[6:12].hex().upper(), "mac_sta": mac(12), "mac_bt": mac(18),
                    "device_token": d[24:32].hex()}


def device_json(m, with_certificate=True):
    cared = STORE.state / "things" / m["thing"] / "care"  # cleanings the stand-in machine finished (stubs/machine)
    for kind, stamp in (json.loads(cared.read_text()) if cared.exists() else {}).items():
        if m["last_%s_at" % kind] is None or parse_date(stamp) > m["last_%s_at" % kind]:
            m["last_%s_at" % kind], m["cups_since_%s" % kind] = parse_date(stamp), 0
    data = {"id": m["id"], "name": m["name"], "thing_name": m["thing"], **machine_facts(m["thing"]),
            "last_cleaning_at": m["last_cleaning_at"], "after_cleaning_cups_count_shadow": m["cups_since_cleaning"],
            "last_descaling_at": m["last_descaling_at"], "after_descaling_cups_count_shadow": m["cups_since_descaling"],
            "last_water_filter_changing_at": m["last_filter_at"],
            "after_water_filter_changing_liters_count": int(m["litres_since_filter"]),
            "air_pressure": m["air_pressure"], "guest_mode": m["guest_mode"],
            "use_xl_water_tank": m["use_xl_water_tank"], "use_custom_filter": m["use_custom_filter"]}
    if with_certificate:
        data["certificate"] = m["certificate"]
    return data


def machine_access(req, thing, owner_only=False):
    """The machine named by a request, if its owner (Bearer) or a guest with its current share token asks."""
    m = STORE.machines.get(thing)
    owner = req.user is not None and m is not None and m["owner"] == req.user["id"]
    share = (req.headers.get("Authorization-Share-Token") or "").strip()
    if not owner and share:
        current = m and m["owner"] and m["guest_mode"] and m["share_token"]
        if not (current and hmac.compare_digest(share, current)):
            fail(403, "The share token of this coffee maker is not valid", "INVALID_SHARE_TOKEN")
        if owner_only:
            fail(403, "Only the owner of the coffee maker can do this", "FORBIDDEN")
        return m
    if req.user is None:
        fail(401, "Sign in first", "UNAUTHORIZED")
    if not owner:
        fail(404, "No coffee maker %s on this account" % thing, "NOT_FOUND")
    return m


def write_share_token(m):
    path = STORE.state / "things" / m["thing"] / "share-token"
    if m["share_token"]:
        path.parent.mkdir(parents=True, exist_ok=True)
        path.write_text(m["share_token"] + "\n")
    elif path.exists():
        path.unlink()
    tell_machine(m)


def tell_machine(m):
    """The cloud's word on the machine's topic <thing>/link that its record changed: the machine stand-in
    publishes the record that it finds in <state>/things/<thing>/record."""
    path = STORE.state / "things" / m["thing"] / "record"
    path.parent.mkdir(parents=True, exist_ok=True)
    path.write_text(json.dumps(device_json(m, with_certificate=False), cls=JsonEncoder))


@route("POST", "iot", "link/api/applications")
def machine_register(req):
    body, u = req.body, req.user
    require(body, "device_setup_token", "device_thing_name")
    thing, token = str(body["device_thing_name"]).strip(), str(body["device_setup_token"]).strip()
    if not THING_RE.fullmatch(thing) or thing.lower() == "universal":
        fail(400, "Not a thing name: %s" % thing, "INVALID_THING_NAME")
    m = STORE.machines.get(thing)
    if m and m["owner"] and m["owner"] != u["id"]:
        fail(409, "This coffee maker is linked to another account", "ALREADY_LINKED")
    if STORE.setup_tokens.get(token, (u["id"], thing)) != (u["id"], thing):
        fail(409, "This setup token has already been used", "SETUP_TOKEN_USED")
    STORE.setup_tokens[token] = (u["id"], thing)
    if not m:
        m = {"id": new_id("dev"), "thing": thing, "owner": None, "last_cleaning_at": None, "cups_since_cleaning": 0,
             "last_descaling_at": None, "cups_since_descaling": 0, "last_filter_at": None, "litres_since_filter": 0.0,
             "air_pressure": None, "guest_mode": False, "share_token": None, "use_xl_water_tank": False,
             "use_custom_filter": False, "cookbook": None}
        STORE.machines[thing] = m
    if m["owner"] != u["id"]:
        m.update(owner=u["id"], guest_mode=False, share_token=None, cookbook=default_cookbook(),
                 linked_at=now(), name=(body.get("device_name") or "").strip() or "Coffee Maker")
        write_share_token(m)
    elif (body.get("device_name") or "").strip():
        m["name"] = body["device_name"].strip()
    try:
        m["certificate"] = machine_certificate(thing)
    except (OSError, RuntimeError) as e:
        fail(500, "Could not issue the certificate: %s" % e, "CERTIFICATE_FAILED")
    log("linked %s to %s" % (thing, u["email"]))
    return device_json(m)


@route("GET", "iot", "link/api/devices")
def machines_list(req):
    return [device_json(m) for m in STORE.machines.values() if m["owner"] == req.user["id"]]


@route("GET", "iot", "link/api/devices/{thing}", auth="iot")
def machine_get(req):
    return device_json(machine_access(req, req.params["thing"]))


@route("PUT", "iot", "link/api/devices/{thing}", auth="iot")
def machine_update(req):
    m, body = machine_access(req, req.params["thing"], owner_only=True), req.body
    if body.get("name") is not None:
        if not str(body["name"]).strip():
            fail(400, "Give the coffee maker a name", "REQUIRED", name="Give the coffee maker a name")
        m["name"] = str(body["name"]).strip()[:64]
    if body.get("last_water_filter_changing_at") is not None:
        m["last_filter_at"], m["litres_since_filter"] = parse_date(body["last_water_filter_changing_at"]), 0.0
    tell_machine(m)
    return {"success": True}


@route("PUT", "iot", "link/api/devices/{thing}/guest", auth="iot")
def machine_guest(req):
    m = machine_access(req, req.params["thing"], owner_only=True)
    on = bool(req.body.get("guest_mode"))
    if on and not m["guest_mode"]:
        m["share_token"] = secrets.token_hex(6)
    elif not on:
        m["share_token"] = None
    m["guest_mode"] = on
    write_share_token(m)
    log("guest mode of %s %s" % (m["thing"], "on, share token " + m["share_token"] if on else "off"))
    return {"success": True}


@route("POST", "iot", "link/api/devices/{thing}/unlink", auth="iot")
def machine_unlink(req):
    m = machine_access(req, req.params["thing"], owner_only=True)
    m.update(owner=None, guest_mode=False, share_token=None, cookbook=None)
    write_share_token(m)
    log("unlinked %s" % m["thing"])
    return {"success": True}


@route("PUT", "iot", "link/api/devices/{thing}/config", auth="iot")
def machine_config(req):
    m = machine_access(req, req.params["thing"], owner_only=True)
    m["use_xl_water_tank"] = bool(req.body.get("use_xl_water_tank"))
    m["use_custom_filter"] = bool(req.body.get("use_custom_filter"))
    tell_machine(m)
    return {"success": True}


@route("POST", "iot", "link/api/devices/{thing}/air-pressure", auth="iot")
def machine_air_pressure(req):
    m = machine_access(req, req.params["thing"], owner_only=True)
    value = req.body.get("air_pressure")
    if value is not None and (not isinstance(value, (int, float)) or not 0 < value < 2000):
        fail(400, "air_pressure is a pressure in hPa, or null", "INVALID_AIR_PRESSURE")
    m["air_pressure"] = None if value is None else int(value)
    tell_machine(m)
    return {"success": True}


@route("GET", "iot", "link/api/devices/{thing}/public-info", auth="optional")
def machine_public_info(req):
    thing = req.params["thing"]
    m = STORE.machines.get(thing)
    return {"part_number": machine_facts(thing)["part_number"], "is_linked": bool(m and m["owner"]),
            "guest_mode_enabled": bool(m and m["owner"] and m["guest_mode"])}


@route("GET", "iot", "link/api/devices/{thing}/gift-message", auth="iot")
def machine_gift_message(req):
    m = machine_access(req, req.params["thing"])
    if not m.get("gift_message"):
        fail(404, "This coffee maker came without a gift message", "NOT_FOUND")
    return m["gift_message"]


@route("POST", "iot", "log/api/machine-logs", auth="iot")
def machine_log(req):
    require(req.body, "thing_name", "event_type")
    m = machine_access(req, req.body["thing_name"])
    recipe = next((r for r in all_recipes(m) if r["id"] == (m["cookbook"] or {}).get("last_recipe")), None)
    STORE.machine_logs.append({"thing": m["thing"], "user": req.user and req.user["id"], "date": now(),
                               "platform": req.body.get("platform"), "event_type": req.body["event_type"]})
    m["cups_since_cleaning"] += 1
    m["cups_since_descaling"] += 1
    m["litres_since_filter"] += ((recipe or {}).get("drink_size") or 150) / 1000
    return {"success": True}


@route("POST", "iot", "log/api/guest-activities", auth="iot")
def guest_activity_log(req):
    require(req.body, "thing_name")
    m = machine_access(req, req.body["thing_name"])
    device_id = req.body.get("device_id") or "unknown"
    entry = next((a for a in STORE.guest_activities if a["thing_name"] == m["thing"] and a["device_id"] == device_id),
                 None)
    if not entry:
        entry = {"thing_name": m["thing"], "device_id": device_id}
        STORE.guest_activities.append(entry)
    entry.update(device_name=req.body.get("device_name"), last_active_date=now())
    return {"success": True}


@route("GET", "iot", "log/api/guest-activities", auth="iot")
def guest_activity_list(req):
    m = machine_access(req, req.q("thing_name") or "", owner_only=True)
    return sorted((a for a in STORE.guest_activities if a["thing_name"] == m["thing"]),
                  key=lambda a: a["last_active_date"], reverse=True)


@route("GET", "iot", "stats/api/user-stats")
def user_stats(req):
    count = sum(1 for entry in STORE.machine_logs if entry["user"] == req.user["id"])
    if not count:
        fail(404, "No drinks brewed yet", "NOT_FOUND")
    return {"servings_count": count}


# ------------------------------------------------------------------------------------------------ backlog


def backlog_items(req, user):
    """One item per bag of coffee bought, per order."""
    loaded = {(m["cookbook"] or {}).get("product_id") for m in STORE.machines.values() if m["owner"] == user["id"]}
    orders, active_taken = [], set()
    for o in STORE.orders:
        if o["user"] != user["id"]:
            continue
        items = []
        for item in o["items"]:
            p = STORE.products[item["product_id"]]
            if p["type"] != "standard":
                continue
            for n in range(item["quantity"]):
                bag_id = "%s-%d" % (item["id"], n + 1)
                status = STORE.backlog_status.get(bag_id, "available")
                if status == "available" and p["id"] in loaded and p["id"] not in active_taken:
                    status = "active"
                    active_taken.add(p["id"])
                v = find_variant(p, item["variant_id"])
                items.append({"id": bag_id, "status": status, "product_id": p["id"], "variant_id": v["id"],
                              "product_data": product_data_json(req, p, v, item["unit_price"])})
        if items:
            orders.append({"order_number": o["number"], "order_date_created": o["date_created"], "items": items})
    return orders


@route("GET", "iot", "average-consumer/api/coffee-backlog")
def backlog_get(req):
    orders = backlog_items(req, req.user)
    live = lambda o: any(i["status"] in ("active", "available", "pending") for i in o["items"])
    return {"orders": {"active": [o for o in orders if live(o)], "archived": [o for o in orders if not live(o)]}}


@route("DELETE", "iot", "average-consumer/api/coffee-backlog/items/{item_id}")
def backlog_delete(req):
    bags = {i["id"] for o in backlog_items(req, req.user) for i in o["items"]}
    if req.params["item_id"] not in bags:
        fail(404, "No such bag in the backlog", "NOT_FOUND")
    STORE.backlog_status[req.params["item_id"]] = "removed"
    return {"success": True}


# ------------------------------------------------------------------------------------------------ recipes, cookbook


def recipe_json(req, r):
    data = {k: v for k, v in r.items() if k not in ("thing", "user", "shared")}
    data["image_url"] = req.url("images/recipes/%s.png" % r["slug"])
    return data


def all_recipes(m):
    return STORE.recipes + [r for r in STORE.custom_recipes.values() if r["thing"] == m["thing"]]


def default_cookbook():
    return {"product_id": None, "last_recipe": None,
            "slots": [{"recipe_id": rid, "status": "synced"} for rid in STORE.cat["cookbook_defaults"]]
            + [{"recipe_id": None, "status": "synced"}]}


def cookbook_json(m):
    book = m["cookbook"] = m["cookbook"] or default_cookbook()
    return {"thing_name": m["thing"], "roaster_settings": {"product_id": book["product_id"]},
            "slots": [dict(s) for s in book["slots"]]}


def body_machine(req, owner_only=False):
    require(req.body, "thing_name")
    return machine_access(req, str(req.body["thing_name"]), owner_only)


def slot_number(value, allowed):
    try:
        slot = int(value)
    except (TypeError, ValueError):
        slot = -1
    if slot not in allowed:
        fail(400, "slot must be one of %s" % ", ".join(map(str, allowed)), "INVALID_SLOT")
    return slot


def machine_recipe(m, recipe_id):
    recipe = next((r for r in all_recipes(m) if r["id"] == recipe_id), None)
    if not recipe:
        fail(404, "No recipe %s on this coffee maker" % recipe_id, "NOT_FOUND")
    return recipe


@route("GET", "iot", "recipe/api/cookbook", auth="iot")
def cookbook_get(req):
    return cookbook_json(machine_access(req, req.q("thing_name") or ""))


@route("PUT", "iot", "recipe/api/cookbook/slot", auth="iot")
def cookbook_slot(req):
    m = body_machine(req)
    slot = slot_number(req.body.get("slot"), range(SLOTS - 1))
    recipe = machine_recipe(m, req.body.get("recipe_id"))
    if recipe["type"] == "technical":
        fail(400, "Technical recipes cannot go on a button", "INVALID_RECIPE")
    cookbook_json(m)
    m["cookbook"]["slots"][slot] = {"recipe_id": recipe["id"], "status": "synced"}
    return cookbook_json(m)


@route("POST", "iot", "recipe/api/cookbook/reset", auth="iot")
def cookbook_reset(req):
    m = body_machine(req)
    cookbook_json(m)
    defaults = default_cookbook()["slots"]
    if req.body.get("slot") is None:
        m["cookbook"]["slots"] = defaults
    else:
        slot = slot_number(req.body["slot"], range(SLOTS))
        m["cookbook"]["slots"][slot] = defaults[slot]
    return cookbook_json(m)


@route("PUT", "iot", "recipe/api/cookbook/product", auth="iot")
def cookbook_product(req):
    m = body_machine(req)
    product_id = req.body.get("product_id")
    if product_id is not None and STORE.products.get(product_id, {}).get("type") != "standard":
        fail(404, "No coffee %s" % product_id, "NOT_FOUND")
    cookbook_json(m)
    m["cookbook"]["product_id"] = product_id
    return cookbook_json(m)


@route("PUT", "iot", "recipe/api/cookbook/temporary-slot", auth="iot")
def cookbook_temporary(req):
    m, body = body_machine(req), req.body
    recipe = machine_recipe(m, body.get("recipe_id"))
    for key in ("water_level_float", "coffee_strength_float", "water_balance_float"):
        if body.get(key) is not None and not 0 <= float(body[key]) <= 1:
            fail(400, "%s runs from 0 to 1" % key, "INVALID_SETTING")
    cookbook_json(m)
    order = body.get("coffee_order", body.get("slot"))
    m["cookbook"]["slots"][SLOTS - 1] = {"recipe_id": recipe["id"], "status": "synced"}
    m["cookbook"]["temporary"] = {k: body.get(k) for k in ("water_level_float", "coffee_strength_float",
                                                            "water_balance_float")} | {"coffee_order": order}
    m["cookbook"]["last_recipe"] = recipe["id"]
    return cookbook_json(m)


@route("GET", "iot", "recipe/api/recipes", auth="iot")
def recipes_list(req):
    m = machine_access(req, req.q("thing_name") or "")
    recipes = all_recipes(m)
    if req.qbool("all") is False:
        recipes = [r for r in recipes if r["type"] != "technical"]
    return [recipe_json(req, r) for r in recipes]


@route("POST", "iot", "recipe/api/recipes", auth="iot")
def recipe_create(req):
    m, body = body_machine(req), req.body
    require(body, "recipe_slug", "name")
    base = next((r for r in STORE.recipes if r["slug"] == body["recipe_slug"] and r["type"] == "spinn"), None)
    if not base:
        fail(404, "No drink %s to start from" % body["recipe_slug"], "NOT_FOUND")
    recipe = dict(base, id=new_id("rcp"), type="custom", name=str(body["name"]).strip()[:40], parent_name=base["name"],
                  thing=m["thing"], user=req.user and req.user["id"], shared=False)
    for key in ("coffee_strength_float", "water_level_float", "water_balance_float"):
        if body.get(key) is not None:
            recipe[key] = min(max(float(body[key]), 0.0), 1.0)
    if body.get("coffee_order") is not None:
        recipe["coffee_order"] = int(body["coffee_order"])
    STORE.custom_recipes[recipe["id"]] = recipe
    return recipe_json(req, recipe)


def own_custom_recipe(req):
    recipe = STORE.custom_recipes.get(req.params["recipe_id"])
    if not recipe:
        fail(404, "No custom recipe %s" % req.params["recipe_id"], "NOT_FOUND")
    return recipe, machine_access(req, recipe["thing"])


@route("DELETE", "iot", "recipe/api/recipes/{recipe_id}", auth="iot")
def recipe_delete(req):
    recipe, m = own_custom_recipe(req)
    del STORE.custom_recipes[recipe["id"]]
    cookbook_json(m)
    defaults = default_cookbook()["slots"]
    for n, slot in enumerate(m["cookbook"]["slots"]):
        if slot["recipe_id"] == recipe["id"]:
            m["cookbook"]["slots"][n] = defaults[n]
    return recipe_json(req, recipe)


@route("PUT", "iot", "recipe/api/recipes/{recipe_id}/share", auth="iot")
def recipe_share(req):
    recipe, _ = own_custom_recipe(req)
    recipe["shared"] = bool(req.body.get("shared"))
    return {"success": True}


@route("GET", "iot", "recipe/api/recipes/shared/{recipe_id}", auth="optional")
def recipe_shared(req):
    recipe = STORE.custom_recipes.get(req.params["recipe_id"])
    if not recipe or not recipe["shared"]:
        fail(404, "This recipe is not shared", "NOT_FOUND")
    return {"name": recipe["name"], "slug": recipe["slug"], "coffee_strength": recipe.get("coffee_strength_float"),
            "water_level": recipe.get("water_level_float"), "water_balance": recipe.get("water_balance_float"),
            "coffee_order": recipe.get("coffee_order"), "parent_name": recipe["parent_name"]}


@route("GET", "iot", "recipe/api/products/{product_id}/sliders", auth="optional")
def recipe_sliders(req):
    return {"sliders": find_product(req.params["product_id"]).get("tuned_recipes", [])}


# ------------------------------------------------------------------------------------------------ notifications


def push_entry(body):
    require(body, "token")
    return {k: body.get(k) for k in ("token", "type", "status", "device_type", "thing_name")} | {"date": now()}


@route("POST", "iot", "notification/api/tokens")
def push_subscribe(req):
    STORE.push_tokens.setdefault(req.user["id"], {})[req.body.get("token")] = push_entry(req.body)
    return {"success": True}


@route("PUT", "iot", "notification/api/tokens")
def push_update(req):
    require(req.body, "new_token")
    tokens = STORE.push_tokens.setdefault(req.user["id"], {})
    old = tokens.pop(req.body.get("old_token"), {})
    tokens[req.body["new_token"]] = dict(old, token=req.body["new_token"], status=req.body.get("status"),
                                         type=req.body.get("type"), device_type=req.body.get("device_type"), date=now())
    return {"success": True}


@route("DELETE", "iot", "notification/api/tokens")
def push_unsubscribe(req):
    require(req.body, "token")
    STORE.push_tokens.get(req.user["id"], {}).pop(req.body["token"], None)
    return {"success": True}


@route("POST", "iot", "notification/api/sessions")
def push_session(req):
    entry = push_entry(req.body)
    require(req.body, "thing_name")
    machine_access(req, entry["thing_name"])
    STORE.push_sessions.append(dict(entry, user=req.user["id"]))
    return {"success": True}


SETTING_KEYS = ("all", "order", "serving", "bean", "coffee_credits", "water_filter")


@route("GET", "iot", "notification/api/notification-settings")
def push_settings_get(req):
    return STORE.notification_settings.get(req.user["id"], {k: True for k in SETTING_KEYS})


@route("PUT", "iot", "notification/api/notification-settings")
def push_settings_put(req):
    current = push_settings_get(req)
    STORE.notification_settings[req.user["id"]] = {k: bool(req.body.get(k, current[k])) for k in SETTING_KEYS}
    return STORE.notification_settings[req.user["id"]]


# ------------------------------------------------------------------------------------------------ recognition


def mean_colour(data):
    with tempfile.NamedTemporaryFile(suffix=".img") as f:
        f.write(data)
        f.flush()
        result = subprocess.run(["convert", f.name, "-resize", "1x1!", "-depth", "8", "txt:-"], capture_output=True)
    match = re.search(r"#([0-9A-Fa-f]{6})\b", result.stdout.decode(errors="replace"))
    if result.returncode or not match:
        fail(400, "The picture could not be read", "INVALID_IMAGE")
    return hex_colour(match.group(1))


@route("POST", "iot", "recognition/api/recognize", auth="none")
def recognize(req):
    ctype = req.headers.get("Content-Type") or ""
    if not ctype.startswith("multipart/form-data"):
        fail(400, "Send the picture as multipart/form-data", "INVALID_BODY")
    message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + req.raw)
    part = next((p for p in message.iter_parts() if p.get_param("name", header="content-disposition") == "image"), None)
    if part is None:
        fail(400, "The part \"image\" is missing", "REQUIRED", image="The picture is missing")
    rgb = mean_colour(part.get_payload(decode=True) or b"")
    limit = float(STORE.settings["recognition_threshold"])
    scored = sorted((math.dist(rgb, hex_colour(p["recognition_colour"])), p["id"]) for p in STORE.cat["products"]
                    if p.get("recognition_colour") and p["active"])
    result = []
    if scored and scored[0][0] <= limit:
        result = [{"id": pid, "prediction": round(max(0.0, 1 - d / (limit * 3)), 3)}
                  for d, pid in scored[:5] if d <= limit * 3]
    recognition_id = new_id("rec")
    STORE.recognitions[recognition_id] = {"session": req.q("session_id"), "colour": "#%02x%02x%02x" % rgb,
                                          "result": result, "date": now(), "info": None, "feedback": None}
    log("recognition %s: mean colour #%02x%02x%02x, %d matches" % ((recognition_id,) + rgb + (len(result),)))
    return {"recognition_id": recognition_id, "result": result}


def own_recognition(req):
    recognition = STORE.recognitions.get(str(req.body.get("recognition_id") or ""))
    if not recognition:
        fail(404, "No such recognition", "NOT_FOUND")
    return recognition


@route("POST", "iot", "recognition/api/coffee-info", auth="optional")
def recognition_info(req):
    recognition = own_recognition(req)
    recognition["info"] = {k: req.body.get(k) for k in ("amount", "is_decaf", "origin", "roast_name", "roast_type",
                                                         "roaster_name")} | {"user": req.user and req.user["id"]}
    log("coffee info on %s: %s" % (req.body.get("recognition_id"), json.dumps(recognition["info"])))
    return {"success": True}


@route("POST", "iot", "recognition/api/feedback", auth="optional")
def recognition_feedback(req):
    recognition = own_recognition(req)
    recognition["feedback"] = {k: req.body.get(k) for k in ("product_id", "is_correct", "selected_product_id")}
    log("feedback on %s: %s" % (req.body.get("recognition_id"), json.dumps(recognition["feedback"])))
    return {"success": True}


# ------------------------------------------------------------------------------------------------ server


NOTES = threading.local()


def log(text):
    """During a request the note joins that request's log line; otherwise it is a line of its own."""
    if getattr(NOTES, "items", None) is not None:
        NOTES.items.append(text)
    else:
        print("%s   %s" % (time.strftime("%H:%M:%S"), text), flush=True)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StandIn/1.0"

    def do_GET(self):
        self.handle_call()

    do_POST = do_PUT = do_DELETE = do_GET

    def log_message(self, *args):
        pass

    def handle_call(self):
        started = time.monotonic()
        parts = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        status, answer, who = 200, None, "-"
        NOTES.items = []
        try:
            base, _, rest = parts.path.lstrip("/").partition("/")
            if base not in ("marketplace", "iot"):
                fail(404, "Use the bases /marketplace/ and /iot/", "NOT_FOUND")
            req = Request(self.command, base, rest, parse_qs(parts.query, keep_blank_values=True), self.headers, raw)
            found = [(m, a, fn, rx.match(rest)) for m, b, rx, a, fn in ROUTES if b == base and rx.match(rest)]
            handler = next(((a, fn, match) for m, a, fn, match in found if m == self.command), None)
            if not handler:
                fail(405 if found else 404, "No endpoint %s %s/%s" % (self.command, base, rest),
                     "METHOD_NOT_ALLOWED" if found else "NOT_FOUND")
            auth, fn, match = handler
            req.params = {k: unquote(v) for k, v in match.groupdict().items()}
            with STORE.lock:
                if auth != "none":
                    req.user = bearer_user(req, auth == "user")
                    who = req.user["email"] if req.user else "-"
                answer = fn(req)
        except ApiError as e:
            status, answer = e.status, e.body()
        except Exception as e:  # a bug here must still answer in the app's error shape
            traceback.print_exc()
            status, answer = 500, ApiError(500, "Server error: %s" % e, "SERVER_ERROR").body()
        if isinstance(answer, Raw):
            data, ctype = answer.data, answer.content_type
        else:
            data, ctype = json.dumps(answer, cls=JsonEncoder).encode(), "application/json; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)
        notes, NOTES.items = NOTES.items, None
        log("%s %s -> %d %s (%d ms)%s" % (self.command, parts.path + ("?" + parts.query if parts.query else ""),
                                           status, who, (time.monotonic() - started) * 1000,
                                           "".join(" | " + n for n in notes)))


def main():
    parser = argparse.ArgumentParser(description="Local stand-in for the app's REST backend.")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--token-ttl", type=int, default=600, help="life of an access token in seconds")
    parser.add_argument("--state", default=str(HERE.parent.parent / "target" / "stand-in"),
                        help="folder of the certificate authority, the machines' certificates and share tokens")
    parser.add_argument("--catalogue", default=str(HERE / "catalogue.json"))
    args = parser.parse_args()
    global STORE
    STORE = Store(json.loads(Path(args.catalogue).read_text()), Path(args.state).resolve(), args.token_ttl)
    STORE.state.mkdir(parents=True, exist_ok=True)
    try:
        ensure_ca()
    except (OSError, RuntimeError) as e:
        log("no certificate authority (%s): machine registration will fail" % e)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    log("serving http://%s:%d/marketplace/ and http://%s:%d/iot/ (tokens live %ds, state in %s)"
        % (args.host, args.port, args.host, args.port, args.token_ttl, STORE.state))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
