/*
 * Maps Android layout resource ids and root-view tags to the binding classes for twenty-six of the
 * app's layouts, so the data binding framework can build a binding for an inflated view. A layout
 * id goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local id from 1 to 26, which selects a
 * switch case. That case checks the root view's tag against the one string it accepts and
 * constructs the matching binding. LayoutTags holds the reverse path, from tag string back to
 * layout resource id, and InnerBrLookup turns binding-variable ids into names. The lookup tables
 * are filled in static initializers and read by the instance methods, and the two layout tables
 * must stay in step, because a layout added to only one of them resolves in only one direction.
 */
package com.teltavik.manga;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.databinding.ActivityDeleteAccountBinding;
import com.teltavik.manga.databinding.ActivityNotFoundBookBinding;
import com.teltavik.manga.databinding.ActivityPassCardBinding;
import com.teltavik.manga.databinding.ActivityReadLastBinding;
import com.teltavik.manga.databinding.ActivityReadingPreferenceBinding;
import com.teltavik.manga.databinding.ActivityRedeemBinding;
import com.teltavik.manga.databinding.DialogForceLoginBinding;
import com.teltavik.manga.databinding.DialogOrderVerifyFailBinding;
import com.teltavik.manga.databinding.DialogPassCardTipsBinding;
import com.teltavik.manga.databinding.DialogReadBackConfirmBinding;
import com.teltavik.manga.databinding.DialogRecommendBookBinding;
import com.teltavik.manga.databinding.DialogRedeemSuccessBinding;
import com.teltavik.manga.databinding.FragmentInboxEventBinding;
import com.teltavik.manga.databinding.FragmentPassCardHistoryBinding;
import com.teltavik.manga.databinding.ItemDiscoverBannerBinding;
import com.teltavik.manga.databinding.ItemDiscoverClassifyTagBinding;
import com.teltavik.manga.databinding.ItemDiscoverIndexBinding;
import com.teltavik.manga.databinding.ItemDiscoverSectionHotBinding;
import com.teltavik.manga.databinding.ItemDiscoverSectionSpecialBinding;
import com.teltavik.manga.databinding.ItemPreferenceBinding;
import com.teltavik.manga.databinding.ItemPreferenceHeadBinding;
import com.teltavik.manga.databinding.ItemRdpreferenceHeadBinding;
import com.teltavik.manga.databinding.ItemViewLibraryHeadBinding;
import com.teltavik.manga.databinding.LayoutDailyItemInfoBinding;
import com.teltavik.manga.databinding.LayoutDailySignBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the framework's lookups for this app's own layouts and passes the rest on through
 * collectDependencies; the class has no instance fields, so every instance answers identically
 * from the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 26 with no gaps and no zero, because SparseIntArray.get yields 0 for a
   * missing key and getDataBinder treats 0 as unknown. A new layout needs the next free number
   * here, a put in the static block below, a switch case and a LayoutTags entry.
   */
  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYNOTFOUNDBOOK = 2;

  private static final int LAYOUT_ACTIVITYPASSCARD = 3;

  private static final int LAYOUT_ACTIVITYREADLAST = 4;

  private static final int LAYOUT_ACTIVITYREADINGPREFERENCE = 5;

  private static final int LAYOUT_ACTIVITYREDEEM = 6;

  private static final int LAYOUT_DIALOGFORCELOGIN = 7;

  private static final int LAYOUT_DIALOGORDERVERIFYFAIL = 8;

  private static final int LAYOUT_DIALOGPASSCARDTIPS = 9;

  private static final int LAYOUT_DIALOGREADBACKCONFIRM = 10;

  private static final int LAYOUT_DIALOGRECOMMENDBOOK = 11;

  private static final int LAYOUT_DIALOGREDEEMSUCCESS = 12;

  private static final int LAYOUT_FRAGMENTINBOXEVENT = 13;

  private static final int LAYOUT_FRAGMENTPASSCARDHISTORY = 14;

  private static final int LAYOUT_ITEMDISCOVERBANNER = 15;

  private static final int LAYOUT_ITEMDISCOVERCLASSIFYTAG = 16;

  private static final int LAYOUT_ITEMDISCOVERINDEX = 17;

  private static final int LAYOUT_ITEMDISCOVERSECTIONHOT = 18;

  private static final int LAYOUT_ITEMDISCOVERSECTIONSPECIAL = 19;

  private static final int LAYOUT_ITEMPREFERENCE = 20;

  private static final int LAYOUT_ITEMPREFERENCEHEAD = 21;

  private static final int LAYOUT_ITEMRDPREFERENCEHEAD = 22;

  private static final int LAYOUT_ITEMVIEWLIBRARYHEAD = 23;

  private static final int LAYOUT_LAYOUTDAILYITEMINFO = 24;

  private static final int LAYOUT_LAYOUTDAILYSIGN = 25;

  /**
   * Highest local id, matching the 26 entries the lookup table and tag map are sized for; those
   * sizes are only initial capacities, so adding entries past them still works.
   */
  private static final int LAYOUT_LAYOUTINBOXEVENTITEM = 26;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; it is public and mutable, so
   * any code that puts into it changes which layouts getDataBinder recognises.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each R.layout id is paired with its own constant; pairing a resource with the wrong constant
    // would make getDataBinder check the wrong tag and throw for a correctly tagged view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_not_found_book, LAYOUT_ACTIVITYNOTFOUNDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_card, LAYOUT_ACTIVITYPASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_last, LAYOUT_ACTIVITYREADLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reading_preference, LAYOUT_ACTIVITYREADINGPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem, LAYOUT_ACTIVITYREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_force_login, LAYOUT_DIALOGFORCELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_verify_fail, LAYOUT_DIALOGORDERVERIFYFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pass_card_tips, LAYOUT_DIALOGPASSCARDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_back_confirm, LAYOUT_DIALOGREADBACKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_book, LAYOUT_DIALOGRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem_success, LAYOUT_DIALOGREDEEMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_event, LAYOUT_FRAGMENTINBOXEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pass_card_history, LAYOUT_FRAGMENTPASSCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_banner, LAYOUT_ITEMDISCOVERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_classify_tag, LAYOUT_ITEMDISCOVERCLASSIFYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_index, LAYOUT_ITEMDISCOVERINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_hot, LAYOUT_ITEMDISCOVERSECTIONHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_special, LAYOUT_ITEMDISCOVERSECTIONSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference, LAYOUT_ITEMPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference_head, LAYOUT_ITEMPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rdpreference_head, LAYOUT_ITEMRDPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_library_head, LAYOUT_ITEMVIEWLIBRARYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_item_info, LAYOUT_LAYOUTDAILYITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_sign, LAYOUT_LAYOUTDAILYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_event_item, LAYOUT_LAYOUTINBOXEVENTITEM);
  }

  /**
   * Returns a fresh list on each call holding the base adapters' mapper and a second library's
   * mapper, whose layouts this class does not handle; for those layouts this class returns null or
   * 0, and the mappers listed here are the ones left to answer.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view: returns null for a layout id this mapper
   * does not know, throws if the view has no tag, and throws if the tag is not the one string
   * expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.activity_redeem yields 6, LAYOUT_ACTIVITYREDEEM, while an id that
    // was never put yields 0, which skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this mapper's, so views of other
      // libraries' layouts never reach the tag checks here.
      final Object tag = view.getTag();
      // A known layout's root view is matched by its tag alone, so an untagged view for such a
      // layout cannot be bound and is rejected before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control falls out of the switch only
      // for a positive local id with no case, which the table does not produce while it holds just
      // the puts above.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          // Calling equals on the literal means a tag of another type, such as an Integer, fails
          // the match instead of throwing here. A view tagged layout/activity_delete_account_1
          // also fails and reaches the throw below.
          if ("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBinding(component, view);
          }
          // The message carries the received tag, so a mismatch between the inflated view and the
          // layout id passed in can be traced from the exception alone.
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTFOUNDBOOK: {
          if ("layout/activity_not_found_book_0".equals(tag)) {
            return new ActivityNotFoundBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_not_found_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSCARD: {
          if ("layout/activity_pass_card_0".equals(tag)) {
            return new ActivityPassCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pass_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADLAST: {
          if ("layout/activity_read_last_0".equals(tag)) {
            return new ActivityReadLastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADINGPREFERENCE: {
          if ("layout/activity_reading_preference_0".equals(tag)) {
            return new ActivityReadingPreferenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reading_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEM: {
          if ("layout/activity_redeem_0".equals(tag)) {
            return new ActivityRedeemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORCELOGIN: {
          if ("layout/dialog_force_login_0".equals(tag)) {
            return new DialogForceLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_force_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERVERIFYFAIL: {
          if ("layout/dialog_order_verify_fail_0".equals(tag)) {
            return new DialogOrderVerifyFailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_verify_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSCARDTIPS: {
          if ("layout/dialog_pass_card_tips_0".equals(tag)) {
            return new DialogPassCardTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pass_card_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADBACKCONFIRM: {
          if ("layout/dialog_read_back_confirm_0".equals(tag)) {
            return new DialogReadBackConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_back_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDBOOK: {
          if ("layout/dialog_recommend_book_0".equals(tag)) {
            return new DialogRecommendBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDEEMSUCCESS: {
          if ("layout/dialog_redeem_success_0".equals(tag)) {
            return new DialogRedeemSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOXEVENT: {
          if ("layout/fragment_inbox_event_0".equals(tag)) {
            return new FragmentInboxEventBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSCARDHISTORY: {
          if ("layout/fragment_pass_card_history_0".equals(tag)) {
            return new FragmentPassCardHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pass_card_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERBANNER: {
          if ("layout/item_discover_banner_0".equals(tag)) {
            return new ItemDiscoverBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERCLASSIFYTAG: {
          if ("layout/item_discover_classify_tag_0".equals(tag)) {
            return new ItemDiscoverClassifyTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_classify_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERINDEX: {
          if ("layout/item_discover_index_0".equals(tag)) {
            return new ItemDiscoverIndexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONHOT: {
          if ("layout/item_discover_section_hot_0".equals(tag)) {
            return new ItemDiscoverSectionHotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONSPECIAL: {
          if ("layout/item_discover_section_special_0".equals(tag)) {
            return new ItemDiscoverSectionSpecialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_special is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREFERENCE: {
          if ("layout/item_preference_0".equals(tag)) {
            return new ItemPreferenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREFERENCEHEAD: {
          if ("layout/item_preference_head_0".equals(tag)) {
            return new ItemPreferenceHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRDPREFERENCEHEAD: {
          if ("layout/item_rdpreference_head_0".equals(tag)) {
            return new ItemRdpreferenceHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rdpreference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLIBRARYHEAD: {
          if ("layout/item_view_library_head_0".equals(tag)) {
            return new ItemViewLibraryHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_library_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYITEMINFO: {
          if ("layout/layout_daily_item_info_0".equals(tag)) {
            return new LayoutDailyItemInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYSIGN: {
          if ("layout/layout_daily_sign_0".equals(tag)) {
            return new LayoutDailySignBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINBOXEVENTITEM: {
          if ("layout/layout_inbox_event_item_0".equals(tag)) {
            // This binding class is written with its full package name because it is the one
            // binding not imported at the top; the case otherwise works like every other.
            return new com.teltavik.manga.databinding.LayoutInboxEventItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inbox_event_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, so callers must handle a
    // null result.
    return null;
  }

  /**
   * Variant for a layout whose root is several views. A null or empty array returns null; for a
   * known layout only the first view's tag is checked, and the method returns null whenever it
   * does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; an unknown layout id skips the tag check, so
    // an untagged first view throws only for this mapper's own layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns null for an id with no entry, since SparseArray.get does so for missing keys; ids 0
   * and 1 return the names put in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Names of the binding variables by id; layout_inbox_event_item's "event" is the only one.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its two entries; ids are dense from 0, so the table's keys mirror the variable-id
     * order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // The keys must match the numeric variable ids the bindings in this module use; a shifted
      // number would make convertBrIdToString name the wrong variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "event");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: a root-view tag string gives back its R.layout id.
   * Both a null tag and a tag absent from LayoutTags give 0, so 0 means the tag is not one of this
   * mapper's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a missing key comes back null and is turned into 0 here
    // rather than unboxed, which would throw NullPointerException.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Public table from each root-view tag string to its layout resource id; every string here is
   * one of the literals the switch in getDataBinder accepts, so both directions agree.
   */
  public static class LayoutTags {
    /**
     * Public and mutable like the forward table, so entries put here from elsewhere change what
     * getLayoutId returns; its 26 entries match the 26 local ids.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(26);

    static {
      // Tag strings take the form layout/ plus the layout name plus _0, the same literals the
      // switch compares against; changing a string on only one side breaks the trip from tag to
      // layout id and back to a binding.
      tagToLayoutId.put("layout/activity_delete_account_0", R.layout.activity_delete_account);
      tagToLayoutId.put("layout/activity_not_found_book_0", R.layout.activity_not_found_book);
      tagToLayoutId.put("layout/activity_pass_card_0", R.layout.activity_pass_card);
      tagToLayoutId.put("layout/activity_read_last_0", R.layout.activity_read_last);
      tagToLayoutId.put("layout/activity_reading_preference_0", R.layout.activity_reading_preference);
      tagToLayoutId.put("layout/activity_redeem_0", R.layout.activity_redeem);
      tagToLayoutId.put("layout/dialog_force_login_0", R.layout.dialog_force_login);
      tagToLayoutId.put("layout/dialog_order_verify_fail_0", R.layout.dialog_order_verify_fail);
      tagToLayoutId.put("layout/dialog_pass_card_tips_0", R.layout.dialog_pass_card_tips);
      tagToLayoutId.put("layout/dialog_read_back_confirm_0", R.layout.dialog_read_back_confirm);
      tagToLayoutId.put("layout/dialog_recommend_book_0", R.layout.dialog_recommend_book);
      tagToLayoutId.put("layout/dialog_redeem_success_0", R.layout.dialog_redeem_success);
      tagToLayoutId.put("layout/fragment_inbox_event_0", R.layout.fragment_inbox_event);
      tagToLayoutId.put("layout/fragment_pass_card_history_0", R.layout.fragment_pass_card_history);
      tagToLayoutId.put("layout/item_discover_banner_0", R.layout.item_discover_banner);
      tagToLayoutId.put("layout/item_discover_classify_tag_0", R.layout.item_discover_classify_tag);
      tagToLayoutId.put("layout/item_discover_index_0", R.layout.item_discover_index);
      tagToLayoutId.put("layout/item_discover_section_hot_0", R.layout.item_discover_section_hot);
      tagToLayoutId.put("layout/item_discover_section_special_0", R.layout.item_discover_section_special);
      tagToLayoutId.put("layout/item_preference_0", R.layout.item_preference);
      tagToLayoutId.put("layout/item_preference_head_0", R.layout.item_preference_head);
      tagToLayoutId.put("layout/item_rdpreference_head_0", R.layout.item_rdpreference_head);
      tagToLayoutId.put("layout/item_view_library_head_0", R.layout.item_view_library_head);
      tagToLayoutId.put("layout/layout_daily_item_info_0", R.layout.layout_daily_item_info);
      tagToLayoutId.put("layout/layout_daily_sign_0", R.layout.layout_daily_sign);
      tagToLayoutId.put("layout/layout_inbox_event_item_0", R.layout.layout_inbox_event_item);
    }
  }
}
