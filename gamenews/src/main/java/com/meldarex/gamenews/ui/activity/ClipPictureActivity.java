/*
 * Lets the user move and pinch-zoom a picture under a crop frame, then cuts out the framed part.
 * onCreate picks the source from the intent: type 0 takes a content Uri from the data, type 1 a
 * File extra. After layout, startLoading starts a LoadTask, and loadBitmap decodes either source.
 * onTouch edits matrix and applies it to the ImageView on every event. The top bar item with id 2
 * crops a capture of the whole window to the clip frame and hands the result to a SaveTask;
 * getStorageDir, createTimeStamp and byte2FileUri supply a folder, a time string and a
 * byte-to-file writer.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.meldarex.android.common.utils.FileUtils;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 裁剪图片逻辑
 * <p/>
 * 可以自由移动和缩放图片,并在图片上覆盖一个裁剪框供使用者调整切割位置,确定后点击按钮进行裁剪
 * <p/>
 * 图片来源有两种:拍照产生的图片文件,或者相册中图片的Uri
 * 裁剪时截取窗口中裁剪框所在区域的像素
 */
public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener {

    ImageView srcImageView;

    ClipView clipView;

    /**
     * The loaded picture, recycled on id 1 and after cropping.
     */
    Bitmap bitmap;

    /**
     * onCreate sets at most one of these two; with a type other than 0 or 1 both stay null and
     * loadBitmap returns null.
     */
    private Uri imageUri = null;
    private File imageFile = null;
    /**
     * Current image transform; savedMatrix is a snapshot from the start of the gesture, and every
     * move rebuilds from it so deltas do not pile up.
     */
    Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * MODE_DRAG after the first finger goes down, MODE_ZOOM after a second finger lands more than
     * 10 px from the first, MODE_NONE once any finger lifts.
     */
    private int mode = MODE_NONE;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    /**
     * Finger spacing when zoom began; the zoom scale is the current spacing divided by this.
     */
    private float oldDist = 1f;

    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        getTopBar().hide();

        srcImageView = (ImageView) findViewById(R.id.src_pic);
        srcImageView.setOnTouchListener(this);
        intent = getIntent();
        int type = intent.getIntExtra("type", -1);
        if (type == 0) {
            imageUri = intent.getData();
            LogUtils.e("bob", "uri:" + imageUri.toString());
        } else if (type == 1) {
            imageFile = (File) intent.getSerializableExtra("imageFile");
            LogUtils.e("bob", "file:" + imageFile.getPath());
        }

        // startLoading waits until the ImageView has been laid out.
        srcImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startLoading();
            }
        });

        getTopBar().show();
        getTopBar().showBack(true);
        getTopBar().showAction(true);
        getTopBar().setActionImageResource(R.drawable.bitmap_select_sure);
        getTopBar().setBackImageResource(R.drawable.bitmap_select_cancel);

    }


    @Override
    public boolean onTopBarItemSelected(int id) {
        // Id 1 frees the bitmap and closes; id 2 crops and saves; other ids are reported as not
        // handled.
        boolean result = false;
        switch (id) {
            case 1:
                if (bitmap != null) bitmap.recycle();
                finish();
                result = true;
                break;
            case 2:
                Bitmap cropBitmap = cropBitmap();
                LogUtils.e("bob","get crop bitmap :"+String.valueOf(cropBitmap == null ));
                saveBitmap(cropBitmap);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    final void startLoading() {
        new LoadTask(this).request();
    }

    private void saveBitmap(Bitmap cropBitmap) {
        new SaveTask(this,cropBitmap).request();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

    }

    @Override
    public void onEvent(MsgEvent event) {

    }


    final Bitmap loadBitmap(){
        try {
            Bitmap bitmap = null;
            if (imageUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                LogUtils.e("bob","get bimap by uri:"+String.valueOf(bitmap == null ));
            } else if (imageFile != null) {
                bitmap = decodeSampledBitmap(imageFile);
                LogUtils.e("bob","get bimap by file:"+String.valueOf(bitmap == null ));
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap decodeSampledBitmap(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        options.inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Sample size is the longer side divided by 640, rounded up: a 1920 x 1080 file gives 1.69
        // for height against 3.0 for width, so inSampleSize is 3; a 500 x 300 file keeps 1.
        if ((float) height / 640 < (float) width / 640) {
            options.inSampleSize = (int) Math.ceil((float) width / 640);
        } else {
            options.inSampleSize = (int) Math.ceil((float) height / 640);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFile.getPath(), options);
    }


    void addClipView(int paddingTop) {
        LogUtils.e("bob", "bitmap == null :" + String.valueOf(bitmap == null));
        // The ClipView is added full-screen over the existing content, so it draws above the
        // image; its draw-complete listener removes itself on the first callback.
        clipView = new ClipView(this);
        clipView.setCustomTopBarHeight(paddingTop);
        clipView.setClipRatio(1.0);
        clipView.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
            @Override
            public void onDrawCompelte() {
                clipView.removeOnDrawCompleteListener();
            }
        });
        this.addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast holds because this listener is set only on srcImageView.
        ImageView view = (ImageView) v;

        // Masking drops the pointer index bits so second-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pinches that start with the fingers 10 px or less apart are ignored, which also
                // keeps the later division by oldDist away from tiny values.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);

                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture; the remaining finger moves nothing until a
            // fresh ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {

                    matrix.set(savedMatrix);
                    // The offset is measured from the ACTION_DOWN point: down at (100,100) and a
                    // move to (130,90) shift the image by (30,-10) from where it began.
                    matrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {

                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Scale is relative to the gesture start: fingers 100 px apart then and
                        // 150 px now give 1.5, applied about the starting midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        view.setImageMatrix(matrix);

        // Returning true consumes ACTION_DOWN, which is needed to keep getting the move and up
        // events.
        return true;
    }

    /**
     * @param event
     * @return 触屏两点之间的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is only called for events with at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 把触屏两点的中点写入point
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * If storage is not mounted it shows a toast and still returns the app-specific DCIM
     * directory, or the internal files directory when that is unavailable.
     */
    final File getStorageDir(){
        String state = Environment.getExternalStorageState();
        if(!state.equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(this,"\u8bf7\u63d2SD\u5361!",1).show();
        }
        // getExternalFilesDir returns null when shared storage is unavailable.
        File file = this.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if(file == null){
            file = this.getFilesDir();
        }
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    final String createTimeStamp(){
        // Yields 14 digits of local time, from year down to seconds.
        DateFormat timeFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        String temp=timeFormat.format(calendar.getTime());
        String timeStamp = null;
        try {
            // Decoding leaves a digit string unchanged; if the encoding is rejected, null is
            // returned.
            timeStamp=URLDecoder.decode(temp,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    private Bitmap cropBitmap() {
        /**
         * 获取截屏
         */
        View view = this.getWindow().getDecorView();
        // The capture is the whole decor view, so it holds both the transformed image and the
        // ClipView frame drawn above it.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

//获取状态栏高度

        Rect frame = new Rect();

        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // frame.top is added to the clip top margin to reach decor view coordinates: a margin of
        // 200 with a 75 px status bar cuts from y = 275.
        int statusBarHeights = frame.top;

        // Bitmap.createBitmap throws IllegalArgumentException if the clip rectangle reaches past
        // the captured bitmap.
        Bitmap cropBitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getClipLeftMargin(), clipView.getClipTopMargin()
                + statusBarHeights, clipView.getClipWidth(), clipView.getClipHeight());

        view.destroyDrawingCache();
        // After this the loaded picture cannot be drawn or cropped again.
        bitmap.recycle();
        return cropBitmap;
    }

    /**
     * Sets imageUri as a side effect. On a write failure it returns null.
     */
    public Uri byte2FileUri(byte[] data, File imageDir, String imageName) {
        BufferedOutputStream out = null;
        FileOutputStream os = null;
        try {
            File imageFile = new File(imageDir, imageName);
            // A file of the same name in imageDir is truncated and overwritten.
            os = new FileOutputStream(imageFile);
            out = new BufferedOutputStream(os);
            out.write(data);
            imageUri = Uri.fromFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally  {
            // out is closed before os, so its buffered bytes are handed on before the file stream
            // is closed; this runs on the success path and on the null-return path.
            FileUtils.closeOutput(out);
            FileUtils.closeOutput(os);
        }
        return imageUri;
    }
}
