/*
 * Fills eight view fields of ReadBookActivity by id when constructed, and clears the same eight on
 * unbind. Construction has to come after the activity's layout is set, since every lookup searches
 * the given root view. Each instance allows only one unbind.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageHeader;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;

/**
 * Copies the reading screen's views from activity_read_book into the activity's fields; any
 * missing id fails at bind time.
 */
public class ReadBookActivity_ViewBinding implements Unbinder {
  public ReadBookActivity target;

  public ReadBookActivity_ViewBinding(ReadBookActivity target) {
    // The window's decor view is the root here, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReadBookActivity_ViewBinding(ReadBookActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the named class; the quoted
    // field name goes into that error message.
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.mBookGuideView = Utils.findRequiredViewAsType(source, R.id.book_guide_view, "field 'mBookGuideView'", BookGuideView.class);
    target.mCatalogView = Utils.findRequiredViewAsType(source, R.id.catalog_view, "field 'mCatalogView'", DrawerLayoutCatalogView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Only the background is kept as a plain View, so it needs no type check.
    target.mPageBackground = Utils.findRequiredView(source, R.id.page_background, "field 'mPageBackground'");
    target.mPageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'mPageHeader'", BookPageHeader.class);
    target.mPageMenu = Utils.findRequiredViewAsType(source, R.id.page_menu, "field 'mPageMenu'", BookPageMenu.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'mPageView'", BookPageView.class);
  }

  @Override
  public void unbind() {
    ReadBookActivity target = this.target;
    // A second unbind lands here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.emptyErrorView = null;
    target.mBookGuideView = null;
    target.mCatalogView = null;
    target.mDrawerLayout = null;
    target.mPageBackground = null;
    target.mPageHeader = null;
    target.mPageMenu = null;
    target.mPageView = null;
  }
}
