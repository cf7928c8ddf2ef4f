/*
 * Lets a user who signed in through a third party confirm or change a nickname, prefilled from the
 * "nick" extra, with the "icon" extra shown as a round avatar. Saving trims the text and rejects
 * it locally if empty. Otherwise it sends the nickname asynchronously with the common request
 * parameters. Only a response whose rs is 1 stores the new nick, sets the nickname bit in the
 * saved profile flag and closes the screen. Any other response or a network failure shows a toast
 * and keeps the screen open for another try.
 */
package com.meldarex.wanba.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三方登录后设置昵称（extras "nick", "icon"）
 */
public class ModifyNicknameActivity extends BaseActivity {

    /**
     * Profile flag bit that marks the nickname as set (see BaseAuth).
     */
    private static final int FLAG_NICK_MODIFIED = 0x200;

    private EditText nickEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_modify_nickname;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.modify_nickname_title);
    }

    @Override
    public void uiInit() {
        nickEdit = (EditText) findViewById(R.id.modify_nickname_edit);
        String nick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(nick)) {
            nickEdit.setText(nick);
            // Moves the cursor to the end of the prefilled text; a five-character nick puts it at
            // 5, so typing appends rather than inserting at the start.
            nickEdit.setSelection(nickEdit.length());
        }
        String icon = getIntent().getStringExtra("icon");
        if (!TextUtils.isEmpty(icon)) {
            ImageUtils.loadImage4Circle(this, icon, (ImageView) findViewById(R.id.modify_nickname_icon));
        }
        findViewById(R.id.modify_nickname_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming makes input of only spaces count as empty, and the trimmed value is what is
        // sent and, being final, what the callback stores on success.
        final String nick = nickEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            remindToast("昵称不能为空");
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("nick", nick);
        Call<BaseBean> call = RegisterAndLoginWrapper.getInstance()
                .getNickNameBaseBean(CommParamsUtil.getCommParamMap(this, paramMap));
        // enqueue returns at once; one of the two callbacks below runs later, so save() itself
        // never blocks or reports the outcome.
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean bean = response.body();
                // An HTTP error leaves the body null, so it falls to the else branch together with
                // any body whose rs is not 1.
                if (bean != null && bean.getRs() == 1) {
                    UserTokenProvider.updateUserBean(ModifyNicknameActivity.this, "nick", nick);
                    // The flag is read back after the nick update and OR-ed, so existing bits
                    // survive; a flag of 0x1 becomes 0x201, and saving again leaves it unchanged.
                    int flag = UserTokenProvider.getUserBean(ModifyNicknameActivity.this).getProfile().getFlag();
                    UserTokenProvider.updateUserFlag(ModifyNicknameActivity.this, flag | FLAG_NICK_MODIFIED);
                    remindToast("昵称设置成功");
                    // The screen closes only on success; every failure path leaves it open with
                    // the text still in place.
                    finish();
                } else {
                    // Prefers the server's message and falls back to the fixed failure text when
                    // there is no body or the message is empty.
                    remindToast(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "昵称设置失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // Reached when no usable response arrived at all, as opposed to a response the
                // server rejected.
                remindToast("网络错误");
            }
        });
    }

    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_modify_nickname_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_modify_nickname_txt));
    }

    @Override
    public void onNetDataFailed(boolean isLoadMore) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNotData() {
    }
}
