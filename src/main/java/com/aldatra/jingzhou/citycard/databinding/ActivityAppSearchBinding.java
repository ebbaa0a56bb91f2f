/*
 * Maps the activity_app_search layout onto typed fields: an included header, an EditText, an
 * ImageView, two LinearLayout containers, three RecyclerViews, two text views and a
 * RoundFrameLayout. inflate passes the inflated root to bind, which performs eleven id lookups in
 * a fixed order. bind stops at the first failure with a NullPointerException naming that id;
 * otherwise every field is non-null.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityAppSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built from the view under R.id.commom_head, so the included layout must be one that
   * LayoutCommonHeadBinding.bind accepts.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout searchContentLayout;

  /**
   * The three RecyclerView fields come from recycle_view_history, rv_search_btns and
   * rv_search_news respectively.
   */
  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final RecyclerView searchBtnsRecycler;

  @NonNull
  public final RecyclerView searchNewsRecycler;

  @NonNull
  public final TextView emptyText;

  /**
   * Held as a RoundFrameLayout although its id is R.id.tv_search. The view under that id must be
   * of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundFrameLayout searchFrame;

  @NonNull
  public final TextView searchStartText;

  public ActivityAppSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull EditText searchEdit,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout searchContentLayout, @NonNull RecyclerView historyRecycler,
      @NonNull RecyclerView searchBtnsRecycler, @NonNull RecyclerView searchNewsRecycler,
      @NonNull TextView emptyText, @NonNull RoundFrameLayout searchFrame,
      @NonNull TextView searchStartText) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.searchEdit = searchEdit;
    this.deleteIcon = deleteIcon;
    this.historyLayout = historyLayout;
    this.searchContentLayout = searchContentLayout;
    this.historyRecycler = historyRecycler;
    this.searchBtnsRecycler = searchBtnsRecycler;
    this.searchNewsRecycler = searchNewsRecycler;
    this.emptyText = emptyText;
    this.searchFrame = searchFrame;
    this.searchStartText = searchStartText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view inflated from activity_app_search or one with the same ids. findViewById
   * searches rootView's whole subtree, so ids nested deep in containers are still found.
   */
  @NonNull
  public static ActivityAppSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.commom_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.edit_search;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.layout_search_content;
      LinearLayout searchContentLayout = rootView.findViewById(id);
      if (searchContentLayout == null) {
        break missingId;
      }

      id = R.id.recycle_view_history;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.rv_search_btns;
      RecyclerView searchBtnsRecycler = rootView.findViewById(id);
      if (searchBtnsRecycler == null) {
        break missingId;
      }

      id = R.id.rv_search_news;
      RecyclerView searchNewsRecycler = rootView.findViewById(id);
      if (searchNewsRecycler == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Comes after tv_empty in lookup order, so if both are missing the message names tv_empty.
      id = R.id.tv_search;
      RoundFrameLayout searchFrame = rootView.findViewById(id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.tv_search_start;
      TextView searchStartText = rootView.findViewById(id);
      if (searchStartText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityAppSearchBinding((LinearLayout) rootView, binding_commonHead, searchEdit,
          deleteIcon, historyLayout, searchContentLayout, historyRecycler, searchBtnsRecycler,
          searchNewsRecycler, emptyText, searchFrame, searchStartText);
    }
    // id still holds the lookup that failed. getResourceName turns it into a string of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
