/*
 * Binds the stats screen layout to its back button and five text views: correct, percentage,
 * remaining, skipped and wrong. Both inflate overloads funnel into bind, which can also be called
 * on a view inflated elsewhere. bind searches the root's children for six IDs in order. It returns
 * a binding only when all exist; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package co.za.ixvadex.re5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.za.ixvadex.re5.R;

/**
 * Holds the views of the stats screen layout.
 */
public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView correct;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final TextView remaining;

  @NonNull
  public final TextView skipped;

  @NonNull
  public final TextView wrong;

  private FragmentStatsBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull TextView correct, @NonNull TextView percentage, @NonNull TextView remaining,
      @NonNull TextView skipped, @NonNull TextView wrong) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.correct = correct;
    this.percentage = percentage;
    this.remaining = remaining;
    this.skipped = skipped;
    this.wrong = wrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching the view. addView below does that only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is overwritten before each of the six lookups, so it always holds the ID last searched.
    // For example, with backButton, correct and percentage present but remaining absent, the block
    // exits with id equal to R.id.remaining, and skipped and wrong are not searched.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.correct;
      TextView correct = ViewBindings.findChildViewById(rootView, id);
      if (correct == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.remaining;
      TextView remaining = ViewBindings.findChildViewById(rootView, id);
      if (remaining == null) {
        break missingId;
      }

      id = R.id.skipped;
      TextView skipped = ViewBindings.findChildViewById(rootView, id);
      if (skipped == null) {
        break missingId;
      }

      id = R.id.wrong;
      TextView wrong = ViewBindings.findChildViewById(rootView, id);
      if (wrong == null) {
        break missingId;
      }

      // This line is reached only when all six views were found. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new FragmentStatsBinding((LinearLayout) rootView, backButton, correct, percentage,
          remaining, skipped, wrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
