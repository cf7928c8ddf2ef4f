/*
 * Looks up each view of a question row by its resource id and stores it in the matching field of a
 * CompetitionAnswerHolder; unbind later sets every one of those fields back to null. The
 * constructor fills all eighteen fields in one pass, and unbind may run only once after that.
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

/**
 * Generic over the holder type so the assignments write the holder's fields directly, which needs
 * those fields to be reachable from this package.
 */
public class CompetitionAnswerAdapter$CompetitionAnswerHolder_ViewBinding<T extends CompetitionAnswerAdapter.CompetitionAnswerHolder>
        implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value here marks the bindings as already
     * cleared.
     */
    protected T target;

    @UiThread
    public CompetitionAnswerAdapter$CompetitionAnswerHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when source has no view with that id or the
        // view is not of the given class, so a layout mismatch fails at bind time rather than as a
        // later null.
        target.title = Utils.findRequiredViewAsType(source, R.id.ask_answer_title, "field 'title'", RelativeLayout.class);
        target.titleSource = Utils.findRequiredViewAsType(source, R.id.ask_answer_title_source, "field 'titleSource'", TextView.class);
        target.titleDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_title_desc, "field 'titleDesc'", TextView.class);
        target.ask = Utils.findRequiredViewAsType(source, R.id.ask_answer_ask, "field 'ask'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer, "field 'answer'", RelativeLayout.class);
        target.answerUer = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_user, "field 'answerUer'", TextView.class);
        target.answerAskTA = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_askta, "field 'answerAskTA'", TextView.class);
        target.answerTxt = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_txt, "field 'answerTxt'", TextView.class);
        target.answerAudio = Utils.findRequiredViewAsType(source, R.id.ask_answer_answer_audio, "field 'answerAudio'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.ask_answer_bottom, "field 'bottom'", RelativeLayout.class);
        target.bottomDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_bottom_desc, "field 'bottomDesc'", TextView.class);
        target.bottomPoint = Utils.findRequiredViewAsType(source, R.id.ask_answer_bottom_point, "field 'bottomPoint'", TextView.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.ask_answer_option, "field 'option'", LinearLayout.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_follow, "field 'follow'", LinearLayout.class);
        target.competionAnswer = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_competion_answer, "field 'competionAnswer'", LinearLayout.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_agree, "field 'agree'", LinearLayout.class);
        target.recommend = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_recommend, "field 'recommend'", LinearLayout.class);
        target.followDesc = Utils.findRequiredViewAsType(source, R.id.ask_answer_option_follow_desc, "field 'followDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the check and the clears below all act on one reference.
        T target = this.target;
        // A second unbind call lands here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling each view field lets the holder stop keeping the row's views alive after unbind.
        target.title = null;
        target.titleSource = null;
        target.titleDesc = null;
        target.ask = null;
        target.answer = null;
        target.answerUer = null;
        target.answerAskTA = null;
        target.answerTxt = null;
        target.answerAudio = null;
        target.bottom = null;
        target.bottomDesc = null;
        target.bottomPoint = null;
        target.option = null;
        target.follow = null;
        target.competionAnswer = null;
        target.agree = null;
        target.recommend = null;
        target.followDesc = null;

        // Cleared last, which sends any later unbind down the throw path above.
        this.target = null;
    }
}
