/*
 * Binds the upgrade screen layout to its back, buy, deposit and promo code buttons and its product
 * name, description and price texts. inflate loads the layout, attaches it to a parent only on
 * request, and hands the root to bind. bind looks up seven child IDs in a fixed order and
 * constructs the binding only when every one is found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing view.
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
 * Holds the views of the upgrade screen layout.
 */
public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final Button depositButton;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final Button promoCodeButton;

  private FragmentUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button buyButton, @NonNull Button depositButton,
      @NonNull TextView productDescription, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull Button promoCodeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.depositButton = depositButton;
    this.productDescription = productDescription;
    this.productName = productName;
    this.productPrice = productPrice;
    this.promoCodeButton = promoCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only borrows a parent's layout params. The actual
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups follow the constructor's parameter order, and id is reset before each one. So a
    // layout missing both productName and promoCodeButton reports R.id.productName, the earlier of
    // the two.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.depositButton;
      Button depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.promoCodeButton;
      Button promoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButton == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups succeed. The root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new FragmentUpgradeBinding((LinearLayout) rootView, backButton, buyButton,
          depositButton, productDescription, productName, productPrice, promoCodeButton);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than showing its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
