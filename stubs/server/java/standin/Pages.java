package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The server's own content the app shows: static/... images (banners, tab icons: a plain tile in a colour
 * of the name), h5/... pages (a short page naming itself; the app's WebView pages are not run here) and
 * *.apk app packages offered for download (a small zip naming itself).
 */
class Pages {

    static boolean serves(String path) {
        return path.startsWith("static/") || path.startsWith("h5/") || path.endsWith(".apk");
    }

    static StandInServer.Raw serve(StandInServer.Req req) {
        if (req.path.endsWith(".apk")) {
            // an app package offered for download (map app, plug-in app): a zip naming itself
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try {
                ZipOutputStream zip = new ZipOutputStream(apk);
                zip.putNextEntry(new ZipEntry("assets/standin.txt"));
                zip.write(req.path.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new StandInServer.Raw("application/vnd.android.package-archive", apk.toByteArray());
        }
        if (req.path.startsWith("h5/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + req.path + "</title></head><body><p>" + req.path + "</p></body></html>";
            return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        String name = req.path.substring("static/".length()).replaceFirst("\\.[a-z]+$", "");
        boolean banner = name.startsWith("banner");
        BufferedImage image = new BufferedImage(banner ? 360 : 96, banner ? 150 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
        g.drawString(name, 8, image.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw("image/png", out.toByteArray());
    }
}
