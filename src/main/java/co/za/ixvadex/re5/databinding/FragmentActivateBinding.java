/*
 * Gives the promo code screen typed access to its appId text, back and enter buttons,
 * incorrectCode text and promoCode entry field. inflate loads the layout, adds it to a parent only
 * when attachToParent is true, and passes the root to bind. bind searches the root's children for
 * five IDs in a fixed order. It builds the binding only when all are found, so callers never
 * receive a binding with a missing view.
 */
package co.za.ixvadex.re5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.za.ixvadex.re5.R;

/**
 * Holds the views of the promo code screen layout.
 */
public final class FragmentActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appId;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final TextView incorrectCode;

  @NonNull
  public final EditText promoCode;

  private FragmentActivateBinding(@NonNull LinearLayout rootView, @NonNull TextView appId,
      @NonNull Button backButton, @NonNull Button enterButton, @NonNull TextView incorrectCode,
      @NonNull EditText promoCode) {
    this.rootView = rootView;
    this.appId = appId;
    this.backButton = backButton;
    this.enterButton = enterButton;
    this.incorrectCode = incorrectCode;
    this.promoCode = promoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params here. Adding the view is left
    // to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the absent view. For
    // example, with appId, backButton and enterButton present but incorrectCode absent, the
    // exception names incorrectCode and promoCode is never searched.
    missingId: {
      id = R.id.appId;
      TextView appId = ViewBindings.findChildViewById(rootView, id);
      if (appId == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.enterButton;
      Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.incorrectCode;
      TextView incorrectCode = ViewBindings.findChildViewById(rootView, id);
      if (incorrectCode == null) {
        break missingId;
      }

      id = R.id.promoCode;
      EditText promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      return new FragmentActivateBinding((LinearLayout) rootView, appId, backButton, enterButton,
          incorrectCode, promoCode);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
