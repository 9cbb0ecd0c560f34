package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

import app.novel.core.common.util.BookDefaults;
import com.teltavik.manga.base.utils.SpUtils;
import app.novel.core.base.util.TouchUtils;
import app.novel.settings.store.BookSettings;

public class BookCopyrightView extends ConstraintLayout {
    public TextView bookNameView;
    public TextView authorView;
    public TextView copyrightView;
    public TextView emailView;

    public BookCopyrightView(Context context) {
        super(context);
        initView(context);
    }

    public BookCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCopyrightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Both branches yield a colour resource id, which ContextCompat then turns into a colour int.
     * In night mode the page style is ignored.
     */
    private int getTextColor() {
        int textColorRes = BookSettings.getInstance().isNightMode() ? R.color.book_page_font_night : BookSettings.getInstance().getPageStyle().getTextColor();
        return ContextCompat.getColor(getContext(), textColorRes);
    }

    /**
     * Applies the colour again on each call, so calling it after a theme change recolours the
     * text.
     */
    public void setContent(String bookName, String authorName, String authorAlias) {
        bookNameView.setText(bookName);
        int textColor = getTextColor();
        bookNameView.setTextColor(textColor);
        authorView.setTextColor(textColor);
        // TextUtils.isEmpty treats null and "" the same way. The email notice appears only when
        // both the name and the alias are empty.
        if(TextUtils.isEmpty(authorAlias) && TextUtils.isEmpty(authorName)) {
            authorView.setVisibility(GONE);
            copyrightView.setVisibility(GONE);
            emailView.setVisibility(VISIBLE);
            showCopyright(textColor);
        } else {
            authorView.setVisibility(VISIBLE);
            copyrightView.setVisibility(VISIBLE);
            emailView.setVisibility(GONE);
            // The alias wins over the real name. For example, name "A" with alias "B" shows "@B",
            // and B also goes into the credit line.
            if (TextUtils.isEmpty(authorAlias)) {
                authorView.setText("@" + authorName);
                showAuthor(textColor, authorName);
            } else {
                authorView.setText("@" + authorAlias);
                showAuthor(textColor, authorAlias);
            }
        }
    }

    /**
     * Delegates the hit test of the email view to TouchUtils, so a containing view can check
     * whether a touch it handles landed on the link.
     */
    public boolean isEmailTouched(MotionEvent event) {
        return TouchUtils.isTouchInView(emailView, event);
    }

    /**
     * Builds one line from two spans: the author name in the theme colour, then the fixed
     * authorization text in the page text colour.
     */
    public final void showAuthor(int textColor, String authorName) {
        int linkColor = ContextCompat.getColor(getContext(), R.color.theme_color);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString authorNameSpan = new SpannableString(authorName);
        // SPAN_EXCLUSIVE_INCLUSIVE stretches the span over text inserted at its end. The builder
        // then appends a separate span after it.
        authorNameSpan.setSpan(new ForegroundColorSpan(linkColor), 0, authorNameSpan.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        String appName = getContext().getString(R.string.app_name);
        SpannableString copyrightSpan = new SpannableString(" authorized the book to " + appName + ".\nAll rights reserved.");
        copyrightSpan.setSpan(new ForegroundColorSpan(textColor), 0, copyrightSpan.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        copyrightView.setText(spannableStringBuilder.append(authorNameSpan).append(copyrightSpan));
    }

    /**
     * Reads the stored email on every call, so the text shows the current preference value.
     */
    public final void showCopyright(int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString span1 = new SpannableString("If there is any copyright infringement, please contact us in time. ");
        span1.setSpan(new ForegroundColorSpan(textColor), 0, span1.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int linkColor = ContextCompat.getColor(getContext(), R.color.theme_color);
        String emailAddress = SpUtils.getString("service_email", getContext().getString(R.string.email_contact_us));
        SpannableString linkSpan = new SpannableString(emailAddress);
        linkSpan.setSpan(new ForegroundColorSpan(linkColor), 0, linkSpan.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Adds colour and underline to the address only, so that part looks like a link.
        linkSpan.setSpan(new UnderlineSpan(), 0, linkSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        emailView.setText(spannableStringBuilder.append(span1).append(linkSpan));
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_copyright_view, this);
        bookNameView = findViewById(R.id.tv_book_name);
        authorView = findViewById(R.id.tv_author_name);
        copyrightView = findViewById(R.id.tv_copy_right);
        emailView = findViewById(R.id.tv_email_link);
        // The address is read only once, here. The click handler keeps this value, while
        // showCopyright reads the preference again each time, so a later change is shown but not
        // used when the link is tapped.
        String emailAddress = SpUtils.getString("service_email", getContext().getString(R.string.email_contact_us));
        emailView.setOnClickListener(view -> BookDefaults.sendEmail(view.getContext(), emailAddress));
    }
}
