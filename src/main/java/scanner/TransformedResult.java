/*
 * Wraps a scan result, mapping its bounding box and corner points through an optional Matrix once,
 * at construction, while text, format and a filtered size are read from the source on each call.
 */
package scanner;

import common.Preconditions;

import scan.ScanResult;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import geometry.MatrixUtils;

public class TransformedResult {
    private final ScanResult source;
    private final Rect boundingBox;
    private final Point[] points;

    public TransformedResult(ScanResult result, Matrix transform) {
        this.source = (ScanResult) Preconditions.checkNotNull(result);

        Rect rect = result.getRect();
        // With a null transform or a null rect, the box is kept exactly as the result returned it,
        // possibly null.
        if (rect != null && transform != null) {
            MatrixUtils.transformRect(rect, transform);
        }
        this.boundingBox = rect;

        Point[] points = result.getPoints();
        if (points != null && transform != null) {
            MatrixUtils.transformPoints(points, transform);
        }
        this.points = points;
    }

    public Point[] getPoints() { return points; }

    public int getSize() {
        int size = source.getSize();
        // Sizes above 4096 and a size of 0 are both reported as -1; e.g. 5000 gives -1, while 100
        // stays 100.
        if (size > 4*1024) {
            size = -1;
        } else if (size == 0) {
            size = -1;
        }
        return size;
    }

    public String getText() {
        return source.getText();
    }

    public int getFormat() {
        return source.getFormat();
    }
}
