/*
 * Holds the views of the rewards screen so code can reach them as named fields instead of repeated
 * lookups. Unlike the other bindings here it has no bind or inflate step. The constructor is the
 * only way in, so the fields expose exactly the views the caller passes. getRoot hands back the
 * first argument as the view that stands for the whole screen.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of activity_telme_nia_rewards, the club rewards screen (TelmeNiaRewardsActivity), which looks its views up
 * itself and hands them over in this order.
 */
public final class TelmeNiaRewardsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnJoinTelmeNia;
    public final Button btnJoinTelmeNiaView;
    public final Button btnSeeRewards;
    public final TextView niv;
    public final TextView tvRewardsHint;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView btnJoinNow;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final LinearLayout rlMyRewardsUI;
    public final ScrollView scvAvailableRewardsView;
    public final LinearLayout llAvailableRewards;
    public final ToolbarBack toolBack;

    /**
     * Each argument is stored as given, with no check, so a null argument stays null until the
     * field is used. Many neighbouring parameters share the type TextView, so swapping two of them
     * still compiles and binds the wrong view. Keep the argument order matching the field order.
     */
    public TelmeNiaRewardsBinding(LinearLayout root, Button btnJoinTelmeNia, Button btnJoinTelmeNiaView, Button btnSeeRewards, TextView niv, TextView tvRewardsHint, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView btnJoinNow, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, LinearLayout rlMyRewardsUI, ScrollView scvAvailableRewardsView, LinearLayout llAvailableRewards, ToolbarBack toolBack) {
        this.root = root;
        this.btnJoinTelmeNia = btnJoinTelmeNia;
        this.btnJoinTelmeNiaView = btnJoinTelmeNiaView;
        this.btnSeeRewards = btnSeeRewards;
        this.niv = niv;
        this.tvRewardsHint = tvRewardsHint;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.btnJoinNow = btnJoinNow;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.rlMyRewardsUI = rlMyRewardsUI;
        this.scvAvailableRewardsView = scvAvailableRewardsView;
        this.llAvailableRewards = llAvailableRewards;
        this.toolBack = toolBack;
    }

    /**
     * Satisfies ViewBinding with the LinearLayout passed first to the constructor; the covariant
     * return type saves callers a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
