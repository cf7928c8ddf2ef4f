/*
 * Lets the signed-in user edit their basic profile (avatar, sex, a short description and a
 * province/city pair) and saves it all in one request. initView fills the form from the stored
 * UserBean and wires the listeners. initCitys then loads the region list, and changedCity builds
 * the province spinner once and rebuilds the city spinner on each province change, with parentId
 * and childId holding the chosen ids. The avatar goes through a permission check, the camera or
 * gallery, a square crop into sdcardTempFile and uploadPic, whose success sets iconUrl.
 * onSaveUserInfoClick sends iconUrl, sex, the description and both ids, then stores the returned
 * UserBean and closes the screen.
 */
package com.meldarex.wanba.ui.activity.self;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.AppBaseInfoBean;
import com.meldarex.wanba.data.entity.RegionlistBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.data.entity.self.CityBean;
import com.meldarex.wanba.ui.widget.CircleImageView;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.lorbenix.comment.UploadFileBean;
import com.lorbenix.comment.upload.UploadImageAndAudio;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setting 中的基本资料
 */
public class BaseInfoActivity extends BaseActivity {

    private Spinner cityParentSpinner; //省
    private Spinner cityChildSpinner;  //市

    private ArrayList<String> mParentList; //省名数据
    private ArrayList<String> mChildList;  //市名数据

    private ArrayList<CityBean> mRegionlist;    //所有地址数据

    private ArrayAdapter<String> parent_adapter;
    private ArrayAdapter<String> child_adapter;

    private String parentCityName;  //省名
    private String childCityName;   //市名

    /**
     * Activity-result codes by how onActivityResult uses them: 4 marks the camera shot, 3 the
     * gallery pick and 2 the finished crop, which triggers the upload; 1 is not used in this
     * class.
     */
    private final int REQUEST_CODE_PICTURE = 1;
    private final int REQUEST_CODE_IMAGE = 2;
    private final int REQUEST_CODE_CROP_PIC = 3;
    private final int REQUEST_CODE_CROP_CAP = 4;

    private CircleImageView userIcon;
    private TextView userNick;
    private int parentId = -1;  //用来保存省id,在加载数据时候使用
    private int childId = -1;  //用来保存市id,在加载数据时候使用

    private ImageView mRadioButton1;
    private TextView mSexText1;

    private ImageView mRadioButton0;
    private TextView mSexText0;
    private EditText mUserDesc;

    /**
     * Holds "0" (the nv drawables) or "1" (the nan drawables), or stays empty when the profile has
     * no sex, and onSaveUserInfoClick refuses to save while it is empty.
     */
    private String sex = "";
    /**
     * Built once on the first avatar tap and reused; its click handler reads sdcardTempFile when
     * clicked, so each use picks up the newest temp file.
     */
    private AlertDialog dialog;
    /**
     * Shared target of the camera shot and of every crop, and the source that uploadPic decodes
     * and uploads; a fresh name is made on each selectUserIcon call.
     */
    private File sdcardTempFile;

    private AppBaseInfoBean mAppBaseInfoBean; //用来获取Token

    /**
     * Starts as the stored profile icon and is replaced by the uploaded path on a successful
     * upload; it is sent as "icon" on save, so a new avatar only reaches the profile once the user
     * saves.
     */
    private String iconUrl = "";

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Whatever title is passed in, the fixed text "基本资料" is handed up with the given color.
        super.onTitleChanged("基本资料", color);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_baseinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        // initView must run before initCitys: the region callback reads the spinners and the saved
        // parentId and childId that initView sets up.
        initView();
        initCitys();
    }

    //============================================= 前期工作 start =================================================================

    @Override
    public void uiInit() {

    }

    @Override
    protected void onLoadMoreData(View view) {

    }

    private void initView() {
        cityParentSpinner = (Spinner) findViewById(R.id.activity_baseinfo_city_parent);
        cityChildSpinner = (Spinner) findViewById(R.id.activity_baseinfo_city_child);


        userIcon = (CircleImageView) findViewById(R.id.activity_baseinfo_user_icon);
        userNick = (TextView)findViewById(R.id.activity_baseinfo_user_nick);
        mRadioButton1 = (ImageView)findViewById(R.id.activity_baseinfo_user_sex1);
        mSexText1 = (TextView)findViewById(R.id.activity_baseinfo_user_sex1_txt);

        mRadioButton0 = (ImageView)findViewById(R.id.activity_baseinfo_user_sex0);
        mSexText0 = (TextView)findViewById(R.id.activity_baseinfo_user_sex0_txt);
        mUserDesc = (EditText)findViewById(R.id.activity_baseinfo_user_desc);

        UserBean userBean = UserTokenProvider.getUserBean(BaseInfoActivity.this);

        iconUrl = userBean.getProfile().getIcon();

        // With an empty icon URL nothing is loaded and the view keeps its layout default.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtils.loadImageUserIcon(this, iconUrl, userIcon);
        }

        userNick.setText(userBean.getProfile().getNick());
        userNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindToast("不可修改昵称");
            }
        });

        sex = userBean.getProfile().getSex();

        // Only the matching button gets its selected drawable; the other keeps its layout default
        // until a tap sets both.
        if(!TextUtils.isEmpty(sex)){
            if(sex.equals("0")){
                mRadioButton0.setBackgroundResource(R.drawable.nv_selected2x);
            }else if(sex.equals("1")){
                mRadioButton1.setBackgroundResource(R.drawable.nan_selected2x);
            }
        }

        mUserDesc.setText(userBean.getProfile().getDesc());
        // Puts the cursor after the last character of the loaded description.
        mUserDesc.setSelection(userBean.getProfile().getDesc().length());

        // The stored province and city must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException otherwise, and that would stop onCreate here.
        parentId = Integer.parseInt(userBean.getProfile().getProvince());
        childId = Integer.parseInt(userBean.getProfile().getCity());

        // This listener reads mParentList and mRegionlist, so it relies on changedCity having
        // built them from the loaded region list before any selection happens.
        cityParentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parentCityName = mParentList.get(position);
                // childIndex is cleared so that a city index from the previous province does not
                // carry over; getChildCity sets it again only if childId is a city of the new
                // province.
                childIndex = 0;
                getCurParentId(parentCityName);
                changedCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cityChildSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen city name back into an id with getCurChildId, which is what the
                // save request sends.
                childCityName = mChildList.get(position);
                getCurChildId(childCityName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From API 23 on, storage permission is checked at run time; once it is granted,
                // onRequestPermissionsResult opens the chooser dialog, or the gallery if a temp
                // file already exists.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        selectUserIcon();
                    }
                } else {
                    selectUserIcon();
                }


            }
        });

        // The two images and the two labels share the same pair of handlers, so tapping either the
        // image or the text for a sex gives the same result.
        mRadioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButton1.setBackgroundResource(R.drawable.nan_selected2x);
                mRadioButton0.setBackgroundResource(R.drawable.nv_normal2x);
                sex = "1";
            }
        });

        mSexText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButton1.setBackgroundResource(R.drawable.nan_selected2x);
                mRadioButton0.setBackgroundResource(R.drawable.nv_normal2x);
                sex = "1";
            }
        });

        mSexText0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButton1.setBackgroundResource(R.drawable.nan_normal2x);
                mRadioButton0.setBackgroundResource(R.drawable.nv_selected2x);
                sex = "0";
            }
        });

        mRadioButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButton1.setBackgroundResource(R.drawable.nan_normal2x);
                mRadioButton0.setBackgroundResource(R.drawable.nv_selected2x);
                sex = "0";
            }
        });
    }

    //=================================== 用来上传头像 相册 相机 start ==============================================

    /**
     * 选择头像的方式
     */
    private void selectUserIcon() {

        // The folder is created at most one level deep, and mkdir's result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory() + "/wanba");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The name uses SystemClock.currentThreadTimeMillis, the CPU time of the current thread,
        // so each call yields a new file name under the wanba folder.
        sdcardTempFile = new File(dir.getPath(), "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");

        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 is the camera, and any other item is the gallery.
                            if (which == 0) {
                                // The camera path checks CAMERA, then write, then read storage,
                                // and asks for only the first one missing; every request uses
                                // CAMERA_REQUEST_CODE.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);

                                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);

                                    } else {
                                        addCapture();
                                    }
                                } else {
                                    addCapture();
                                }

                            } else {
                                // The gallery path checks write and then read storage in that
                                // order, both under WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                    } else {
                                        addImage();
                                    }
                                } else {
                                    addImage();
                                }
                            }
                        }
                    }).create();
        }
        // Guards against showing the same reused dialog twice.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 相机获取图片
     */
    private void addCapture() {
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image straight into the temp file rather than returning it in
        // the result Intent, and onActivityResult then crops that same file.
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(sdcardTempFile));
        startActivityForResult(intentCapture, REQUEST_CODE_CROP_CAP);

    }

    /**
     * 裁剪选中的图片
     *
     * @param uri
     */
    private void corpCapture(Uri uri) {
        // Uses the "com.android.camera.action.CROP" intent action, with crop, aspect and output
        // size passed as string-keyed extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop output goes to the temp file too, so for a camera shot the cropped image
        // replaces the original in place.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        intent.putExtra("crop", "true");
        // An aspect ratio of 1:1 with 180 by 180 output gives a square avatar of 180 pixels on
        // each side.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    /**
     * 相册获取图片
     */
    private void addImage() {
        // Returns the picked image's content URI in the result Intent, which onActivityResult
        // passes on to corpCapture.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_CROP_PIC);
    }

    //==================================================== 相册 相机 end ======================================

    /**
     * 请求城市列表
     */
    private void initCitys() {
        // On a null body or a failure the region list stays null and neither spinner gets an
        // adapter, so their listeners never fire.
        Call<RegionlistBean> citysCall = RegisterAndLoginWrapper.getInstance().getCityBean();
        citysCall.enqueue(new Callback<RegionlistBean>() {
            @Override
            public void onResponse(Call<RegionlistBean> call, Response<RegionlistBean> response) {


                if (response.body() == null) {
                    return;
                }
                mRegionlist = response.body().getRegionlist();
                // On the first call mParentList is still null, so changedCity builds both
                // spinners.
                changedCity();

            }

            @Override
            public void onFailure(Call<RegionlistBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取当前父区域列表
     */
    private void getParentCity() {
        // Top-level regions are those with parent id 0, kept in list order. Example: top-level A
        // (11), B (12), C (13) with parentId 12 gives the list [A, B, C] and parentIndex 1.
        mParentList = new ArrayList<>();
        for (CityBean city : mRegionlist) {
            if (city.getParentRegionId() == 0) {
                mParentList.add(city.getRegionName());
                // With no saved province (-1), the first top-level region becomes the default, so
                // parentIndex ends at 0.
                if (parentId == -1) {
                    parentId = city.getRegionId();
                }
                // When the saved id matches no top-level region, parentIndex keeps its old value,
                // 0 at first.
                if (parentId == city.getRegionId()) { //计算当前区域对应的索引
                    parentIndex = mParentList.size() - 1;
                }
            }

        }
    }

    private int parentIndex = 0;
    private int childIndex = 0;

    /**
     * 获取当前子区域
     */
    private void getChildCity() {
        // Lists the cities of the current parentId. Example: with parentId 12 and cities 1201,
        // 1202 and 1203, childId 1203 gives childIndex 2.
        mChildList = new ArrayList<>();

        for (CityBean city : mRegionlist) {
            if (city.getParentRegionId() == parentId) {
                mChildList.add(city.getRegionName());

                // When childId is not one of these cities, childIndex stays as it was, which is 0
                // after a province change.
                if (childId == city.getRegionId()) { //计算当前区域对应的索引(市名)
                    childIndex = mChildList.size() - 1;
                }

            }

        }
    }

    /**
     * 获取parentId(省Id)
     *
     * @param parentCityName
     */
    private void getCurParentId(String parentCityName) {
        // Matches by name across every region, top level or not, and takes the first hit; with no
        // match parentId stays unchanged.
        for (CityBean city : mRegionlist) {
            if (city.getRegionName().equals(parentCityName)) {
                this.parentId = city.getRegionId();
                break;
            }
        }
    }

    /**
     * 获取childId(市id)
     *
     * @param childCityName
     */
    private void getCurChildId(String childCityName) {
        // Same first-name-match rule as getCurParentId, so a city is looked up by name over the
        // whole region list.
        for (CityBean city : mRegionlist) {
            if (city.getRegionName().equals(childCityName)) {
                this.childId = city.getRegionId();
                break;
            }
        }
    }

    /**
     * 切换区域
     */
    private void changedCity() {

        // The province list and adapter are built only once; later calls, made from the province
        // listener, rebuild just the city spinner.
        if (mParentList == null) {
            getParentCity();
            //设置省份
            parent_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mParentList);
            cityParentSpinner.setAdapter(parent_adapter);
            // Once the spinner reports this selection, its listener resets childIndex, sets
            // parentId from the name and calls changedCity again, and the saved childId then
            // restores the city.
            cityParentSpinner.setSelection(parentIndex, true);

        }
        getChildCity();
        // A new adapter is made on every call because mChildList is a new list each time.
        child_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mChildList);
        cityChildSpinner.setAdapter(child_adapter);
        // The selection fires the city listener, which sets childId from the shown name; after a
        // province change with no match, childId becomes that province's first city.
        cityChildSpinner.setSelection(childIndex, true);

    }

    /**
     * 获取图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, from the camera, the picker or the crop, shows a cancel toast and
        // ends the flow.
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "操作取消", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CROP_CAP:
                corpCapture(Uri.fromFile(sdcardTempFile));
                break;
            // A finished crop, from either source, has left the square image in sdcardTempFile,
            // ready to upload.
            case REQUEST_CODE_IMAGE:
                uploadPic();
                break;
            case REQUEST_CODE_CROP_PIC:
                // The gallery returns a content URI; the crop reads from it and writes into
                // sdcardTempFile.
                Uri selectedImage = data.getData();
                corpCapture(selectedImage);
                break;
        }
    }

    private void uploadPic() {
        // Before each upload, the upload token, bucket and host are fetched fresh from the app
        // base-info call.
        final Call<AppBaseInfoBean> baseCall = RegisterAndLoginWrapper.getInstance().getAppBaseInfoBean(CommParamsUtil.getCommParamMap(this));
        baseCall.enqueue(new Callback<AppBaseInfoBean>() {
            @Override
            public void onResponse(Call<AppBaseInfoBean> call, Response<AppBaseInfoBean> response) {
                mAppBaseInfoBean = response.body();
                // Only rs == 1 with a body counts as success; a null body or any other rs shows
                // the same config-failure toast as a network failure.
                if (mAppBaseInfoBean != null && mAppBaseInfoBean.getRs() == 1) {

                    //用来显示当前头像
                    Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());

                    final UploadFileBean uploadBean = new UploadFileBean();
                    uploadBean.setFilepath(sdcardTempFile.getAbsolutePath());
                    uploadBean.setBitmap(bmp);

                    uploadBean.setProgressListener(new UploadFileBean.ProgressListener() {

                        @Override
                        public void onProgressChanged(int progress) {//进度
                        }

                        @Override
                        public void onProgressFailed() { //失败
                            Toast.makeText(BaseInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgressSuccess() {  //成功
                            Toast.makeText(BaseInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                            userIcon.setImageBitmap(uploadBean.getBitmap());
                            // Sets only the local field that the save request sends; the stored
                            // profile is not touched here.
                            iconUrl = uploadBean.getUploadpath();
                        }
                    });


                    // Assumes a successful body always carries result and appinfo; these getters
                    // are chained with no null checks.
                    String token = mAppBaseInfoBean.getResult().getAppinfo().getUptk();
                    String bucket = mAppBaseInfoBean.getResult().getAppinfo().getUpbk();
                    String host = mAppBaseInfoBean.getResult().getAppinfo().getUphost();

                    UploadImageAndAudio.getInstance(BaseInfoActivity.this.getApplicationContext()).uploadPicture(uploadBean, token, bucket, host);
                } else {
                    Toast.makeText(BaseInfoActivity.this, "获取配置信息失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<AppBaseInfoBean> call, Throwable t) {
                Toast.makeText(BaseInfoActivity.this, "获取配置信息失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 保存用户信息
     */
    public void onSaveUserInfoClick(View view) {
        final String descStr = mUserDesc.getText().toString();

        // String.length counts UTF-16 units, so up to 15 Chinese characters pass; longer text is
        // rejected before any request.
        if(descStr.length()>15){
            Toast.makeText(this, "简介最多15字", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(sex)){
            Toast.makeText(this, "还没有选择性别哦", Toast.LENGTH_SHORT).show();
        }else {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("icon", iconUrl);
            paramMap.put("description", descStr);
            paramMap.put("sex", sex);
            // The ids come from the spinner selections, or from the stored profile if nothing
            // changed. Example: province 12 and city 1203 are sent as "12" and "1203".
            paramMap.put("provinceid", String.valueOf(parentId));
            paramMap.put("cityid", String.valueOf(childId));

            Call<UserBean> saveBeanCall = RegisterAndLoginWrapper.getInstance().getBaseInfoUserBean(CommParamsUtil.getCommParamMap(this, paramMap));

            saveBeanCall.enqueue(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    UserBean bean = response.body();
                    if (bean == null) {
                        remindToast("资料保存失败");
                        return;
                    }
                    int rs = bean.getRs();
                    if (rs == 1) {
                        remindToast("修改成功");
                        // The returned UserBean replaces the stored one, so the next initView
                        // reads the saved values.
                        UserTokenProvider.putUserBean(BaseInfoActivity.this, bean);
                        BaseInfoActivity.this.finish();

                    } else if (rs == -1001) {
                        remindToast("缺少必要参数");
                    } else if (rs == -1000) {
                        remindToast("系统错误");
                    } else {
                        remindToast("资料保存失败");
                    }

                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {
                    remindToast("资料保存失败");
                }
            });
        }


    }

    /**
     * These share values 3 and 4 with the activity-result codes, but permission results and
     * activity results arrive through different callbacks, so they do not clash.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 3;
    private final int CAMERA_REQUEST_CODE = 4;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0] is read, and each request in this class asks for one permission. A
        // grant here opens the picker or camera directly, without showing the dialog again, unless
        // no temp file exists yet, in which case the dialog is shown. It
        // uses the sdcardTempFile from the last selectUserIcon call.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (sdcardTempFile == null) {
                    selectUserIcon();
                } else {
                    addImage();
                }
            } else {
                remindToast("操作失败");
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addCapture();
            } else {
                remindToast("操作失败");
            }
        }
    }


    /**
     * Closes the screen without saving; edits made here are kept only in the activity's fields.
     */
    public void onBack(View view) {
        finish();
    }


    private void remindToast(final String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showNotData() {

    }

    @Override
    public void showError(String msg) {

    }

    //在加载本界面时候，刷新下签到状态
    @Override
    protected void onRestart() {
        super.onRestart();
        Utils.signWanba();
    }

    @Override
    public void onPageStart() {
        // The same string resource labels both the start and the end, so TCAgent can pair the two
        // page events.
        TCAgent.onPageStart(this, getString(R.string.td_base_info_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_base_info_txt));
    }
}
