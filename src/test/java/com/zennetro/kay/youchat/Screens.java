package com.zennetro.kay.youchat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: software-draw a view into a Bitmap, write PNGs under target/screenshots, list visible texts. */
final class Screens {
    private Screens() {}

    /** Draws an attached, laid-out view (e.g. the decor view) with its own draw(): real pixels only under GraphicsMode NATIVE. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File savePng(Bitmap bitmap, String name) throws IOException {
        File dir = new File(System.getProperty("user.dir"), "target/screenshots"); // user.dir = module dir under surefire
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed: " + file);
        }
        return file;
    }

    /** Number of pixels in [x0,x1)x[y0,y1) whose colour differs from the one at (x0,y0): > 0 means something was drawn there. */
    static int pixelsDifferingFromCorner(Bitmap b, int x0, int y0, int x1, int y1) {
        int bg = b.getPixel(x0, y0), n = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (b.getPixel(x, y) != bg) n++;
        return n;
    }

    /** Texts of visible TextViews (and subclasses: Button, tab labels, toolbar title), depth first. */
    static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();   // as displayed: apply textAllCaps & co (tab labels show "ONE")
            if (tv.getTransformationMethod() != null) t = tv.getTransformationMethod().getTransformation(t, tv);
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
