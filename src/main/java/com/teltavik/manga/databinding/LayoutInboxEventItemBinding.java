/*
 * Shows one inbox event. Setting the event marks the binding dirty and asks for a rebind;
 * executeBindings later copies the theme, date range and poster into the views. The dirty flag is
 * read and written under the binding's own lock, so hasPendingBindings agrees with setEvent and
 * executeBindings across threads.
 */
package com.teltavik.manga.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.page.mine.bean.InboxEvent;

import app.databinding.InboxEventBinding;

/**
 * Binding of layout/layout_inbox_event_item.xml, written as the data binding compiler would:
 * created by DataBinderMapperImpl from the root tagged "layout/layout_inbox_event_item_0"; its
 * variable "event" (id 1) shows as the poster, the theme and the "start - end" dates.
 */
public class LayoutInboxEventItemBinding extends InboxEventBinding {

    private static final int EVENT = 1;

    private boolean dirty = true;

    public LayoutInboxEventItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        // Marks the binding dirty at creation so the first frame runs executeBindings even before
        // any event is set.
        invalidateAll();
    }

    @Override
    public void setEvent(@Nullable InboxEvent event) {
        this.event = event;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        InboxEvent event;
        synchronized (this) {
            // Clears the flag and takes the event together under the lock, so an event set
            // meanwhile marks it dirty again and is bound on the next pass.
            dirty = false;
            event = this.event;
        }
        // With no event, the views keep whatever they showed before.
        if (event == null) {
            return;
        }
        tvTheme.setText(event.theme);
        // The date range shows only when both times are present; a missing start or end leaves the
        // line blank.
        tvTime.setText(event.startTime == null || event.endTime == null ? "" : event.timeStr());
        ImageLoader.load(ivPost.getContext(), ivPost, event.post_img);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == EVENT) {
            setEvent((InboxEvent) value);
            return true;
        }
        return false;
    }
}
