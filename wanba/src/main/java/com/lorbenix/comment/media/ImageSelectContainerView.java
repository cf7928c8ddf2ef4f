/*
 * Shows picked images as one horizontal row inside a scroll view. The row is rebuilt from a
 * GalleryAdapter each time the adapter reports a change. The constructor seeds the adapter with
 * one empty UploadFileBean. Each added image is decoded to a thumbnail, wrapped in a new bean,
 * added to the adapter, and then passed to UploadImageAndAudio, which uploads it.
 */
package com.lorbenix.comment.media;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lorbenix.comment.GalleryAdapter;
import com.lorbenix.comment.UploadFileBean;
import com.lorbenix.comment.upload.UploadImageAndAudio;

/**
 * 发布内容里选择的图片：横向一排，由GalleryAdapter生成，最后一格是“添加”按钮。
 * 新加的图片立即开始上传，上传进度和结果显示在各自的格子里。
 */
public class ImageSelectContainerView extends HorizontalScrollView {

    /** 缩略图的最长边（像素），按2的幂缩小解码 */
    private static final int THUMB_SIZE = 300;

    private final LinearLayout row;
    private final GalleryAdapter adapter;

    public ImageSelectContainerView(Context context) {
        this(context, null);
    }

    public ImageSelectContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSelectContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new LinearLayout(context);
        addView(row);
        // 没有bitmap的一项显示为“添加”按钮，始终在最后
        adapter = new GalleryAdapter(context, null);
        adapter.addUploadFileBean(new UploadFileBean());
        // The observer is registered after the seed bean is added, so the explicit fillRow below
        // is what draws that first cell.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillRow();
            }
        });
        fillRow();
    }

    private void fillRow() {
        // Every cell is rebuilt with a null convertView and nothing is recycled, so each adapter
        // change recreates all cells.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    public void setImageSelectClickListener(GalleryAdapter.GalleryAdapterListener listener) {
        adapter.setGalleryAdapterListener(listener);
    }

    /**
     * 加入一张本地图片并开始上传；已在列表中的图片和无法解码的文件被忽略
     */
    public void addUploadImageUri(String path, String token, String bucket, String host) {
        // Null paths and paths the adapter already holds are skipped, so picking the same image
        // twice starts only one upload.
        if (path == null || adapter.hasImageItem(path)) {
            return;
        }
        Bitmap bitmap = decodeThumbnail(path);
        // If the file cannot be decoded, no bean is created and no upload starts.
        if (bitmap == null) {
            return;
        }
        UploadFileBean bean = new UploadFileBean();
        bean.setFilepath(path);
        bean.setBitmap(bitmap);
        adapter.addUploadFileBean(bean);
        // The bean is already in the adapter before the uploader receives it.
        UploadImageAndAudio.getInstance(getContext()).uploadPicture(bean, token, bucket, host);
    }

    /**
     * 正文改动后调用：正文里已不再出现的已上传图片从列表中移除
     */
    public void updateImageList(String text) {
        adapter.updateImage(text);
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved longest side still reaches 300. For a 4000×3000
        // image it goes 2, 4, 8 and stops, since 4000/16 = 250, giving a 500×375 bitmap. If the
        // bounds decode fails, outWidth is -1, so the sample stays 1 and the second decode returns
        // null.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
