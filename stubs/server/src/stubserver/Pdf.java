// Stand-in for the DSR app's server, used by the app's tests and by a local run. This file makes
// the PDF answers (promo brochure, quotation) with PDFBox at request time.
package stubserver;

import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.*;

import java.io.*;
import java.util.*;

/** A title and lines of text, wrapped and paged, on A4 in Helvetica. */
final class Pdf {
    // created once: each creation looks up (and logs) a system font for rendering
    private static final PDFont BOLD = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD),
            FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    private Pdf() {
    }

    static byte[] document(String title, List<String> lines) {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            List<String> all = new ArrayList<>(List.of(title, ""));
            all.addAll(lines);
            PDPageContentStream cs = null;
            float y = 0;
            for (int i = 0; i < all.size(); i++) {
                PDFont f = i == 0 ? BOLD : FONT;
                float size = i == 0 ? 18 : 11;
                for (String text : wrap(f, size, clean(f, all.get(i)))) {
                    if (cs == null || y < 50) {
                        if (cs != null) cs.close();
                        PDPage page = new PDPage(PDRectangle.A4);
                        doc.addPage(page);
                        cs = new PDPageContentStream(doc, page);
                        y = 790;
                    }
                    cs.beginText();
                    cs.setFont(f, size);
                    cs.newLineAtOffset(50, y);
                    cs.showText(text);
                    cs.endText();
                    y -= size * 1.5f;
                }
            }
            cs.close();
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The standard fonts only encode WinAnsi: "Rs." for the rupee sign, '?' for anything else unknown. */
    private static String clean(PDFont font, String s) {
        StringBuilder b = new StringBuilder();
        s.replace("\u20B9", "Rs.").codePoints().forEach(cp -> {
            String c = cp < 32 ? " " : Character.toString(cp);
            try {
                font.encode(c);
                b.append(c);
            } catch (IOException | IllegalArgumentException e) {
                b.append('?');
            }
        });
        return b.toString();
    }

    private static List<String> wrap(PDFont font, float size, String text) throws IOException {
        List<String> lines = new ArrayList<>();
        String cur = "";
        for (String word : text.split(" ")) {
            if (!cur.isEmpty() && font.getStringWidth(cur + " " + word) / 1000 * size > 495) {
                lines.add(cur);
                cur = word;
            } else {
                cur = cur.isEmpty() ? word : cur + " " + word;
            }
        }
        lines.add(cur);
        return lines;
    }
}
