/*
 * Binds news rows to ListView items using five layout templates, chosen by each row's type, and
 * loads pictures through the app-wide image loader. getView picks or reuses a ViewHolder for the
 * row's type and fills it from the row's contents. Types 1, 2, 4, 5 and unknown types read only
 * the first Content, while type 3 fills up to four picture slots. Each getCount call starts a
 * ReadStatusTask with this adapter, and checkRead looks up row archive ids in the topics list to
 * choose the title colour of model-1 rows. The image listeners receive the adapter together with
 * the holder or layout they fill, and calculate scales a bitmap's height to half the screen width.
 */
package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.db.topicreadstatus.Topic;
import com.meldarex.gamenews.model.tagdata.Content;
import com.meldarex.gamenews.model.tagdata.Row;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * The rows shown. A list passed in is kept by reference, so later changes to it by the caller
     * or by setGuideRecomItems act on the same object.
     */
    List<Row> newsList;
    /**
     * Recomputed by calculate on every call as half the current display width, in pixels.
     */
    int halfWidth;
    /**
     * Read-status records searched by checkRead; while this is null every row counts as unread.
     */
    List<Topic> topics;
    LayoutInflater inflater = null;
    Activity activity;

    /**
     * Shows default_icon while loading and for empty or failed images; used for model-1 pictures
     * and model-2 icons.
     */
    DisplayImageOptions options1;
    /**
     * Same settings as options1 but with default_pic placeholders; used for the large pictures of
     * types 2, 4 and 5.
     */
    DisplayImageOptions options2;

    /**
     * Handed to the loader by setModel3Pic for every type-3 picture slot.
     */
    DisplayImageOptions options3;
    /**
     * When true, every model-1 title uses the read colour whatever checkRead returns.
     */
    boolean forceRead;

    /**
     * The inflater is built from the activity here, while ViewHolder inflates from the parent's
     * context.
     */
    public NewsAdapter(Activity activity, List<Row> objects, boolean forceRead) {
        this.activity = activity;
        this.newsList = objects;
        inflater = LayoutInflater.from(this.activity);
        initOptions();
        this.forceRead = forceRead;
    }

    /**
     * Same as passing forceRead false, so titles are coloured by read status alone.
     */
    public NewsAdapter(Activity activity, List<Row> objects) {
        this(activity, objects, false);
    }

    public List<Row> getNewsList() {
        return newsList;
    }

    /**
     * Replaces the list reference without copying it, then asks the list view to redraw.
     */
    public void setData(List<Row> newList) {

        this.newsList = newList;
        notifyDataSetChanged();
    }

    private void initOptions() {
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon)
                        // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_icon)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_icon)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)
                        // 设置图片在下载前是否重置，复位
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                        // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型//
                .displayer(new FadeInBitmapDisplayer(300)).build();


        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                        // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_pic)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_pic)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)
                        // 设置图片在下载前是否重置，复位
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                        // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型//
                .displayer(new FadeInBitmapDisplayer(300)).build();


    }

    /**
     * With isless true the new rows are appended to the current list. Otherwise the current list
     * object is emptied in place and then replaced by guideRecomItems, so a caller still holding
     * the old list sees it become empty. The view is redrawn in both cases.
     */
    public void setGuideRecomItems(List<Row> guideRecomItems, boolean isless) {

        if (isless) {
            this.newsList.addAll(guideRecomItems);
        } else {
            this.newsList.clear();
            this.newsList = guideRecomItems;
        }

        notifyDataSetChanged();
    }

    /**
     * Starts a new ReadStatusTask bound to this adapter each time it is called.
     */
    private void getIsRead() {
        new ReadStatusTask(this).execute("");
    }


    /**
     * Searches topics in order for an entry whose id equals archiveid and stops at the first
     * match. For example, with three topics and a match at index 1 it makes two comparisons.
     * archiveid must not be null, because equals is called on it.
     */
    private boolean checkRead(String archiveid) {

        boolean flag = false;

        if (topics != null) {

            for (int i = 0; i < topics.size(); i++) {

                if (archiveid.equals(topics.get(i).getId())) {
                    flag = true;
                    break;
                }

            }

        }

        return flag;
    }


    /**
     * Every size request also calls getIsRead, so a read-status task starts whenever the list view
     * asks for the count; a null list counts as zero rows.
     */
    @Override
    public int getCount() {
        getIsRead();
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * Returns null only for a null or empty list; an index outside a non-empty list throws
     * IndexOutOfBoundsException from List.get.
     */
    @Override
    public Row getItem(int position) {
        if (newsList != null && newsList.size() != 0) {
            return newsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView keeps a separate recycle pool for each view type, so every value returned by
     * getItemViewType must lie in 0 to 9.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Using the row's own type means getView only receives a convertView built from the same
     * template.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }


    /**
     * Holds one inflated template and the views it may contain. The ids of all five templates are
     * looked up whatever layout was inflated, so fields belonging to other templates are null, and
     * only those matching the row type are used.
     */
    class ViewHolder {
        public View rootView;
        public RelativeLayout model3Layout1;
        public RelativeLayout model3Layout2;
        public RelativeLayout model3Layout3;
        public RelativeLayout model3Layout4;

        public ImageView model1Image, model5Pic;
        public TextView model1Title;
        public TextView model1Desc;
        public TextView model1Agreement;

        public TextView model2Title;
        public ImageView model2Pic;
        public ImageView model2Icon;
        public TextView model2Agreement;

        public ImageView model3Image1, model4Pic;
        public ImageView model3Image2;
        public ImageView model3Image3;
        public ImageView model3Image4;

        public TextView model3Title1;
        public TextView model3Title2;
        public TextView model3Title3;
        public TextView model3Title4;
        public TextView model5Title;

        View findView(int resId) {
            return rootView.findViewById(resId);
        }

        /**
         * type is a layout resource id, not a row type. Inflating with a null root means layout
         * parameters on the template's root element are not applied from a parent.
         */
        public ViewHolder(Context context, int type) {
            this.rootView = LayoutInflater.from(context).inflate(type, null);
            model1Image = (ImageView) findView(R.id.topic_model_1_iv);
            model1Title = (TextView) findView(R.id.topic_model_1_title);
            model1Desc = (TextView) findView(R.id.topic_model_1_desc);
            model1Agreement = (TextView) findView(R.id.topic_model_1_agreement);

            model2Title = (TextView) findView(R.id.topic_model_2_title);
            model2Pic = (ImageView) findView(R.id.topic_model_2_pic);
            model2Icon = (ImageView) findView(R.id.topic_model_2_icon);
            model2Agreement = (TextView) findView(R.id.topic_model_2_agreement);


            model3Layout1 = (RelativeLayout) findView(R.id.topic_model_3_rl_1);
            model3Layout2 = (RelativeLayout) findView(R.id.topic_model_3_rl_2);
            model3Layout3 = (RelativeLayout) findView(R.id.topic_model_3_rl_3);
            model3Layout4 = (RelativeLayout) findView(R.id.topic_model_3_rl_4);

            model3Title1 = (TextView) findView(R.id.topic_model_3_tv_1);
            model3Title2 = (TextView) findView(R.id.topic_model_3_tv_2);
            model3Title3 = (TextView) findView(R.id.topic_model_3_tv_3);
            model3Title4 = (TextView) findView(R.id.topic_model_3_tv_4);
            model5Title = (TextView)findView(R.id.model_5_title);

            model3Image1 = (ImageView) findView(R.id.topic_model_3_iv_1);
            model3Image2 = (ImageView) findView(R.id.topic_model_3_iv_2);
            model3Image3 = (ImageView) findView(R.id.topic_model_3_iv_3);
            model3Image4 = (ImageView) findView(R.id.topic_model_3_iv_4);
            model4Pic = (ImageView) findView(R.id.model_4_pic);
            model5Pic = (ImageView)findView(R.id.model_5_pic);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read straight from the row, the same value getItemViewType reports, so a recycled
        // convertView always carries a ViewHolder for this template.
        final int type = newsList.get(position).getType();
        ViewHolder holder;
        if (convertView == null) {
            // Types 2 to 5 have their own templates; 1 and every other value fall back to model 1,
            // matching the default branch of the binding switch below.
            switch (type) {
                case 1:
                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_1);
                    break;

                case 2:

                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_2);
                    break;

                case 3:

                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_3);
                    break;

                case 4:
                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_4);
                    break;
                case 5:
                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_5);
                    break;
                default:
                    holder = new ViewHolder(parent.getContext(), R.layout.topic_content_model_1);
            }

            // The holder is stored on its root view so it can be recovered when the ListView
            // passes that view back as convertView.
            holder.rootView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Content content;
        switch (type) {
            // type 1 and any unknown type use the first template
            default:

                // Only the row's first Content is shown; a row with no contents throws here.
                content = newsList.get(position).getContents().get(0);
                holder.model1Title.setText(content.getTitle());

                boolean flag = checkRead(newsList.get(position).getArchiveid());

                // A title takes the read colour if its archive id is found in topics or the
                // adapter was built with forceRead. Both branches set a colour because recycled
                // holders keep the colour of the row they showed before.
                if (flag || forceRead) {

                    holder.model1Title.setTextColor(activity.getResources().getColor(R.color.hot_model_title_text_read));
                } else {
                    holder.model1Title.setTextColor(activity.getResources().getColor(R.color.hot_model_title_text_color));

                }
                // Descriptions longer than 25 characters are cut to 25 and followed by "...": a
                // 40-character text becomes 28 characters in all. Texts of 25 or fewer are shown
                // unchanged.
                if (content.getDesc().length() > 25) {

                    String temp = content.getDesc().substring(0, 25);
                    holder.model1Desc.setText(temp + "...");
                } else {
                    holder.model1Desc.setText(content.getDesc());
                }

                String readnum = content.getReadnum();

                // The read count is hidden when it is null, empty or "0", and otherwise shown
                // after a leading space. Visibility is set in both branches because the holder may
                // be recycled.
                if (readnum != null && !"".equals(readnum) && !"0".equals(readnum)) {
                    ViewUtils.setGone(holder.model1Agreement, false);
                    holder.model1Agreement.setText(" " + readnum);
                } else {

                    ViewUtils.setGone(holder.model1Agreement, true);
                }

                // Unlike the other types, this picture is fetched with loadImage instead of being
                // bound to a view; Model1ImageListener is given the adapter and the holder.
                App.imageLoader.loadImage(content.getPicurl(), options1, new Model1ImageListener(
                        this, holder));
                break;

            case 2:

                content = newsList.get(position).getContents().get(0);

                // The icon uses options1, so it shows default_icon while loading; the large
                // picture below uses options2.
                App.imageLoader.displayImage(content.getIconurl(), holder.model2Icon, options1);

                holder.model2Title.setText(content.getTitle());

                String readnum2 = content.getReadnum();
                if (readnum2 != null && !"".equals(readnum2) && !"0".equals(readnum2)) {
                    ViewUtils.setGone(holder.model2Agreement, false);
                    holder.model2Agreement.setText(" " + content.getReadnum());
                } else {
                    ViewUtils.setGone(holder.model2Agreement, true);
                }

                App.imageLoader.displayImage(content.getPicurl(), holder.model2Pic, options2, new Model2ImageListener(this, holder));
                break;
            case 3:

                // Contents map to the four slots in order; entries after the fourth match no case
                // and are skipped.
                int count = newsList.get(position).getContents().size();
                for (int i = 0; i < count; i++) {

                    switch (i) {
                        case 0:
                            setModel3Pic(position, i, holder.model3Image1, holder.model3Layout1);
                            holder.model3Title1.setText(newsList.get(position).getContents().get(i).getTitle());
                            // Each slot gets a listener that holds the adapter and the row
                            // position; the listener class used decides which slot index it refers
                            // to.
                            holder.model3Image1.setOnClickListener(new Model3FirstClickListener(this, position));
                            break;

                        case 1:
                            setModel3Pic(position, i, holder.model3Image2, holder.model3Layout2);
                            holder.model3Title2.setText(newsList.get(position).getContents().get(i).getTitle());
                            holder.model3Image2.setOnClickListener(new Model3SecondClickListener(this, position));

                            break;

                        case 2:
                            setModel3Pic(position, i, holder.model3Image3, holder.model3Layout3);
                            holder.model3Title3.setText(newsList.get(position).getContents().get(i).getTitle());
                            holder.model3Image3.setOnClickListener(new Model3ThirdClickListener(this, position));
                            break;

                        case 3:
                            setModel3Pic(position, i, holder.model3Image4, holder.model3Layout4);
                            holder.model3Title4.setText(newsList.get(position).getContents().get(i).getTitle());
                            holder.model3Image4.setOnClickListener(new Model3FourthClickListener(this, position));
                            break;
                    }

                }
                break;

            case 4:

                content = newsList.get(position).getContents().get(0);
                // Type 4 shows only a picture, with no title or read count.
                App.imageLoader.displayImage(content.getPicurl(), holder.model4Pic, options2, new Model4ImageListener(this, holder));
                break;
            case 5:
                content = newsList.get(position).getContents().get(0);
                App.imageLoader.displayImage(content.getPicurl(), holder.model5Pic, options2, new Model5ImageListener(this, holder));
                holder.model5Title.setText(content.getTitle());
                break;

        }


        return holder.rootView;

    }


    /**
     * Parses str as milliseconds since the epoch and formats it as two-digit month and day joined
     * by a dash, in the default time zone. A non-numeric str throws NumberFormatException.
     */
    private String strToDateLong(String str) {
        Date date = new Date(Long.parseLong(str));
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(gc.getTime());
    }


    /**
     * 设置为三联模板图片
     */
    private void setModel3Pic(int position, int index, ImageView imageview, RelativeLayout relativeLayout2) {

        // Takes the content at index within the row at position. Its picture goes into imageview,
        // and the listener receives the enclosing slot layout, not the image view.
        Content content = newsList.get(position).getContents().get(index);

        App.imageLoader.displayImage(content.getPicurl(), imageview, options3,
                new Model3ImageListener(this, relativeLayout2));

    }

    /**
     * Returns the bitmap's height scaled so that its width fits half the screen, keeping the
     * aspect ratio in integer arithmetic. On a 1080-pixel-wide display halfWidth is 540, and a 300
     * by 200 bitmap gives 540 * 200 / 300 = 360. Multiplying before dividing rounds only once. A
     * bitmap of zero width throws ArithmeticException.
     */
    final int calculate(Bitmap bm) {

        halfWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        int bmWidth = bm.getWidth();
        return halfWidth * bm.getHeight() / bmWidth;
    }

}
