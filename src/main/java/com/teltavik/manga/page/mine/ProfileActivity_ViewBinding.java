/*
 * Connects ProfileActivity's annotated fields to the inflated layout and routes clicks on the
 * avatar row, gender, birthday and Save views to its onClick. The constructor looks up each view
 * in source and stores it in the activity, failing if a required id is missing or has the wrong
 * type. It also keeps the four clickable views so that unbind can detach their listeners.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class ProfileActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; set to null by unbind so that a second unbind fails.
     */
    public ProfileActivity target;

    /**
     * The four views that carry click listeners, kept only so unbind can remove those listeners.
     */
    public View genderView;
    public View birthdayView;
    public View headView;
    public View saveView;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        target.scScrollView = Utils.findRequiredViewAsType(source, R.id.scScrollView, "field 'scScrollView'", ScrollView.class);

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", AppCompatImageView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", AppCompatTextView.class);
        target.tvHintNickName = Utils.findRequiredViewAsType(source, R.id.tvHintNickName, "field 'tvHintNickName'", AppCompatTextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", AppCompatEditText.class);
        // tvGender is both a bound field and a click source, so it is fetched once as a View, cast
        // to the field type, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
        target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", AppCompatTextView.class);
        genderView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another,
        // so a double tap opens the gender dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvBirthday is bound the same way as tvGender: a field and a click source.
        view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClick'");
        target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", AppCompatTextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", AppCompatTextView.class);
        target.tvHintEmail = Utils.findRequiredViewAsType(source, R.id.tvHintEmail, "field 'tvHintEmail'", AppCompatTextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);

        // clHead and tvSave have no matching field; they are only looked up so that their clicks
        // reach onClick.
        headView = Utils.findRequiredView(source, R.id.clHead, "method 'onClick'");
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        saveView = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scScrollView = null;

        target.ivHead = null;
        target.tvId = null;
        target.tvHintNickName = null;
        target.etNickName = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvEmailAddress = null;
        target.tvHintEmail = null;
        target.etEmail = null;

        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;

        headView.setOnClickListener(null);
        headView = null;
        saveView.setOnClickListener(null);
        saveView = null;


    }
}
