/*
 * Binds the question layout to typed fields, so callers can reach its two headings, four options
 * with marks and layouts, six sub-options with layouts, and question number without repeated
 * lookups. A caller either goes through inflate, which builds the view and hands it to bind, or
 * passes an already inflated view straight to bind. bind looks up each required child by ID in a
 * fixed order. It calls the private constructor only when every lookup succeeds, so a constructed
 * instance never holds a null field. The root is a ScrollView, returned by getRoot and also
 * exposed as scrollView.
 */
package co.za.ixvadex.re5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.za.ixvadex.re5.R;

/**
 * Holds only view references fixed at construction and keeps no other state, so one instance stays
 * tied to the one view tree it was bound to.
 */
public final class QuestionBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field, since bind casts the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView heading1;

  @NonNull
  public final TextView heading2;

  /**
   * mark1 to mark4 are the only ImageViews; there are four of them, numbered like the four option
   * TextViews and option layouts, and nothing in this class sets them.
   */
  @NonNull
  public final ImageView mark1;

  @NonNull
  public final ImageView mark2;

  @NonNull
  public final ImageView mark3;

  @NonNull
  public final ImageView mark4;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView option3;

  @NonNull
  public final TextView option4;

  @NonNull
  public final LinearLayout optionLayout1;

  @NonNull
  public final LinearLayout optionLayout2;

  @NonNull
  public final LinearLayout optionLayout3;

  @NonNull
  public final LinearLayout optionLayout4;

  @NonNull
  public final TextView questionNumber;

  /**
   * Not found by ID like the other fields: bind assigns the root view itself here, so this is the
   * ScrollView that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Sub-options run to six TextViews and six layouts, against four of each for the options.
   */
  @NonNull
  public final TextView subOption1;

  @NonNull
  public final TextView subOption2;

  @NonNull
  public final TextView subOption3;

  @NonNull
  public final TextView subOption4;

  @NonNull
  public final TextView subOption5;

  @NonNull
  public final TextView subOption6;

  @NonNull
  public final LinearLayout subOptionLayout1;

  @NonNull
  public final LinearLayout subOptionLayout2;

  @NonNull
  public final LinearLayout subOptionLayout3;

  @NonNull
  public final LinearLayout subOptionLayout4;

  @NonNull
  public final LinearLayout subOptionLayout5;

  @NonNull
  public final LinearLayout subOptionLayout6;

  /**
   * Private, so instances come only from bind, which passes views already checked for null; the
   * argument order must match the call at the end of bind, as every parameter of a given widget
   * type could be swapped without a compile error.
   */
  private QuestionBinding(@NonNull ScrollView rootView, @NonNull TextView heading1,
      @NonNull TextView heading2, @NonNull ImageView mark1, @NonNull ImageView mark2,
      @NonNull ImageView mark3, @NonNull ImageView mark4, @NonNull TextView option1,
      @NonNull TextView option2, @NonNull TextView option3, @NonNull TextView option4,
      @NonNull LinearLayout optionLayout1, @NonNull LinearLayout optionLayout2,
      @NonNull LinearLayout optionLayout3, @NonNull LinearLayout optionLayout4,
      @NonNull TextView questionNumber, @NonNull ScrollView scrollView,
      @NonNull TextView subOption1, @NonNull TextView subOption2, @NonNull TextView subOption3,
      @NonNull TextView subOption4, @NonNull TextView subOption5, @NonNull TextView subOption6,
      @NonNull LinearLayout subOptionLayout1, @NonNull LinearLayout subOptionLayout2,
      @NonNull LinearLayout subOptionLayout3, @NonNull LinearLayout subOptionLayout4,
      @NonNull LinearLayout subOptionLayout5, @NonNull LinearLayout subOptionLayout6) {
    this.rootView = rootView;
    this.heading1 = heading1;
    this.heading2 = heading2;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.optionLayout1 = optionLayout1;
    this.optionLayout2 = optionLayout2;
    this.optionLayout3 = optionLayout3;
    this.optionLayout4 = optionLayout4;
    this.questionNumber = questionNumber;
    this.scrollView = scrollView;
    this.subOption1 = subOption1;
    this.subOption2 = subOption2;
    this.subOption3 = subOption3;
    this.subOption4 = subOption4;
    this.subOption5 = subOption5;
    this.subOption6 = subOption6;
    this.subOptionLayout1 = subOptionLayout1;
    this.subOptionLayout2 = subOptionLayout2;
    this.subOptionLayout3 = subOptionLayout3;
    this.subOptionLayout4 = subOptionLayout4;
    this.subOptionLayout5 = subOptionLayout5;
    this.subOptionLayout6 = subOptionLayout6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static QuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a given parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.question, parent, false);
    // Calling with attachToParent true and a null parent fails on addView with a
    // NullPointerException, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if bind throws, the view has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static QuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Labeled block: a failed lookup breaks out with id still naming the missing view, skips the
    // constructor call and falls through to the throw below.
    missingId: {
      // id is assigned before each lookup so it names the view being searched for at the moment of
      // a break; for example, if heading1 and heading2 are found but mark1 is absent, id holds
      // R.id.mark1 and no later lookup runs.
      id = R.id.heading1;
      TextView heading1 = ViewBindings.findChildViewById(rootView, id);
      if (heading1 == null) {
        break missingId;
      }

      id = R.id.heading2;
      TextView heading2 = ViewBindings.findChildViewById(rootView, id);
      if (heading2 == null) {
        break missingId;
      }

      id = R.id.mark1;
      ImageView mark1 = ViewBindings.findChildViewById(rootView, id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark2;
      ImageView mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      ImageView mark3 = ViewBindings.findChildViewById(rootView, id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark4;
      ImageView mark4 = ViewBindings.findChildViewById(rootView, id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.option1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      TextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      TextView option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      TextView option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.optionLayout1;
      LinearLayout optionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout1 == null) {
        break missingId;
      }

      id = R.id.optionLayout2;
      LinearLayout optionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout2 == null) {
        break missingId;
      }

      id = R.id.optionLayout3;
      LinearLayout optionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout3 == null) {
        break missingId;
      }

      id = R.id.optionLayout4;
      LinearLayout optionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout4 == null) {
        break missingId;
      }

      id = R.id.questionNumber;
      TextView questionNumber = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber == null) {
        break missingId;
      }

      // Cast with no lookup or null check: a root that is not a ScrollView throws
      // ClassCastException here, and only after the fifteen earlier lookups have succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.subOption1;
      TextView subOption1 = ViewBindings.findChildViewById(rootView, id);
      if (subOption1 == null) {
        break missingId;
      }

      id = R.id.subOption2;
      TextView subOption2 = ViewBindings.findChildViewById(rootView, id);
      if (subOption2 == null) {
        break missingId;
      }

      id = R.id.subOption3;
      TextView subOption3 = ViewBindings.findChildViewById(rootView, id);
      if (subOption3 == null) {
        break missingId;
      }

      id = R.id.subOption4;
      TextView subOption4 = ViewBindings.findChildViewById(rootView, id);
      if (subOption4 == null) {
        break missingId;
      }

      id = R.id.subOption5;
      TextView subOption5 = ViewBindings.findChildViewById(rootView, id);
      if (subOption5 == null) {
        break missingId;
      }

      id = R.id.subOption6;
      TextView subOption6 = ViewBindings.findChildViewById(rootView, id);
      if (subOption6 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout1;
      LinearLayout subOptionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout1 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout2;
      LinearLayout subOptionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout2 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout3;
      LinearLayout subOptionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout3 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout4;
      LinearLayout subOptionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout4 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout5;
      LinearLayout subOptionLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout5 == null) {
        break missingId;
      }

      id = R.id.subOptionLayout6;
      LinearLayout subOptionLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout6 == null) {
        break missingId;
      }

      // Reached only when all twenty-seven ID lookups returned non-null; the root is cast again
      // and is the same object as scrollView.
      return new QuestionBinding((ScrollView) rootView, heading1, heading2, mark1, mark2, mark3,
          mark4, option1, option2, option3, option4, optionLayout1, optionLayout2, optionLayout3,
          optionLayout4, questionNumber, scrollView, subOption1, subOption2, subOption3, subOption4,
          subOption5, subOption6, subOptionLayout1, subOptionLayout2, subOptionLayout3,
          subOptionLayout4, subOptionLayout5, subOptionLayout6);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout entry that is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout lacking a required child fails when binding,
    // not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
