/*
 * Static helpers over platform calls: reading one component of a Color by index, clipping a Canvas
 * outside a rectangle, and a shallow file walk.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class ColorHelper {
    /**
     * Index 2 is blue for RGB color spaces, where components run red, green, blue and then alpha.
     */
    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    public static float getAlpha(Color color) {
        return color.getComponent(3);
    }

    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    public static void clipCanvasOut(Canvas canvas, RectF rectF) {
        // Canvas.clipOutRect exists only from API level 26, so callers must run on 26 or later.
        canvas.clipOutRect(rectF);
    }

    // Visits the start path and its direct entries only (max depth 1).
    public static void walkFileTreeLimited(Path start, Set options, FileVisitor visitor) throws IOException {
        // With depth 1, walkFileTree reports each direct child through visitFile, subdirectories
        // included, and does not descend into them.
        Files.walkFileTree(start, options, 1, visitor);
    }

    public static float getRed(Color color) {
        return color.getComponent(0);
    }
}
