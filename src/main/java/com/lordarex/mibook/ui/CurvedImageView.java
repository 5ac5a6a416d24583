/*
 * An image view that draws its bitmap clipped to a shape with a convex curved bottom edge.
 * onSizeChanged rebuilds one path from a rectangle plus a quadratic curve below it, and onDraw
 * fills that path with a shader over the bitmap that setImageResource decoded. The path draws
 * nothing until a resource is set through setImageResource.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lordarex.libmars.common.ThemeManager;

public class CurvedImageView extends AppCompatImageView {

    private Paint paint;
    private PointF startPoint, endPoint, controlPoint;
    private int viewWidth, viewHeight;
    private Bitmap bitmap;
    /**
     * Read only when the path is built in onSizeChanged, so setArcHeight takes effect at the next
     * size change.
     */
    private int arcHeight = ThemeManager.dpToPx(12.0F);
    private Path path;

    public void setArcHeight(int height) {
        arcHeight = height;
    }

    public CurvedImageView(Context context) {
        super(context);
        initDrawing();
    }

    public CurvedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public CurvedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing(){
        paint = new Paint();
        paint.setAntiAlias(true);
        startPoint = new PointF(0,0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0,0);
        path = new Path();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // The bitmap is kept here rather than passed to the superclass, so onDraw paints it
        // itself.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap != null){
            // An identity matrix places the bitmap at its own pixel size from the top-left; CLAMP
            // repeats edge pixels over any area the bitmap does not cover.
            Matrix matrix = new Matrix();
            BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bs.setLocalMatrix(matrix);
            paint.setShader(bs);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        path.reset();
        path.moveTo(0,0);
        // The rectangle stops arcHeight above the bottom; the curve fills the strip below it.
        path.addRect(0, 0, viewWidth, viewHeight - arcHeight, Path.Direction.CCW);

        startPoint.x = 0;
        startPoint.y = viewHeight - arcHeight;

        endPoint.x = viewWidth;
        endPoint.y = viewHeight - arcHeight;

        controlPoint.x = viewWidth / 2;
        // With the control point arcHeight below the view, the curve's middle lands at y =
        // viewHeight, e.g. height 200 and arc 24 give ends at 176, control at 224, and midpoint
        // 0.25·176 + 0.5·224 + 0.25·176 = 200.
        controlPoint.y = viewHeight + arcHeight;
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x,endPoint.y);

        invalidate();
    }
}
