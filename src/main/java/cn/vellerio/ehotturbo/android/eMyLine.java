/*
 * Draws a Path onto an Android Canvas in one of 53 numbered pen patterns chosen by an eMyStyle.
 * The constructor fills a table of PathEffect objects once: dash intervals for the low slots, and
 * for the higher ones shapes built by the makePathDash helpers and stamped along the path.
 * drawLine picks a table entry by pen style and strokes the path with it. It may then draw more
 * passes over the same path: a thin solid or dashed line for some slots, and two layered strokes
 * for the railway styles. getInstance hands out one shared instance, created lazily.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

public class eMyLine {

    /**
     * Indexed by pen style minus one, so pen style 1 maps to slot 0; built once per instance and
     * reused by every drawLine call on it.
     */
    private PathEffect[] mEffects = new PathEffect[53];

    public eMyLine(){
        // Phase 1.0 shifts every pattern one unit along the path before its first dash or stamp.
        makeEffects(mEffects, 1.0f);
    }

    private static eMyLine instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static eMyLine getInstance() {
        if (instance == null)
            instance = new eMyLine();
        return instance;
    }

    public void drawLine(Canvas canvas, Path mPath, eMyStyle style) {
        // A fresh Paint per call, so width, color and effect changes made by the extra passes
        // never carry into the next call.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(style.getPenWidth());
        // pen styles are 1-based indices into mEffects
        int slot = style.getPenStyle() - 1;
        // An out-of-range slot is skipped here but still reaches the checks below. None of them
        // match it, so only the single solid pass is drawn.
        if (slot >= 0 && slot < mEffects.length)
            mPaint.setPathEffect(mEffects[slot]);

        mPaint.setColor(style.getPenColor());
        // First pass: the patterned stroke in the pen color and width. Slot 0 and the two railway
        // slots hold null, so for them this pass is solid.
        canvas.drawPath(mPath, mPaint);

        // some styles draw a thin second stroke over the patterned one
        mPaint.setStrokeWidth(1.0f);
        // A thin solid line over the stamped marks joins them into one continuous line. For
        // example, pen style 25 gives slot 24, whose marks repeat every 6 units, and then gets
        // this 1-unit line.
        if (slot == 24 || slot == 25
                || slot == 26 || slot == 27
                || slot == 28 || slot == 29
                || slot == 33 || slot == 39
                || slot == 40 || slot == 41
                || slot == 42 || slot == 47 || slot == 48) {
            mPaint.setPathEffect(null);
            canvas.drawPath(mPath, mPaint);
        }
        if (slot == 30 || slot == 31) {
            // Slots 30 and 31 get a thin dash of 8 on and 2 off instead of a solid line.
            DashPathEffect dashPath = new DashPathEffect(new float[]{8, 2}, 1);
            mPaint.setPathEffect(dashPath);
            canvas.drawPath(mPath, mPaint);
        }
        if (slot == 32) {
            // 16 on and 4 off, twice the slot 30 lengths.
            DashPathEffect dashPath = new DashPathEffect(new float[]{16, 4}, 1);
            mPaint.setPathEffect(dashPath);
            canvas.drawPath(mPath, mPaint);
        }
        if (slot == 49) {
            // Short 4-unit dashes with 16-unit gaps.
            DashPathEffect dashPath = new DashPathEffect(new float[]{4, 16}, 1);
            mPaint.setPathEffect(dashPath);
            canvas.drawPath(mPath, mPaint);
        }
        // Pen style 52 gives slot 51: a 5-wide solid black stroke, then a 3-wide white dash of 32
        // on and 32 off on top. This leaves a 1-unit black edge on each side, with black and white
        // blocks alternating between them.
        if (slot == STYLE_Railway1) {
            mPaint.setPathEffect(null);
            mPaint.setColor(0xff000000);
            mPaint.setStrokeWidth(5);
            canvas.drawPath(mPath,mPaint);
            DashPathEffect dash = new DashPathEffect
                    (new float[]{32,32},1);
            mPaint.setPathEffect(dash);
            mPaint.setColor(0xffffffff);
            mPaint.setStrokeWidth(3);
            canvas.drawPath(mPath,mPaint);
            mPaint.setStrokeWidth(1.0f);
        }
        // Pen style 53: the first pass already drew a solid stroke in the pen color and width, and
        // this pass repeats it. The second color and width then go on top, and a narrower second
        // width leaves the first color showing as edges.
        if ( slot == STYLE_Railway2 ) {
            mPaint.setPathEffect(null);
            mPaint.setColor(style.getPenColor());
            mPaint.setStrokeWidth(style.getPenWidth());
            canvas.drawPath(mPath,mPaint);

            mPaint.setColor(style.getPenColor2());
            mPaint.setStrokeWidth(style.getPenWidth2());
            canvas.drawPath(mPath,mPaint);
        }

    }

    /**
     * Both constants must stay below 53. makeEffects leaves their slots null, so the first pass
     * stamps no pattern.
     */
    private static final int STYLE_Railway1 = 51;
    private static final int STYLE_Railway2 = 52;


    /**
     * Fills slots 0 to 52 of e, which must hold at least 53 entries. Slots 1 to 23 are
     * DashPathEffects whose arrays alternate on and off lengths. Slots 24 to 50 stamp a small
     * shape every advance units along the path, rotated to its direction, with x running along the
     * path and y across it.
     */
    private static void makeEffects(PathEffect[] e, float phase) {
        e[0] = null;
        e[1] = new DashPathEffect(new float[]{1, 2, 1, 2}, phase);
        e[2] = new DashPathEffect(new float[]{2, 2, 2, 2}, phase);
        e[3] = new DashPathEffect(new float[]{5, 2, 5, 2}, phase);
        e[4] = new DashPathEffect(new float[]{8, 2, 8, 2}, phase);
        e[5] = new DashPathEffect(new float[]{12, 2, 12, 2}, phase);
        e[6] = new DashPathEffect(new float[]{30, 5, 30, 5}, phase);
        e[7] = new DashPathEffect(new float[]{5, 5, 5, 5}, phase);
        e[8] = new DashPathEffect(new float[]{1, 5, 1, 5}, phase);
        e[9] = new DashPathEffect(new float[]{4, 8, 4, 8}, phase);
        e[10] = new DashPathEffect(new float[]{8, 8, 8, 8}, phase);
        e[11] = new DashPathEffect(new float[]{12, 12, 12, 12}, phase);
        // Slots 12 to 20 mix long and short dashes; the 1-unit dashes give dash-dot patterns.
        e[12] = new DashPathEffect(new float[]{10, 5, 1, 5}, phase);
        e[13] = new DashPathEffect(new float[]{15, 5, 1, 5}, phase);
        e[14] = new DashPathEffect(new float[]{18, 5, 5, 5}, phase);
        e[15] = new DashPathEffect(new float[]{25, 10, 5, 10}, phase);
        // Longer arrays repeat the short dash: 25,10,5,10,5,10 draws one long dash and then two
        // short ones per 65-unit cycle.
        e[16] = new DashPathEffect(new float[]{25, 10, 5, 10, 5, 10}, phase);
        e[17] = new DashPathEffect(new float[]{25, 10, 5, 10, 5, 10, 5, 10}, phase);
        e[18] = new DashPathEffect(new float[]{10, 5, 1, 5, 1, 5}, phase);
        e[19] = new DashPathEffect(new float[]{15, 5, 1, 5, 1, 5}, phase);
        e[20] = new DashPathEffect(new float[]{15, 5, 1, 5, 1, 5, 1, 5}, phase);


        e[21] = new DashPathEffect(new float[]{5, 2, 1, 2}, phase);
        e[22] = new DashPathEffect(new float[]{5, 2, 1, 2, 1, 2}, phase);
        e[23] = new DashPathEffect(new float[]{5, 2, 1, 2, 3, 2, 1, 2}, phase);


        // Shape 24 spans x 0 to 5 and the advance is 6, leaving a 1-unit gap between stamps; shape
        // 25 spans 0 to 9 with advance 9, so its stamps touch.
        e[24] = new PathDashPathEffect(makePathDash24(), 6.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[25] = new PathDashPathEffect(makePathDash25(), 9.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[26] = new PathDashPathEffect(makePathDash26(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[27] = new PathDashPathEffect(makePathDash27(), 12.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[28] = new PathDashPathEffect(makePathDash28(), 12.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[29] = new PathDashPathEffect(makePathDash29(), 12.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        // Same shape and spacing as slot 26; only the extra pass in drawLine tells the two apart.
        e[30] = new PathDashPathEffect(makePathDash26(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[31] = new PathDashPathEffect(makePathDash31(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[32] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        // Slots 32 to 37 share one shape and spacing: drawLine gives 32 a dashed overlay, 33 a
        // solid one, and 34 to 37 none.
        e[33] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[34] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[35] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[36] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[37] = new PathDashPathEffect(makePathDash32(), 15.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[38] = new PathDashPathEffect(makePathDash38(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[39] = new PathDashPathEffect(makePathDash39(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[40] = new PathDashPathEffect(makePathDash40(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        e[41] = new PathDashPathEffect(makePathDash41(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[42] = new PathDashPathEffect(makePathDash42(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        // Repeats of slots 41 and 42; those get a solid overlay and these do not.
        e[43] = new PathDashPathEffect(makePathDash41(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[44] = new PathDashPathEffect(makePathDash42(), 5.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[45] = new PathDashPathEffect(makePathDash45(), 10.0f, 1.0f, PathDashPathEffect.Style.ROTATE);

        // Slots 46, 47 and 49 stamp the same square: 47 adds a solid overlay, 49 a dashed one, and
        // 46 nothing.
        e[46] = new PathDashPathEffect(makePathDash46(), 20.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[47] = new PathDashPathEffect(makePathDash47(), 20.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[48] = new PathDashPathEffect(makePathDash48(), 20.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[49] = new PathDashPathEffect(makePathDash49(), 20.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[50] = new PathDashPathEffect(makePathDash50(), 10.0f, 1.0f, PathDashPathEffect.Style.ROTATE);
        e[STYLE_Railway1] = null;
        e[STYLE_Railway2] = null;
    }

    /**
     * A bar along the path from x 0 to 4 on the negative y side, ending in a 1-wide cross bar from
     * y -5 to 5 at x 4 to 5.
     */
    private static Path makePathDash24() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -1);
        p.lineTo(4, -1);
        p.lineTo(4, -5);
        p.lineTo(5, -5);
        p.lineTo(5, -1);
        p.lineTo(5, 5);
        p.lineTo(4, 5);
        p.lineTo(4, 0);
        return p;
    }

    /**
     * Same outline as shape 24, stretched so the bar runs from 0 to 8 and the cross bar sits at x
     * 8 to 9.
     */
    private static Path makePathDash25() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -1);
        p.lineTo(8, -1);
        p.lineTo(8, -5);
        p.lineTo(9, -5);
        p.lineTo(9, -1);
        p.lineTo(9, 5);
        p.lineTo(8, 5);
        p.lineTo(8, 0);
        return p;
    }

    /**
     * A 1-wide cross tick from y -5 to 5 at x 0 to 1.
     */
    private static Path makePathDash26() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -5);
        p.lineTo(1, -5);
        p.lineTo(1, 5);
        p.lineTo(0, 5);
        return p;
    }

    /**
     * Two half ticks, one on the positive y side at x 0 and one on the negative side at x 5, so
     * the marks alternate sides along the line.
     */
    private static Path makePathDash27() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, 5);
        p.lineTo(1, 5);
        p.lineTo(1, 0);
        Path p1 = new Path();
        p1.moveTo(5, 0);
        p1.lineTo(5, -5);
        p1.lineTo(6, -5);
        p1.lineTo(6, 0);
        p.addPath(p1);
        return p;
    }

    /**
     * Ticks on the positive y side at x 0 and 2 (from p and p2) and on the negative side at x 5
     * and 7, both drawn into p1 by its two moveTo runs.
     */
    private static Path makePathDash28() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, 5);
        p.lineTo(1, 5);
        p.lineTo(1, 0);
        Path p1 = new Path();
        p1.moveTo(5, 0);
        p1.lineTo(5, -5);
        p1.lineTo(6, -5);
        p1.lineTo(6, 0);
        Path p2 = new Path();
        p2.moveTo(2, 0);
        p2.lineTo(2, 5);
        p2.lineTo(3, 5);
        p2.lineTo(3, 0);
        Path p3 = new Path();
        p1.moveTo(7, 0);
        p1.lineTo(7, -5);
        p1.lineTo(8, -5);
        p1.lineTo(8, 0);
        p.addPath(p1);
        p.addPath(p2);
        p.addPath(p3);
        return p;
    }

    /**
     * Two half ticks on the negative y side, at x 0 and 2.
     */
    private static Path makePathDash29() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -5);
        p.lineTo(1, -5);
        p.lineTo(1, 0);
        Path p3 = new Path();
        p3.moveTo(2, 0);
        p3.lineTo(2, -5);
        p3.lineTo(3, -5);
        p3.lineTo(3, 0);
        p.addPath(p3);
        return p;
    }

    /**
     * Two full cross ticks, at x 0 and 2.
     */
    private static Path makePathDash31() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -5);
        p.lineTo(1, -5);
        p.lineTo(1, 5);
        p.lineTo(0, 5);
        Path p3 = new Path();
        p3.moveTo(2, 0);
        p3.lineTo(2, -5);
        p3.lineTo(3, -5);
        p3.lineTo(3, 5);
        p3.lineTo(2, 5);
        p.addPath(p3);
        return p;
    }

    /**
     * A tick below the line at x 0 and one above it at x 20. With an advance of 15, the upper tick
     * lands 5 units past the start of the next stamp.
     */
    private static Path makePathDash32() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, 5);
        p.lineTo(1, 5);
        p.lineTo(1, 0);
        Path p1 = new Path();
        p1.moveTo(20, 0);
        p1.lineTo(20, -5);
        p1.lineTo(21, -5);
        p1.lineTo(21, 0);
        p.addPath(p1);
        return p;
    }

    /**
     * A cross tick from y -3 to 3 placed 15 units behind the stamp point, which is three advances
     * of 5.
     */
    private static Path makePathDash38() {
        Path p = new Path();
        p.moveTo(-15, 0);
        p.lineTo(-15, -3);
        p.lineTo(-14, -3);
        p.lineTo(-14, 3);
        p.lineTo(-15, 3);
        return p;
    }

    /**
     * A half tick on the negative y side.
     */
    private static Path makePathDash39() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, -5);
        p.lineTo(1, -5);
        p.lineTo(1, 0);
        return p;
    }

    /**
     * A half tick on the positive y side.
     */
    private static Path makePathDash40() {
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, 5);
        p.lineTo(1, 5);
        p.lineTo(1, 0);
        return p;
    }

    /**
     * An arrow head with its tip at the stamp point, pointing forward; its depth of 5 matches the
     * advance, so consecutive heads touch.
     */
    private static Path makePathDash41() {
        Path p = new Path();
        p.moveTo(-5, 5);
        p.lineTo(0, 0);
        p.lineTo(-5, -5);
        p.lineTo(-1, 0);
        return p;
    }

    /**
     * An arrow head with its tip at x -5, pointing backward along the path.
     */
    private static Path makePathDash42() {
        Path p = new Path();
        p.moveTo(0, -5);
        p.lineTo(-5, 0);
        p.lineTo(0, 5);
        p.lineTo(-4, 0);
        return p;
    }

    /**
     * A zigzag outline spanning x -5 to 5 on the negative y side only; its 10-unit width matches
     * the advance of 10.
     */
    private static Path makePathDash45() {
        Path p = new Path();
        p.moveTo(-5, -5);
        p.lineTo(-4, 0);
        p.lineTo(0, 0);
        p.lineTo(0, -5);
        p.lineTo(5, -5);
        p.lineTo(0, -4);
        p.lineTo(-1, 0);
        p.lineTo(-5, -1);
        return p;
    }

    /**
     * A 5 by 5 square on the positive y side, 15 to 20 units behind the stamp point, giving one
     * square per 20-unit advance.
     */
    private static Path makePathDash46() {
        Path p = new Path();
        p.addRect(-20, 0, -15, 5, Path.Direction.CCW);
        return p;
    }

    private static Path makePathDash47() {
        Path p = new Path();
        p.addRect(-20, 0, -15, 5, Path.Direction.CCW);
        return p;
    }

    /**
     * The same square mirrored onto the negative y side.
     */
    private static Path makePathDash48() {
        Path p = new Path();
        p.addRect(-20, -5, -15, 0, Path.Direction.CCW);
        return p;
    }

    private static Path makePathDash49() {
        Path p = new Path();
        p.addRect(-20, 0, -15, 5, Path.Direction.CCW);
        return p;
    }

    /**
     * A peak on the negative y side spanning x -10 to 0; its width matches the 10-unit advance, so
     * the peaks join into a saw line.
     */
    private static Path makePathDash50() {
        Path p = new Path();
        p.moveTo(-10, 0);
        p.lineTo(-5, -5);
        p.lineTo(0, 0);
        p.lineTo(-5, -4);
        p.lineTo(-9, 0);
        return p;
    }
};
