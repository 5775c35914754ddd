package com.android.geolo.library.taggroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tag-group view the rating screen uses (its library is not served by Maven): a
 * container that shows each tag as a box the user can check. Members are added as the app's
 * callers of them come in.
 */
public class GeoloTagGroup extends LinearLayout {
    public GeoloTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows these tags, none checked. */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            CheckBox box = new CheckBox(getContext());
            box.setText(tag);
            addView(box);
        }
    }

    /** The tags the user checked, in the order shown. */
    public List<String> getCheckedTagList() {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox box = (CheckBox) getChildAt(i);
            if (box.isChecked()) checked.add(box.getText().toString());
        }
        return checked;
    }
}
