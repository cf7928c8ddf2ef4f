/*
 * Connects the nineteen views of a question-and-answer row to a ViewHolderAskAnswer. The
 * constructor resolves each id under the source view, casts it to the declared widget class and
 * stores it in the holder's public field. unbind sets every one of those fields back to null and
 * then drops the target. The holder's own constructor hides bottom and competionAnswer right after
 * binding, so those two fields must already be filled by then.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.wanba.R;
import com.meldarex.wanba.ui.widget.CircleImageView;

public class TipTopAdapter$ViewHolderAskAnswer_ViewBinding<T extends TipTopAdapter.ViewHolderAskAnswer> implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread. Every lookup is required: an id that is absent under source, or a view
   * of another class, throws IllegalStateException naming the field. The holder is only ever built
   * from item_ask_answer_layout, so that layout must carry all nineteen ids.
   */
  @UiThread
  public TipTopAdapter$ViewHolderAskAnswer_ViewBinding(T target, View source) {
    this.target = target;

    // title, answer and bottom are RelativeLayouts, while option and its four option cells are
    // LinearLayouts. Changing a view's class in the layout needs the matching class here and in
    // the holder's field.
    target.title = Utils.findRequiredViewAsType(source, R.id.ask_answer_title, "field 'title'", RelativeLayout.class);
    target.titleSource = Utils.findRequiredViewAsType(source, R.id.ask_answer_title_source, "field 'titleSource'", TextView.class);
    target.titleDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_title_desc, "field 'titleDesc'", TextView.class);
    target.ask = Utils.findRequiredViewAsType(source, R.id.ask_answer_ask, "field 'ask'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer, "field 'answer'", RelativeLayout.class);
    // answerIcon is cast to the app's CircleImageView. The adapter later passes it to
    // ImageUtils.loadImage4Circle.
    target.answerIcon = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_icon, "field 'answerIcon'", CircleImageView.class);
    target.answerUer = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_user, "field 'answerUer'", TextView.class);
    target.answerAskTA = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_askta, "field 'answerAskTA'", TextView.class);
    target.answerTxt = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_txt, "field 'answerTxt'", TextView.class);
    target.answerAudio = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_audio, "field 'answerAudio'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ask_answer_bottom, "field 'bottom'", RelativeLayout.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.ask_answer_option, "field 'option'", LinearLayout.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_follow, "field 'follow'", LinearLayout.class);
    target.competionAnswer = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_competion_answer, "field 'competionAnswer'", LinearLayout.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_agree, "field 'agree'", LinearLayout.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_recommend, "field 'recommend'", LinearLayout.class);
    target.followDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_follow_desc, "field 'followDesc'", TextView.class);
    target.agreeDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_agree_desc, "field 'agreeDesc'", TextView.class);
    target.recommendDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_recommend_desc, "field 'recommendDesc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.titleSource = null;
    target.titleDesc = null;
    target.ask = null;
    target.answer = null;
    target.answerIcon = null;
    target.answerUer = null;
    target.answerAskTA = null;
    target.answerTxt = null;
    target.answerAudio = null;
    target.bottom = null;
    target.option = null;
    target.follow = null;
    target.competionAnswer = null;
    target.agree = null;
    target.recommend = null;
    target.followDesc = null;
    target.agreeDesc = null;
    target.recommendDesc = null;

    // Clearing target last is what makes the null check above reject a second call.
    this.target = null;
  }
}
