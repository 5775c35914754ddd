/*
 * Stand-in for the shop's backend, for local runs and tests. The real server can't be had, so
 * this small HTTP server (JDK HttpServer + Gson, PDFBox for the leaflets' files) serves the endpoints the app's Retrofit
 * interfaces (src/main/java/app/api) call, with the JSON fields the app's entities read, from
 * state it holds in memory and seeds at start (see Seed). It is not the shop's server and keeps
 * nothing on disk; cards are only recorded and no payment is taken.
 *
 * Layout: API calls at /v7/..., the sign-in token endpoint at /connect/token and the two content
 * files at /json/...; any path in front of those is ignored, so the dev-host settings may point
 * the API host and the identity host at this server with or without a path of their own. The app
 * reaches it through its dev-host settings: pref_dev_host "127.0.0.1:PORT/", pref_dev_identity_host
 * "127.0.0.1:PORT/" and pref_dev_host_PREFIX "false" (plain http). The pictures the answers name
 * (Shop.image, on the host the request came to) are served at /images/KIND/ID.png: a plain solid
 * PNG made here, a colour of its own per kind and id; the leaflets they name at /leaflets/ID.pdf: a one-page PDF made here from the
 * leaflet's title, description and dates.
 *
 * Start: ShopBackend.start(port) (0 picks a free port) from tests, or
 * java -cp <test classpath> stubs.backend.ShopBackend [port] (default 8080).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ShopBackend {

    private final HttpServer server;
    private final ExecutorService workers;
    private final Shop shop = new Shop();
    private final Router router = new Router();
    private volatile long lastRequest = System.nanoTime();
    private volatile String heldPath = "\0";
    private volatile CountDownLatch held = new CountDownLatch(0);

    private ShopBackend(int port) throws IOException {
        CartArea cart = new CartArea(shop);
        new IdentityArea(shop).register(router);
        new CatalogArea(shop).register(router);
        cart.register(router);
        new OrderArea(shop, cart).register(router);
        new AccountArea(shop).register(router);
        new ClubArea(shop).register(router);
        new GiftCardArea(shop).register(router);
        new MembershipArea(shop).register(router);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(workers);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith(heldPath)) awaitRelease();
            lastRequest = System.nanoTime();
            try {
                handle(ex);
            } finally {
                lastRequest = System.nanoTime();
            }
        });
    }

    /** Starts a fresh stand-in, with freshly seeded data, on 127.0.0.1; port 0 takes any free port. */
    public static ShopBackend start(int port) {
        try {
            ShopBackend b = new ShopBackend(port);
            // Started from a daemon thread so that the server's own dispatcher thread is a daemon
            // too and a run or test that forgets stop() still ends.
            Thread starter = new Thread(b.server::start, "shop-backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return b;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException("shop backend stand-in could not listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** For tests only: accept (true) or refuse (false, the default) the card payments the app asks for. */
    public void acceptPayments(boolean accepted) {
        shop.paymentsAccepted = accepted;
    }

    /** For tests only: requests for a path ending with [path] are answered once release() is called (or after 20 s). */
    public void hold(String path) {
        held = new CountDownLatch(1);
        heldPath = path;
    }

    public void release() {
        held.countDown();
    }

    private void awaitRelease() {
        try {
            held.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For tests only: waits (at most 5 s) until no request has come for quietMillis, so that what a test left
     * running is answered before its app ends.
     */
    public void awaitQuiet(long quietMillis) throws InterruptedException {
        long deadline = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() - lastRequest < quietMillis * 1_000_000L && System.nanoTime() < deadline) {
            Thread.sleep(20);
        }
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopBackend b = start(port);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            b.stop();
            stopped.countDown();
        }));
        System.out.println("[shop-backend] shop backend stand-in listening on " + b.url()
                + " (dev host 127.0.0.1:" + b.port() + "/, identity host 127.0.0.1:" + b.port() + "/, prefix false)");
        System.out.flush();
        stopped.await();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches("/images/\\w+/[\\w-]+\\.png")) {
            String[] parts = path.split("/");
            image(ex, parts[2], parts[3].substring(0, parts[3].length() - ".png".length()));
            return;
        }
        if (path.matches("/leaflets/[\\w-]+\\.pdf")) {
            leaflet(ex, path.substring("/leaflets/".length(), path.length() - ".pdf".length()));
            return;
        }
        int status;
        JsonElement body;
        try {
            Router.Req r = new Router.Req(ex, shop);
            Router.Handler h = router.find(r);
            if (h == null) {
                status = 404;
                body = Json.obj("message", "No HTTP resource was found that matches the request URI '" + ex.getRequestURI() + "'.");
            } else {
                Object out;
                synchronized (shop) {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    shop.base = "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + port()) + "/";
                    out = h.handle(r);
                }
                status = 200;
                body = out == null ? new JsonObject() : Json.tree(out);
            }
        } catch (Router.ApiError e) {
            status = e.status;
            body = e.body;
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | JsonParseException e) {
            status = 400;
            body = Json.obj("message", "The request is invalid: " + e.getMessage(), "success", false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.obj("message", "An error has occurred: " + e, "success", false);
        }
        byte[] bytes = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        System.out.println("[shop-backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
    }

    /** A leaflet the answers name (its PdfLinkUrl): a one-page PDF with the leaflet's title, description and dates. */
    private void leaflet(HttpExchange ex, String id) throws IOException {
        JsonObject found = null;
        synchronized (shop) {
            for (JsonObject l : shop.leaflets) {
                if (l.get("ID").getAsString().equals(id)) found = l.deepCopy();
            }
        }
        if (found == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            System.out.println("[shop-backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 404");
            return;
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 16);
                text.setLeading(24);
                text.newLineAtOffset(50, 780);
                for (String line : new String[]{found.get("Title").getAsString(), found.get("Description").getAsString(),
                        "Valid from " + found.get("DateStart").getAsString().substring(0, 10) + " to " + found.get("DateEnd").getAsString().substring(0, 10)}) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            doc.save(pdf);
        }
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, pdf.size());
        try (OutputStream os = ex.getResponseBody()) {
            pdf.writeTo(os);
        }
        System.out.println("[shop-backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 200");
    }

    /**
     * A picture the answers name: a plain solid PNG in a colour of its own, taken from its kind (products, stores, ...)
     * and id: consecutive ids lie a golden angle apart on the colour wheel, so a store's or product's picture tells it
     * from the others.
     */
    private static void image(HttpExchange ex, String kind, String id) throws IOException {
        double n = id.matches("\\d{1,9}") ? Integer.parseInt(id) : id.hashCode();
        double hue = (kind.hashCode() * 0.1 + n * 0.6180339887) % 1.0;
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, Color.HSBtoRGB((float) (hue < 0 ? hue + 1 : hue), 0.6f, 0.85f));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
        System.out.println("[shop-backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 200");
    }
}
