/*
 * Binds the contacts screen layout to fields for its back button and its phone and WhatsApp
 * buttons with their number texts. The two inflate overloads share one path that ends in bind, and
 * bind can also be called on a view inflated elsewhere. bind looks up the five children one at a
 * time and stops at the first that is absent. Only when all are found does it cast the root and
 * construct the binding.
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
 * Holds the views of the contacts screen layout.
 */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button phoneButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final Button whatsappButton;

  @NonNull
  public final TextView whatsappNumber;

  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button phoneButton, @NonNull TextView phoneNumber, @NonNull Button whatsappButton,
      @NonNull TextView whatsappNumber) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.phoneButton = phoneButton;
    this.phoneNumber = phoneNumber;
    this.whatsappButton = whatsappButton;
    this.whatsappNumber = whatsappNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted only while attachToParent is false, because otherwise addView
    // dereferences the parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The block label lets each null check jump straight to the error path. For example, if
    // phoneNumber is absent, id holds R.id.phoneNumber, and whatsappButton and whatsappNumber are
    // never searched.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      Button phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      Button whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.whatsappNumber;
      TextView whatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (whatsappNumber == null) {
        break missingId;
      }

      // This line is reached only when all five lookups returned views. The root cast assumes the
      // layout's top element is a LinearLayout.
      return new FragmentContactsBinding((LinearLayout) rootView, backButton, phoneButton,
          phoneNumber, whatsappButton, whatsappNumber);
    }
    // The resource name gives the message a readable ID instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
