# Stand-in for the Austrian bank list server that KnownBanks.main/updateATBanks read
# (https://ebics.psa.at/technical-details/json), which cannot be reached from here.
# Serves the JSON file given as first argument over HTTPS with the certificate (PEM with key)
# given as second argument, on 127.0.0.1:443. Run KnownBanks with -Djdk.net.hosts.file naming
# a hosts file "127.0.0.1 ebics.psa.at" and a trust store holding that certificate.
import http.server
import ssl
import sys

JSON_FILE, PEM_FILE = sys.argv[1], sys.argv[2]


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path == '/technical-details/json':
            body = open(JSON_FILE, 'rb').read()
            self.send_response(200)
            self.send_header('Content-Type', 'application/json; charset=utf-8')
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            self.wfile.write(body)
        else:
            self.send_response(404)
            self.end_headers()


server = http.server.HTTPServer(('127.0.0.1', 443), Handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(PEM_FILE)
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
