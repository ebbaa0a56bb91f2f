/*
 * Gives typed access to the views of the fragment_service layout: a background image, two
 * RecyclerViews and four TextViews under a LinearLayout root. inflate builds the view tree and
 * passes it to bind, which resolves each child by id and either constructs the binding or throws
 * NullPointerException naming the first child not found. The resulting fields are final and set
 * once by the constructor.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBkImage;

  @NonNull
  public final RecyclerView recycleCustomer;

  @NonNull
  public final RecyclerView recycleCustomerDesc;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  public FragmentServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBkImage,
      @NonNull RecyclerView recycleCustomer, @NonNull RecyclerView recycleCustomerDesc,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.ivBkImage = ivBkImage;
    this.recycleCustomer = recycleCustomer;
    this.recycleCustomerDesc = recycleCustomerDesc;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters during inflation; when attachToParent is true it
    // also receives the root through addView, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups follow the field order, so with tv_2 and tv_4 both absent the checks stop at tv_2
      // and only tv_2 is reported.
      id = R.id.iv_bk_image;
      ImageView ivBkImage = rootView.findViewById(id);
      if (ivBkImage == null) {
        break missingId;
      }

      id = R.id.recycle_customer;
      RecyclerView recycleCustomer = rootView.findViewById(id);
      if (recycleCustomer == null) {
        break missingId;
      }

      id = R.id.recycle_customer_desc;
      RecyclerView recycleCustomerDesc = rootView.findViewById(id);
      if (recycleCustomerDesc == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; each child is already typed by its
      // assignment above, since findViewById returns the type the variable expects and a
      // mismatched view throws ClassCastException there.
      return new FragmentServiceBinding((LinearLayout) rootView, ivBkImage, recycleCustomer,
          recycleCustomerDesc, tv1, tv2, tv3, tv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
