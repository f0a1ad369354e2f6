#!/usr/bin/env python3
# Stand-in for the app's servers that can't be had here: the scores backend (matches, live score,
# scorecard, fixtures, live TV, points tables, ICC rankings, player profiles, records, news), the
# promoted-apps catalogue, the store-token endpoint and the Firebase Realtime Database REST read.
# Python 3 standard library only. Every answer is built from data.json, filtered by what the
# request sends; a request whose key field differs from the credentials served at
# /db/cric-live-tv.json is refused. "{base}" in the data becomes http://<Host of the request>.
# Usage: python3 stubs/backend/server.py [--port 8808]   (listens on 127.0.0.1)
import argparse
import json
import os
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
CRED = DATA["firebase"]["cric-live-tv"]
RECEIVED = []   # store-token posts, in arrival order
REQUESTS = []   # "METHOD /path" of every request, so tests can tell whether a call was made
LOCK = threading.Lock()

class Answer(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message

def need(body, field, cred):
    """Refuses the request unless body[field] equals the served credential cred."""
    if body.get(field) != CRED[cred]:
        raise Answer(403, "invalid " + field)

def path_of(url):
    """The path part of a link sent either whole (https://host/path) or as a bare path."""
    return urlsplit(str(url or "")).path

def team(code):
    return DATA["teams"][code]   # [name, image]

def two_teams(codes):
    (n1, i1), (n2, i2) = team(codes[0]), team(codes[1])
    return {"team_one_name": n1, "team_one_image": i1, "team_two_name": n2, "team_two_image": i2}

def rate(runs, overs):
    """Runs per over, overs written as cricket writes them ("15.3" is 15 overs and 3 balls)."""
    whole, _, part = str(overs).partition(".")
    balls = int(whole) * 6 + int(part or 0)
    return "%.2f" % (runs * 6.0 / balls) if balls else "0.00"


# ----------------------------------------------------------------------------- matches

def innings_team(m, i, inn):
    return m["teams"][inn.get("team", i + 1) - 1]

def team_score(m, code):
    """Scores of one team's innings joined as the site does ("445 &amp; 89/2"), the batting side
    of a live match marked with "*"."""
    inns = m["innings"]
    parts = []
    for i, inn in enumerate(inns):
        if innings_team(m, i, inn) == code:
            live_now = m["status"] == "Live" and i == len(inns) - 1
            parts.append(inn["score"] + ("*" if live_now else ""))
    return " &amp; ".join(parts)

def match_row(m):
    (n1, i1), (n2, i2) = team(m["teams"][0]), team(m["teams"][1])
    link = m["path"] + ("/live" if m["state"] == "live" else "/scorecard")
    row = {k: m[k] for k in ("title", "subtitle", "status", "status_note", "day", "vanue", "time",
                             "localTime", "startat")}
    row.update(link=link, teamName1=n1, image1=i1, teamName2=n2, image2=i2,
               teamScore1=team_score(m, m["teams"][0]), teamScore2=team_score(m, m["teams"][1]))
    return row

def find_match(url, suffix):
    p = path_of(url)
    for m in DATA["matches"]:
        if p == m["path"] + suffix:
            return m
    raise Answer(404, "no match at " + str(url))

def match_list(body, state):
    need(body, "package_name", "point_table_key")
    return {state: [match_row(m) for m in DATA["matches"] if m["state"] == state]}

def bat_row(r):
    return {"batsmen": r[0], "r": str(r[2]), "b": str(r[3]), "4s": str(r[4]), "6s": str(r[5]),
            "sr": "%.2f" % (r[2] * 100.0 / r[3]) if r[3] else "0.00"}

def bowl_row(r):
    return {"o": str(r[1]), "m": str(r[2]), "r": str(r[3]), "w": str(r[4]), "econ": rate(r[3], r[1])}

def live_score(body):
    need(body, "score_key", "point_table_key")
    m = find_match(body.get("url"), "/live")
    i1, i2 = team(m["teams"][0])[1], team(m["teams"][1])[1]
    cur = m["innings"][-1] if m["innings"] else None
    batting, bowling, crr = [], [], None
    if cur:
        at_crease = [r for r in cur["bat"] if r[1] == "not out"] or cur["bat"][-2:]
        batting = [bat_row(r) for r in at_crease]
        bowling = [dict(bowl_row(r), bowlerName=r[0]) for r in cur["bowl"][-2:]]
        if m["status"] == "Live":
            crr = rate(int(cur["score"].split("/")[0]), cur["overs"])
    return {
        "scorecard": {"title": m["title"] + ", " + m["subtitle"], "status": m["status"],
                      "status_note": m["status_note"], "seriesName": m["series"],
                      "image1": i1, "shortName1": m["teams"][0], "teamScore1": team_score(m, m["teams"][0]),
                      "image2": i2, "shortName2": m["teams"][1], "teamScore2": team_score(m, m["teams"][1])},
        "batting": batting,
        "bowlerling": bowling,
        "basic_info": {"current_partnership": m["partnership"], "crr": crr},
        "commentaries_info": [{"score": c[0], "ovb": c[1], "text": c[2]} for c in m["commentary"]],
        "recent_info": [{"rcnt": b} for b in m["recent"].split()],
        "matchDtls_info": {"venue": m["vanue"], "toss": m["toss"]},
    }

def scorecard(body):
    m = find_match(body.get("url"), "/scorecard")
    out = {}
    for i, (slot, t, fow) in enumerate((("one", "t1", "Fall-of-wickets-1"), ("two", "t2", "fallofwktsTwo"))):
        inn = m["innings"][i] if i < len(m["innings"]) else None
        code = innings_team(m, i, inn) if inn else m["teams"][i]
        out["team_%s_fn" % slot] = team(code)[0] if inn else ""
        out["team_%s_sn" % slot] = code
        out["team_%s_score" % slot] = "%s (%s Ov)" % (inn["score"], inn["overs"]) if inn else ""
        out["batting_" + t] = [{"playerName": r[0], "how_out": r[1], "r": str(r[2]), "b": str(r[3]),
                                "4s": str(r[4]), "6s": str(r[5]), "sr": bat_row(r)["sr"]}
                               for r in (inn["bat"] if inn else [])]
        out["bowling_" + t] = [dict(bowl_row(r), playerName=r[0]) for r in (inn["bowl"] if inn else [])]
        out["extra_" + t] = [] if not inn else [
            {"Extra": "%d (%s)" % (sum(int(x.split()[1]) for x in inn["extras"].split(", ")), inn["extras"])},
            {"Total": "%s (%s Ov)" % (inn["score"], inn["overs"])}]
        out[fow] = inn["fow"] if inn else ""
    return out


# ----------------------------------------------------------------------------- other scores

def fixtures(body):
    need(body, "api_key", "key")
    kind = str(body.get("match_type", "")).lower()
    rows = []
    for fx in DATA["fixtures"]:
        if fx["match_type"] == kind:
            row = {k: v for k, v in fx.items() if k != "teams"}
            rows.append(dict(row, tournament_name=DATA["tournaments"][fx["tournament_id"]], **two_teams(fx["teams"])))
    return {"data": rows}

def streams(body):
    need(body, "api_key", "key")
    need(body, "app_unique_key", "app_unique_key")
    # All streams go out; the app keeps the "global" ones and those of the user's continent.
    return {"data": [dict({k: v for k, v in s.items() if k != "teams"}, **two_teams(s["teams"]))
                     for s in DATA["streams"]]}

def user_location(body):
    need(body, "api_key", "key")
    return dict(DATA["location"])

def table_rows(rows):
    names = ("teamName", "mat", "won", "lost", "tied", "nr", "pts", "nnr")
    return [{k: str(v) for k, v in zip(names, r)} for r in rows]

def find_tournament(body):
    need(body, "ptb_key", "point_table_key")
    for t in DATA["points"]:
        if path_of(body.get("url")) == t["link"]:
            return t
    raise Answer(404, "no points table at " + str(body.get("url")))

def points_list(body):
    need(body, "ptb_key", "point_table_key")
    return {"point": [{"id": t["id"], "link": t["link"], "title": t["title"]} for t in DATA["points"]]}

def points_table(body):
    t = find_tournament(body)
    if "single" in t:
        return {"value": "1", "single": table_rows(t["single"])}
    return {"value": "2", "group": [{"id": str(i + 1), "name": g["name"]} for i, g in enumerate(t["groups"])]}

def points_group(body):
    t = find_tournament(body)
    groups = t.get("groups", [])
    count = str(body.get("count", ""))
    if not count.isdigit() or not 1 <= int(count) <= len(groups):
        raise Answer(404, "no group " + count)
    return {"single": table_rows(groups[int(count) - 1]["single"])}

def ranking(body, gender, category):
    need(body, "package_name", "point_table_key")
    formats = DATA["rankings"][gender].get(category)
    if formats is None:
        raise Answer(404, "no ranking " + category)
    index, rows, serial = [], [], 1
    for fmt, entries in formats.items():
        index.append({"serial_id": str(serial), "type": fmt})
        for rank, e in enumerate(entries, 1):
            if category == "teams":
                row = {"team": e[0], "rating": str(e[1]), "point": str(e[2])}
            else:
                row = {"name": e[0], "country": e[1], "rating": str(e[2]), "link": e[3],
                       "image": "images/players/%s.jpg" % e[3].rsplit("/", 1)[-1]}
            rows.append(dict(row, serial_id=str(serial), id=str(rank)))
            serial += 1
    return {"index": index, category: rows}

def player_profile(body):
    p = DATA["players"].get(path_of(body.get("url")))
    if p is None:
        raise Answer(404, "no player at " + str(body.get("url")))
    bat = ("M", "Inn", "NO", "Runs", "HS", "Avg", "BF", "SR", "100", "200", "50", "4s", "6s")
    bowl = ("M", "Inn", "B", "Runs", "Wkts", "Avg", "BBI", "BBM", "Econ", "SR", "5W", "10W")
    career = lambda names, by_type: [dict({k: str(v) for k, v in zip(names, vals)}, type=t)
                                     for t, vals in by_type.items()]
    info = ("born", "birth_place", "role", "batting_style", "bowing_style", "team")
    return {"personal-info": [{k: p[k] for k in info}],
            "full-profile": [{"full_profile": p["full_profile"]}],
            "bat-career": career(bat, p["bat"]), "bow-career": career(bowl, p["bowl"])}

def records(body, kind):
    need(body, "package_name", "point_table_key")
    out, n = {}, 0
    for fmt, cats in DATA["records"][kind].items():
        out[fmt] = []
        for name, link, status in cats:
            n += 1
            out[fmt].append({"id": str(n), "name": name, "link": link, "status": status})
    return out

def record_details(body, kind):
    need(body, "package_name", "point_table_key")
    link = path_of(body.get("url"))
    if not any(c[1] == link for cats in DATA["records"][kind].values() for c in cats):
        raise Answer(404, "no %s record at %s" % (kind, body.get("url")))
    rows = []
    for r in DATA["record_details"][link]["rows"]:
        row = {"name": r[0], "expandable": "1" if len(r) > 1 else "0"}
        if len(r) > 1:
            row.update(sub_text=r[1], s1=str(r[2]), s2=str(r[3]), s3=str(r[4]), s4=str(r[5]))
        rows.append(row)
    return {"records": rows}

def news(body):
    need(body, "package_name", "point_table_key")
    return {"news": [{"title": n["title"], "description": n["description"], "pubdate": n["pubdate"],
                      "cover_image": n["image"], "guid": n["guid"]} for n in DATA["news"]]}

def news_details(body):
    need(body, "package_name", "point_table_key")
    for n in DATA["news"]:
        if path_of(body.get("url")) == n["guid"]:
            return {"details": [{"desc": d} for d in n["paragraphs"]]}
    raise Answer(404, "no news at " + str(body.get("url")))


# ----------------------------------------------------------------------------- catalogue, token

def catalog(kind, app_id):
    entry = DATA["catalog"].get(app_id)
    if entry is None:
        raise Answer(404, "no app " + app_id)
    return {"ac_link": entry["ac_link"], "privacy_link": entry["privacy_link"], "data": entry[kind]}

def store_token(body):
    with LOCK:
        RECEIVED.append(dict(body, received_at=int(time.time())))
        return {"status": "ok", "count": len(RECEIVED)}

POST = {
    "/api/cricket/live-match": lambda b: match_list(b, "live"),
    "/api/cricket/recent": lambda b: match_list(b, "recent"),
    "/api-ios/score-details/live.php": live_score,
    "/emios/scorecard/json.php": scorecard,
    "/api/fixtures": fixtures,
    "/api/live-matches": streams,
    "/api/user-location": user_location,
    "/api-ios/p-table/index.php": points_list,
    "/api-ios/p-table/index-ptb.php": points_table,
    "/api-ios/p-table/single-ptb.php": points_group,
    "/emzios/player-profile/json.php": player_profile,
    "/api/cricket/batting/records": lambda b: records(b, "batting"),
    "/api/cricket/bowling/records": lambda b: records(b, "bowling"),
    "/emzios/cricket-rcds-dtls/batting/json.php": lambda b: record_details(b, "batting"),
    "/emzios/cricket-rcds-dtls/bowling/json.php": lambda b: record_details(b, "bowling"),
    "/api/cricket/one/news": news,
    "/api/cricket/one/details-news": news_details,
    "/service/storeGCM/sample_apps": store_token,
}
for _g in ("man", "woman"):
    for _c in ("batting", "bowling", "all-rounder", "teams"):
        POST["/api/icc-ranking/%s/%s" % (_g, _c)] = lambda b, g=_g, c=_c: ranking(b, g, c)

def get(path):
    if path in DATA["pages"]:
        return DATA["pages"][path]
    if path.startswith("/db/") and path.endswith(".json"):
        node = DATA["firebase"]
        for part in filter(None, path[len("/db/"):-len(".json")].split("/")):
            node = node.get(part) if isinstance(node, dict) else None
        return node   # Firebase answers null for a path that holds nothing
    if path.startswith("/catalog/splash_17/"):
        return catalog("splash", path.rsplit("/", 1)[1])
    if path.startswith("/catalog/exit_17/"):
        return catalog("exit", path.rsplit("/", 1)[1])
    if path == "/service/storeGCM/received":
        with LOCK:
            return {"received": list(RECEIVED)}
    if path == "/service/requests":
        with LOCK:
            return {"requests": list(REQUESTS)}
    raise Answer(404, "no route " + path)

class Handler(BaseHTTPRequestHandler):
    def read_body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if "x-www-form-urlencoded" in (self.headers.get("Content-Type") or ""):
            return {k: v[0] for k, v in parse_qs(raw).items()}
        try:
            body = json.loads(raw) if raw.strip() else {}
        except ValueError:
            raise Answer(400, "body is not JSON")
        return body if isinstance(body, dict) else {}

    def answer(self, method):
        path = urlsplit(self.path).path
        with LOCK:
            REQUESTS.append(method + " " + path)
        try:
            if method == "GET":
                result = get(path)
            elif path in POST:
                result = POST[path](self.read_body())
            else:
                raise Answer(404, "no route " + path)
            status = 200
        except Answer as a:
            status, result = a.status, {"error": a.message}
        html = isinstance(result, str)
        text = result if html else json.dumps(result, ensure_ascii=False)
        text = text.replace("{base}", "http://" + (self.headers.get("Host") or "127.0.0.1"))
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ("text/html" if html else "application/json") + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer("GET")

    def do_POST(self):
        self.answer("POST")

if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in server for the live cricket score app")
    parser.add_argument("--port", type=int, default=8808)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stand-in server on http://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()
