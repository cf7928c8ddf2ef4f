/*
 * Backs a grid of image slots for composing content, capped at 8 visible items, where a bean
 * without a bitmap renders as an "add" button and the others show a thumbnail, upload progress and
 * a delete button. New beans go in front of the current last element, so whatever is last stays
 * last, and updateImage never checks the last item. Progress callbacks on each bean trigger
 * redraws. A finished upload hands GalleryAdapterListener a "<jmwbimg:path>" tag carrying an
 * ImageSpan. Deleting or updateImage removes beans and reports counts to both listeners.
 */
package com.lorbenix.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 图片选择适配器
 */
public class GalleryAdapter extends BaseAdapter {

	/**
	 * Caches the child views of one inflated item so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		View mContainer;
		ImageView mImage;
		ImageView mDelete;
		ImageView mAddImage;
		ProgressBar mProgressBar;
		TextView mProgressTxt;
	}

	/**
	 * Ordered items behind the grid, shared with the caller when the constructor gets a non-null
	 * list; a null list is replaced by an empty one.
	 */
	private ArrayList<UploadFileBean> mList;

	private LayoutInflater mInflater;
	private GalleryAdapterListener listener;
	private GalleryAdapterLocalImageListener localImageListener;

	public interface GalleryAdapterListener {
		void onImageCountChanged(int count);

		void onImageDelete(String url);

		void updateImage(SpannableString spanStr);

		void onAddImageClick(ArrayList<String> filePaths);
	}

	public interface GalleryAdapterLocalImageListener {
		void onSelectImage(int count);
	}

	public GalleryAdapter(Context context, ArrayList<UploadFileBean> datats) {
		this.mInflater = LayoutInflater.from(context);
		if (datats == null) {
			mList = new ArrayList<UploadFileBean>();
		} else {
			mList = datats;
		}

	}

	@Override
	public int getCount() {
		// Caps the grid at 8 cells, so a list of 10 beans shows only positions 0 to 7.
		return mList.size() <= 8 ? mList.size() : 8;
	}

	@Override
	public UploadFileBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.send_content_image_item,
					null, false);
			viewHolder.mContainer = convertView;
			viewHolder.mImage = (ImageView) convertView
					.findViewById(R.id.publish_content_item_image);
			viewHolder.mDelete = (ImageView) convertView
					.findViewById(R.id.publish_content_item_delete);
			viewHolder.mAddImage = (ImageView) convertView
					.findViewById(R.id.publish_content_item_image_add);

			viewHolder.mProgressBar = (ProgressBar) convertView
					.findViewById(R.id.publish_content_item_image_progress);
			viewHolder.mProgressTxt = (TextView) convertView
					.findViewById(R.id.publish_content_item_image_progress_txt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (position > 8) {
			viewHolder.mContainer.setVisibility(View.GONE);
		} else {
			viewHolder.mContainer.setVisibility(View.VISIBLE);
		}

		final UploadFileBean bean = mList.get(position);
		// A bean with no bitmap is the add slot, so only the add button shows and its click passes
		// the current local file paths to the listener.
		if (bean.getBitmap() == null) {
			viewHolder.mAddImage.setVisibility(View.VISIBLE);
			viewHolder.mImage.setVisibility(View.GONE);
			viewHolder.mDelete.setVisibility(View.GONE);
			viewHolder.mProgressBar.setVisibility(View.GONE);
			viewHolder.mProgressTxt.setVisibility(View.GONE);
			viewHolder.mAddImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onAddImageClick(getImageFilePaths());
					}
				}
			});
		} else {
			viewHolder.mAddImage.setVisibility(View.GONE);
			viewHolder.mImage.setVisibility(View.VISIBLE);
			viewHolder.mDelete.setVisibility(View.VISIBLE);
			viewHolder.mProgressBar.setVisibility(View.VISIBLE);
			viewHolder.mProgressTxt.setVisibility(View.VISIBLE);
			viewHolder.mImage.setImageBitmap(bean.getBitmap());

			// A failed upload keeps the bar and shows the failure text. Otherwise progress 42
			// shows "42%" with the bar at 42, and 100 or more hides both.
			if (!bean.isUploadFailed()) {
				if (bean.getProgress() < 100) {
					viewHolder.mProgressTxt.setText(bean.getProgress() + "%");
					viewHolder.mProgressBar.setProgress(bean.getProgress());
				} else {
					viewHolder.mProgressBar.setVisibility(View.GONE);
					viewHolder.mProgressTxt.setVisibility(View.GONE);
				}
			} else {
				viewHolder.mProgressTxt.setText("上传失败");
			}

			// Stores the shown drawable on the bean, because onProgressSuccess copies it through
			// getConstantState to build the ImageSpan.
			bean.setDrawable(viewHolder.mImage.getDrawable());

			viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Removes by the position captured when this row was bound, then detaches the
					// bean's progress listener so later callbacks stop.
					UploadFileBean oldBean = mList.remove(position);
					if (oldBean != null) {
						oldBean.removeListener();
					}
					if (listener != null) {
						// The listener gets the number of beans that still have an upload path.
						int count = 0;
						for (UploadFileBean bean : mList) {
							if (!TextUtils.isEmpty(bean.getUploadpath())) {
								count++;
							}
						}
						listener.onImageCountChanged(count);
						// Builds the tag for the bean bound to this slot in the same format
						// onProgressSuccess inserts, so the listener can remove it from the text.
						final String imgUrl = "<jmwbimg:" + bean.getUploadpath()
								+ ">";
						listener.onImageDelete(imgUrl);
					}
					if (localImageListener != null) {
						// The local listener counts by file path instead, so a selected but not
						// yet uploaded image still counts.
						int count = 0;
						for (UploadFileBean bean : mList) {
							if (!TextUtils.isEmpty(bean.getFilepath())) {
								count++;
							}
						}
						localImageListener.onSelectImage(count);
					}

					notifyDataSetChanged();

				}
			});
		}

		return convertView;
	}

	/**
	 * 移除文本中已不再引用的已上传图片
	 * 
	 * @param text
	 */
	public void updateImage(String text) {
		int index = -1;
		// Finds the first uploaded bean, excluding the last item, whose tag is gone from the text.
		// With [A(p1), B(p2), add] and text holding only "<jmwbimg:p1>", B is removed. Each call
		// removes at most one bean.
		for (int i = 0; i < mList.size() - 1; i++) {
			if (!TextUtils.isEmpty(mList.get(i).getUploadpath())) {
				if (!text.contains("<jmwbimg:" + mList.get(i).getUploadpath()
						+ ">")) {
					index = i;
					break;
				}
			}
		}
		if (index >= 0) {
			mList.remove(index);
			if (localImageListener != null) {
				// Both callbacks get this file-path count, and onImageCountChanged is reached only
				// when localImageListener is set.
				int count = 0;
				for (UploadFileBean bean : mList) {
					if (!TextUtils.isEmpty(bean.getFilepath())) {
						count++;
					}
				}
				localImageListener.onSelectImage(count);
				if (listener != null) {
					listener.onImageCountChanged(count);
				}
			}
			notifyDataSetChanged();

		}
	}

	/**
	 * 返回所有本地图片路径
	 */
	public ArrayList<String> getImageFilePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		// Beans with an empty file path, such as the add slot, are skipped.
		for (UploadFileBean bean : mList) {
			if (!TextUtils.isEmpty(bean.getFilepath())) {
				paths.add(bean.getFilepath());
			}
		}
		return paths;
	}

	/**
	 * 是否已包含该本地图片路径
	 */
	public boolean hasImageItem(String path) {
		for (UploadFileBean bean : mList) {
			if (!TextUtils.isEmpty(bean.getFilepath())) {
				// Matches with equals on the exact path string and ignores beans with an empty
				// file path.
				if (path.equals(bean.getFilepath())) {
					return true;
				}
			}
		}
		return false;
	}

	public void addUploadFileBean(final UploadFileBean bean) {
		// Inserts in front of the last element. With 3 items the index is 2 and the old last item
		// moves to 3, and an empty list inserts at 0.
		int index = 0;
		if (mList.size() > 0) {
			index = mList.size() - 1;
		}
		bean.setProgressListener(new UploadFileBean.ProgressListener() {

			@Override
			public void onProgressSuccess() {
				// Counts uploaded beans across the whole list, since this upload has now set its
				// own upload path.
				int count = 0;
				for (UploadFileBean bean : mList) {
					if (!TextUtils.isEmpty(bean.getUploadpath())) {
						count++;
					}
				}
				if (listener != null) {
					listener.onImageCountChanged(count);
				}

				if (listener != null
						&& !TextUtils.isEmpty(bean.getUploadpath())) {
					try {
						String imgUrl = "<jmwbimg:" + bean.getUploadpath()
								+ ">";
						SpannableString msp = new SpannableString(imgUrl);
						// Copies the stored drawable so the span gets its own instance, then sizes
						// it to the screen minus 100 in each dimension. The span covers the whole
						// tag string.
						Drawable drawable = bean.getDrawable().getConstantState()
								.newDrawable();
						drawable.setBounds(0, 0,
								ViewUtils.getScreenWidth() - 100,
								ViewUtils.getScreenHeight() - 100);
						msp.setSpan(new ImageSpan(drawable), 0,
								imgUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						listener.updateImage(msp);
					} catch (OutOfMemoryError e) {
						Toast.makeText(mInflater.getContext(), "运行内存不够，请重新选择",
								Toast.LENGTH_SHORT).show();
						mList.remove(bean);
						bean.removeListener();
						notifyDataSetChanged();
					}
				}
				
			
			}

			@Override
			public void onProgressFailed() {
				// Failure and progress only redraw, and getView reads the new state from the bean.
				notifyDataSetChanged();
			}

			@Override
			public void onProgressChanged(int progress) {
				notifyDataSetChanged();
			}

		});
		// The progress listener is attached before insertion, so callbacks from this point find
		// the bean in the list.
		mList.add(index, bean);
		if (localImageListener != null) {
			int count = 0;
			for (UploadFileBean lbean : mList) {
				if (!TextUtils.isEmpty(lbean.getFilepath())) {
					count++;
				}
			}
			localImageListener.onSelectImage(count);
		}
		notifyDataSetChanged();
	}

	public void setGalleryAdapterListener(GalleryAdapterListener listener) {
		this.listener = listener;
	}

	public void setGalleryAdapterLocalImageListener(
			GalleryAdapterLocalImageListener localImageListener) {
		this.localImageListener = localImageListener;
	}

}
